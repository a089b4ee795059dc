package com.sylatix.terminalsdk.objects;

/** The data of a payment. */
public class PaymentData {
}
