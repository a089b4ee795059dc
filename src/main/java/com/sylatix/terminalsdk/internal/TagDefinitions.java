package com.sylatix.terminalsdk.internal;

/** Tags of the reader's own data; their numbers are hidden data that this build doesn't ship. */
enum TagDefinitions {
    counterTag;

    final byte[] getTagBytes() {
        throw new IllegalStateException("the tag of " + name() + " is hidden data that isn't shipped");
    }

    final int getTagId() {
        throw new IllegalStateException("the tag of " + name() + " is hidden data that isn't shipped");
    }
}
