package com.sylatix.terminalsdk.objects;

/** The outcome of the reader: its parameters and the data handed on with it. */
public class ReaderOutcome {
    private final DiscretionaryData discretionaryData = new DiscretionaryData();
    private OutcomeParameterSet outcomeParameterSet;

    public final DiscretionaryData getDiscretionaryData() {
        return discretionaryData;
    }

    public final void setOutcomeParameterSet(OutcomeParameterSet outcomeParameterSet) {
        this.outcomeParameterSet = outcomeParameterSet;
    }
}
