package com.sylatix.terminalsdk.objects;

/** The outcome of the reader. */
public class ReaderOutcome {
}
