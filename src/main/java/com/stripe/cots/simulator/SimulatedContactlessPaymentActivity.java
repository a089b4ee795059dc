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
        binding.simulateTapButton.setOnClickListener(new Build(this));
        binding.cancelBox.cancelButton.setOnClickListener(new Connect(this));
    }

    static void access$3800(SimulatedContactlessPaymentActivity activity) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    static void access$3900(SimulatedContactlessPaymentActivity activity) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
