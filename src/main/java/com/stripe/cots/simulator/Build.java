package com.stripe.cots.simulator;

import android.view.View;

final class Build implements View.OnClickListener {
    private final SimulatedContactlessPaymentActivity activity;

    public Build(SimulatedContactlessPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored; every click forwards to the held activity.
        SimulatedContactlessPaymentActivity.access$3800(activity);
    }
}
