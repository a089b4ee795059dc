package com.sylatix.terminalsdk.objects;

/** How the reader behaves on the contact interface. */
public class ContactBehavior {
}
