package com.sylatix.terminalsdk.internal;

import java.util.HashMap;

/** A reader profile, as read by Gson: its type, its per-interface profiles and its tag values. */
final class OutcomeData {
    private String profileType;
    private String primaryInterfaceProfile;
    private String secondaryInterfaceProfile;
    private String tertiaryInterfaceProfile;
    private HashMap<String, byte[]> tagValues;

    final String getProfileType() {
        return profileType;
    }

    final String getPrimaryInterfaceProfile() {
        return primaryInterfaceProfile;
    }

    final String getSecondaryInterfaceProfile() {
        return secondaryInterfaceProfile;
    }

    final String getTertiaryInterfaceProfile() {
        return tertiaryInterfaceProfile;
    }

    final HashMap<String, byte[]> getTagValues() {
        return tagValues;
    }
}
