/*
 * Routes a view click to the activity's static cancel method, passing the activity given at
 * construction.
 */
package com.stripe.cots.simulator;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private final SimulatedContactlessPaymentActivity activity;

    public CancelClickListener(SimulatedContactlessPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is not used.
        SimulatedContactlessPaymentActivity.cancel(activity);
    }
}
