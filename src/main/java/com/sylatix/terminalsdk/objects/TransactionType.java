package com.sylatix.terminalsdk.objects;

/** A transaction's type, by its EMV transaction type code. */
public class TransactionType {
    private final String code;

    public TransactionType(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }
}
