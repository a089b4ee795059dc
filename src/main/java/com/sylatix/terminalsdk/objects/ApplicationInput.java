package com.sylatix.terminalsdk.objects;

import com.sylatix.terminalsdk.iso8825.BerTlv;
import java.util.ArrayList;

/**
 * The answer to a data exchange request: data to add to the response, tags to read, data to write
 * before and after the Generate AC, and whether the transaction goes on. A new one adds and writes
 * nothing and goes on.
 */
public class ApplicationInput {
    private final ArrayList<BerTlv> additionalTlvs = new ArrayList<>();
    private final byte[] tagsToRead = new byte[0];
    private final ArrayList<BerTlv> tlvsToWriteBeforeGenAC = new ArrayList<>();
    private final ArrayList<BerTlv> tlvsToWriteAfterGenAC = new ArrayList<>();

    public final ArrayList<BerTlv> additionalTlvs() {
        return additionalTlvs;
    }

    public final byte[] tagsToRead() {
        return tagsToRead;
    }

    public final ArrayList<BerTlv> tlvsToWriteBeforeGenAC() {
        return tlvsToWriteBeforeGenAC;
    }

    public final ArrayList<BerTlv> tlvsToWriteAfterGenAC() {
        return tlvsToWriteAfterGenAC;
    }

    public final boolean continueWithTransaction() {
        return true;
    }
}
