package com.sylatix.terminalsdk;

/** A configured library, ready for transactions. */
public interface TransactionInterface {
}
