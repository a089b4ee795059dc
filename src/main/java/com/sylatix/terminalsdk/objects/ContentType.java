package com.sylatix.terminalsdk.objects;

/** How a TLV byte string is laid out. */
public enum ContentType {
}
