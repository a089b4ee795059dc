package com.sylatix.terminalsdk.exception;

/** A layer-1 (card communication) error. */
public class L1RSPException extends Exception {
}
