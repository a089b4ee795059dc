/*
 * Reads the EMV data dictionary resource through TagReader into a map from tag number to Tag, once
 * per process, and then calls verifyDigest on the same resource. Reading comes before verifying,
 * so a dictionary that fails to parse never reaches the digest check. initialize builds the single
 * instance on its first call only, and getInstance throws X0120 until it has run.
 */
package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.exception.ExceptionCode;
import com.sylatix.terminalsdk.exception.LibraryCheckedException;
import com.sylatix.terminalsdk.exception.LibraryUncheckedException;
import com.sylatix.terminalsdk.listeners.ResourceProvider;
import java.util.HashMap;

/** The tags of the EMV data dictionary by tag number, checked against its digest in the manifest. */
final class TagRegistry extends VerifiedResourceLoader {
    private static TagRegistry instance;

    private final HashMap<Integer, Tag> tagMap;

    private TagRegistry(ResourceProvider resourceProvider) throws LibraryCheckedException {
        super(resourceProvider);
        tagMap = TagReader.readTagMap(openReader(HashType.EMV_DATA_DICTIONARY));
        verifyDigest(HashType.EMV_DATA_DICTIONARY);
    }

    static void initialize(ResourceProvider resourceProvider) throws LibraryCheckedException {
        if (instance == null) {
            instance = new TagRegistry(resourceProvider);
        }
    }

    static TagRegistry getInstance() {
        if (instance == null) {
            throw new LibraryUncheckedException(ExceptionCode.X0120);
        }
        return instance;
    }

    /**
     * Hands out the map itself, so a caller's changes are seen by every later lookup.
     */
    final HashMap<Integer, Tag> getTagMap() {
        return tagMap;
    }
}
