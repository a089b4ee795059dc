package com.stripe.cots.simulator;

import android.view.View;

final class Connect implements View.OnClickListener {
    private final SimulatedContactlessPaymentActivity activity;

    public Connect(SimulatedContactlessPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Ignores which view was clicked and always forwards to the held activity.
        SimulatedContactlessPaymentActivity.access$3900(activity);
    }
}
