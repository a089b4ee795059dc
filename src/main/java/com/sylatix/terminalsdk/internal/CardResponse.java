package com.sylatix.terminalsdk.internal;

/**
 * The tags that the card reader thread exchanges with its kernel. The data exchange tags take the
 * numbers that EMV defines; the others' numbers are hidden data that this build doesn't ship, so
 * asking for them fails.
 */
enum CardResponse {
    TLVS_BEFORE_GEN_AC(0xFF8102), TLVS_AFTER_GEN_AC(0xFF8103), EXCHANGE_DATA(0xFF8104), REQUESTED_DATA(0xDF8106),
    CONTINUE_FLAG(0xDF8110), TAGS_TO_READ(0xDF8112), LEADING_DATA, OPTIONAL_DATA, EXTRA_DATA, TRAILING_DATA,
    EXCLUDED_TAG_PRIMARY, EXCLUDED_TAG_SECONDARY, EXCLUDED_TAG_TERTIARY, EXCLUDED_TAG_QUATERNARY, MARKER, STATUS,
    UPDATABLE_DATA;

    private final Integer tag;

    CardResponse() {
        this.tag = null;
    }

    CardResponse(int tag) {
        this.tag = tag;
    }

    final int getTagNumber() {
        if (tag == null) {
            throw new IllegalStateException("the tag of " + name() + " is hidden data that isn't shipped");
        }
        return tag;
    }

    final int getId() {
        return getTagNumber();
    }

    final int getTag() {
        return getTagNumber();
    }

    final byte[] getTagBytes() {
        int number = getTagNumber();
        byte[] bytes = new byte[number > 0xFFFF ? 3 : number > 0xFF ? 2 : 1];
        for (int i = 0; i < bytes.length; i++) {
            bytes[bytes.length - 1 - i] = (byte) (number >> 8 * i);
        }
        return bytes;
    }

    final byte[] toBytes() {
        return getTagBytes();
    }
}
