package com.sylatix.terminalsdk.objects;

/** Discretionary data of an outcome. */
public class DiscretionaryData {
}
