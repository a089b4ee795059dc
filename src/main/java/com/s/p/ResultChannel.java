/*
 * Holds one shared nullable result in a process-wide state flow. publish stores a value and clear
 * resets it to null. awaitResult suspends the caller until a non-null value is present, and
 * returns at once if one is already set.
 */
package com.s.p;

import android.os.Parcelable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ResultChannel {
    public static final ResultChannel instance = new ResultChannel();

    /**
     * Starting at null makes awaitResult wait until the first publish.
     */
    private static final MutableStateFlow<Parcelable> state =
            StateFlowKt.MutableStateFlow((Parcelable) null);

    private ResultChannel() {
    }

    public static void clear() {
        state.setValue(null);
    }

    public static void publish(Parcelable result) {
        state.setValue(result);
    }

    // Suspends until a non-null result has been published.
    public static Object awaitResult(Continuation<? super Parcelable> continuation) {
        Flow<Parcelable> nonNull = FlowKt.filterNotNull(state);
        // A StateFlow keeps only the latest value, so a result that is published and then cleared
        // before a collector looks can be missed.
        return FlowKt.first(nonNull, continuation);
    }
}
