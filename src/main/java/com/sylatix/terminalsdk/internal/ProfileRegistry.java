/*
 * Loads three JSON resources with Gson into maps keyed by name, once per process, and serves
 * lookups from them. The constructor reads the reader profiles, then the activate profiles, then
 * the data TLV lists, each through read. If a parse fails, the exception leaves the constructor
 * and no instance is stored. initialize must run before getInstance, which throws X0120 until
 * then. Each lookup returns null for a name that isn't in its map.
 */
package com.sylatix.terminalsdk.internal;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sylatix.terminalsdk.exception.ExceptionCode;
import com.sylatix.terminalsdk.exception.LibraryCheckedException;
import com.sylatix.terminalsdk.exception.LibraryUncheckedException;
import com.sylatix.terminalsdk.iso8825.TlvList;
import com.sylatix.terminalsdk.listeners.ResourceProvider;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * The reader profiles, the activate profiles and the data TLV lists, read from their resource
 * files, each checked against its digest in the manifest.
 */
final class ProfileRegistry extends VerifiedResourceLoader {
    private static ProfileRegistry instance;

    final HashMap<String, OutcomeData> readerProfiles;
    final HashMap<String, TlvList> activateProfiles;
    private final HashMap<String, TlvList> tlvLists;

    private ProfileRegistry(ResourceProvider resourceProvider) throws LibraryCheckedException {
        super(resourceProvider);
        readerProfiles = read(HashType.READER_PROFILE, new TypeToken<HashMap<String, OutcomeData>>() {}.getType());
        activateProfiles = read(HashType.READER_ACTIVATE, new TypeToken<HashMap<String, TlvList>>() {}.getType());
        tlvLists = read(HashType.READER_DATA, new TypeToken<HashMap<String, TlvList>>() {}.getType());
    }

    /**
     * Parses first and calls verifyDigest only after the parse succeeds, so a resource that fails
     * to parse never reaches the digest check. An I/O failure while reading is reported as X0132,
     * and malformed JSON as X0133.
     */
    private <T> T read(HashType hashType, Type type) throws LibraryCheckedException {
        T value;
        try {
            value = new Gson().fromJson(openReader(hashType), type);
        } catch (JsonIOException e) {
            throw new LibraryCheckedException(ExceptionCode.X0132);
        } catch (JsonSyntaxException e) {
            throw new LibraryCheckedException(ExceptionCode.X0133);
        }
        verifyDigest(hashType);
        return value;
    }

    /**
     * Only the first call builds the registry. Later calls keep that instance, even when they pass
     * another provider.
     */
    static void initialize(ResourceProvider resourceProvider) throws LibraryCheckedException {
        if (instance == null) {
            instance = new ProfileRegistry(resourceProvider);
        }
    }

    static ProfileRegistry getInstance() {
        if (instance == null) {
            throw new LibraryUncheckedException(ExceptionCode.X0120);
        }
        return instance;
    }

    final OutcomeData getProfile(String name) {
        return readerProfiles.get(name);
    }

    final TlvList getActProfile(String name) {
        return activateProfiles.get(name);
    }

    final TlvList getTlvList(String name) {
        return tlvLists.get(name);
    }
}
