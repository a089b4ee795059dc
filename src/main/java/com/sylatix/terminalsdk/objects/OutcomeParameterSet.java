package com.sylatix.terminalsdk.objects;

/** The parameters of a transaction outcome. */
public class OutcomeParameterSet {
    /** The outcome's status. */
    public enum Status {
        END_APPLICATION
    }

    private Status status;

    public final void setStatus(Status status) {
        this.status = status;
    }
}
