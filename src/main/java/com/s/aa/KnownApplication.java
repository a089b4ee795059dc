package com.s.aa;

/** The applications that the reader knows, by AID. */
public enum KnownApplication {
    MASTERCARD("A0000000041010");

    public static final Lookup LOOKUP = new Lookup();

    private final String aid;

    KnownApplication(String aid) {
        this.aid = aid;
    }

    /** Finds a known application by its AID in hex. */
    public static final class Lookup {
        private Lookup() {}

        public static KnownApplication find(String aid) {
            for (KnownApplication application : values()) {
                if (application.aid.equalsIgnoreCase(aid)) {
                    return application;
                }
            }
            return null;
        }
    }
}
