package com.sylatix.terminalsdk.objects;

/** What the library reports of itself; what it holds is hidden data that this build doesn't ship. */
public class LibraryInformation {
    private static final LibraryInformation instance = new LibraryInformation();

    public static LibraryInformation getInstance() {
        return instance;
    }

    public final void refreshLibraryInformation() {
    }
}
