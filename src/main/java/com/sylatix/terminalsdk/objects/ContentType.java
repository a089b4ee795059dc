package com.sylatix.terminalsdk.objects;

/** How a TLV byte string is laid out: whole data objects, or tags alone. */
public enum ContentType {
    TLV, T
}
