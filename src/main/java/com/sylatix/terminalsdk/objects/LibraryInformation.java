package com.sylatix.terminalsdk.objects;

/** What the library reports of itself. */
public class LibraryInformation {
}
