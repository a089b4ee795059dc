package com.sylatix.terminalsdk.internal;

/** Tags of the reader's configuration; their numbers are hidden data that the first commit doesn't hold. */
enum ConfigTag {
    ProtocolVersion, TagOrder;

    final int getValue() {
        throw new IllegalStateException("the tag of " + name() + " is hidden data that isn't shipped");
    }
}
