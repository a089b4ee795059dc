/*
 * Loads CA public key entries once from a JSON resource supplied by a ResourceProvider, indexes
 * them by RID and checks the resource digest before the store is published. initialize must run
 * before getInstance, which otherwise throws XCA00. getKey maps an application ID to its RID entry
 * and asks that entry for the key with the given index.
 */
package com.sylatix.terminalsdk.internal;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sylatix.terminalsdk.exception.ExceptionCode;
import com.sylatix.terminalsdk.exception.LibraryCheckedException;
import com.sylatix.terminalsdk.listeners.ResourceProvider;

import java.util.HashMap;

public final class CaPublicKeyStore extends VerifiedResourceLoader {

    static CaPublicKeyStore instance;

    private HashMap<String, CaPublicKeyEntry> keys = new HashMap<String, CaPublicKeyEntry>();

    private CaPublicKeyStore(ResourceProvider resourceProvider) throws LibraryCheckedException {
        super(resourceProvider);
        KeyDatabase database;

        try {
            // Gson parse errors map to distinct codes: I/O to X0132, syntax to X0133, and a
            // NullPointerException to X6F52.
            database = new Gson().fromJson(openReader(HashType.CA_PUBLIC_KEYS), KeyDatabase.class);
        } catch (JsonIOException e) {
            throw new LibraryCheckedException(ExceptionCode.X0132);
        } catch (JsonSyntaxException e) {
            throw new LibraryCheckedException(ExceptionCode.X0133);
        } catch (NullPointerException e) {
            throw new LibraryCheckedException(ExceptionCode.X6F52);
        }

        loadKeys(database.CA_PUBLIC_KEY_DB_K);
        // Runs after the keys are loaded, so a digest failure discards the whole store because
        // instance is never assigned.
        verifyDigest(HashType.CA_PUBLIC_KEYS);
    }

    public static final CaPublicKeyStore getInstance() throws LibraryCheckedException {
        if (CaPublicKeyStore.instance == null)
            throw new LibraryCheckedException(ExceptionCode.XCA00);
        return CaPublicKeyStore.instance;
    }

    private final void loadKeys(CaPublicKeyEntry[] keys) {
        for (CaPublicKeyEntry key : keys) {
            key.validate();
            // A later entry with the same RID replaces an earlier one.
            this.keys.put(key.getRid(), key);
        }
    }

    public static final void initialize(ResourceProvider resourceProvider) throws LibraryCheckedException {
        // Later calls are ignored once a store exists, even if they pass a different provider.
        if (instance == null)
            instance = new CaPublicKeyStore(resourceProvider);
    }

    public final CaPublicKey getKey(String registeredApplicationID, String index) throws LibraryCheckedException {
        String rid;    // RID, in other words an Application ID prefix.

        // Uses only the first 10 characters as the RID; for example, "A0000012345678" becomes
        // "A000001234", while shorter IDs are used whole.
        if (registeredApplicationID.length() > 10)
            rid = registeredApplicationID.substring(0, 10);
        else
            rid = registeredApplicationID;
        if (!keys.containsKey(rid))
            throw new LibraryCheckedException(ExceptionCode.XCA05);
        return keys.get(rid).getKey(index);
    }

    final class KeyDatabase {

        /**
         * Named to match the top-level JSON key, because Gson maps it by field name.
         */
        private CaPublicKeyEntry[] CA_PUBLIC_KEY_DB_K;
    }
}
