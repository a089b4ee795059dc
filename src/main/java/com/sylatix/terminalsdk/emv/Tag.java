package com.sylatix.terminalsdk.emv;

/** An EMV tag with its definition. */
public class Tag {
}
