package com.sylatix.terminalsdk;

import com.sylatix.terminalsdk.objects.LibraryInformation;
import java.util.Set;

/** The library's services: its information and the profiles that it offers. */
public interface LibraryServicesInterface {
    LibraryInformation getLibraryInformation();

    Set<String> getAvailableReaderProfiles();

    Set<String> getAvailableActivateProfiles();
}
