/*
 * Contract for filling the shared TagStore from a request and its crypto data before a kernel
 * command is built.
 */
package com.s.ag;

import com.sdk.command.TagStore;
import com.sdk.core.TransactionCrypto;
import com.sdk.transaction.TransactionRequest;

public interface Processor {
    TagStore process(TransactionRequest request, TransactionCrypto transactionAndCrypto);
}
