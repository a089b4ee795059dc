package com.sylatix.terminalsdk.objects;

/** A transaction's type. */
public class TransactionType {
}
