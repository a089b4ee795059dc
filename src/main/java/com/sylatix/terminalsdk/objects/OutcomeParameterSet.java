package com.sylatix.terminalsdk.objects;

/** The parameters of a transaction outcome. */
public class OutcomeParameterSet {
}
