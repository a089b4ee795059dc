package com.sylatix.terminalsdk.internal;

/** Tags of the reader's configuration; their numbers are hidden data that this build doesn't ship. */
enum ConfigTag {
    ProtocolVersion, TagOrder;

    final int getValue() {
        throw new IllegalStateException("the tag of " + name() + " is hidden data that isn't shipped");
    }
}
