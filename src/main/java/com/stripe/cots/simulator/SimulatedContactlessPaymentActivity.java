package com.stripe.cots.simulator;

import android.app.Activity;
import android.os.Bundle;
import androidx.activity.ComponentActivity;
import com.s.ae.SimulatedPaymentBinding;

/**
 * Stands in for a card reader: a tap on the simulate button ends the payment with a result, the
 * cancel button ends it cancelled.
 */
public final class SimulatedContactlessPaymentActivity extends ComponentActivity {
    SimulatedPaymentBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SimulatedPaymentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.simulateTapButton.setOnClickListener(new SimulateTapClickListener(this));
        binding.cancelBox.cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    static void simulateTap(SimulatedContactlessPaymentActivity activity) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    static void cancel(SimulatedContactlessPaymentActivity activity) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
