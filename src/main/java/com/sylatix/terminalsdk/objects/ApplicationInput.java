package com.sylatix.terminalsdk.objects;

/** An application as input to selection. */
public class ApplicationInput {
}
