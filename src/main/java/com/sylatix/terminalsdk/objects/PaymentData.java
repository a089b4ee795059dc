package com.sylatix.terminalsdk.objects;

import java.util.Map;

/** The data of a payment: the values to store, by tag number. */
public class PaymentData {
    private final Map<Integer, byte[]> tagValues;

    public PaymentData(Map<Integer, byte[]> tagValues) {
        this.tagValues = tagValues;
    }

    public final Map<Integer, byte[]> getTagValues() {
        return tagValues;
    }
}
