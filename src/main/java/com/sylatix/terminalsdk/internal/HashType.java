package com.sylatix.terminalsdk.internal;

/**
 * The library's resource files, each checked against its digest in the manifest. The resource
 * provider is asked for each file by its type's name.
 */
enum HashType {
    MANIFEST, CA_PUBLIC_KEYS, CERTIFICATE_REVOCATION_LIST, READER_PROFILE, READER_INIT, READER_DATA,
    READER_ACTIVATE, V3_DATA_DICTIONARY, TERMINAL_DICTIONARY, EMV_DATA_DICTIONARY, DEFAULT_TERMINAL_DATA,
    NON_V3_TAG_NAMES, EXCEPTION_FILE, REFERENCE_TAGS, ADDITIONAL_INFO;

    String getResourceName() {
        return name();
    }
}
