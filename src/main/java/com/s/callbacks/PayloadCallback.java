/*
 * Callback contract that reports either a received Parcelable payload or a cancellation.
 */
package com.s.callbacks;

import android.os.Parcelable;

public interface PayloadCallback {

    void onPayloadReceived(Parcelable payload);

    void onCancelled();
}
