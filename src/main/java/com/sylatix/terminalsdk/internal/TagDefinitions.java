package com.sylatix.terminalsdk.internal;

/** Tags of the reader's own data; their numbers are hidden data that the first commit doesn't hold. */
enum TagDefinitions {
    counterTag;

    final byte[] getTagBytes() {
        throw new IllegalStateException("the tag of " + name() + " is hidden data that isn't shipped");
    }

    final int getTagId() {
        throw new IllegalStateException("the tag of " + name() + " is hidden data that isn't shipped");
    }
}
