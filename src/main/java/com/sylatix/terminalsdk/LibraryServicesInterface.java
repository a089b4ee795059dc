package com.sylatix.terminalsdk;

/** The library's services: its information and the profiles that it offers. */
public interface LibraryServicesInterface {
}
