/*
 * Routes a view click to the activity's static simulateTap method, passing the activity given at
 * construction.
 */
package com.stripe.cots.simulator;

import android.view.View;

final class SimulateTapClickListener implements View.OnClickListener {
    private final SimulatedContactlessPaymentActivity activity;

    public SimulateTapClickListener(SimulatedContactlessPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only the stored activity is passed on, and the clicked view is ignored.
        SimulatedContactlessPaymentActivity.simulateTap(activity);
    }
}
