/*
 * Inflates the simulated contactless payment screen without a parent and binds its cancel box,
 * simulate-tap button and included transaction summary. The first missing child throws a
 * NullPointerException naming its resource.
 */
package com.s.ae;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stripe.cots.R;

public final class SimulatedPaymentBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final CancelBoxBinding cancelBox;

  public final Button simulateTapButton;

  /**
   * Holds the binding built from the transactionInclude child. It is private, so outside code
   * reaches those views only through getRoot.
   */
  private TransactionSummaryBinding transactionSummary;

  private SimulatedPaymentBinding(ConstraintLayout rootView, CancelBoxBinding cancelBox,
      Button simulateTapButton, TransactionSummaryBinding transactionSummary) {
    this.rootView = rootView;
    this.cancelBox = cancelBox;
    this.simulateTapButton = simulateTapButton;
    this.transactionSummary = transactionSummary;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflating with a null parent means the root gets no layout params from a parent and is never
   * attached here. The caller must place getRoot into a view hierarchy itself.
   */
  public static SimulatedPaymentBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_simulated_contactless_payment, null, false);
    int id;
    missingId: {
      id = R.id.cancelBox;
      View cancelBox = ViewBindings.findChildViewById(root, id);
      if (cancelBox == null) {
        break missingId;
      }
      CancelBoxBinding binding_cancelBox = CancelBoxBinding.bind(cancelBox);

      // The field simulateTapButton maps to the id simulate_tap_button, so the layout id and this
      // lookup must change together.
      id = R.id.simulate_tap_button;
      Button simulateTapButton = ViewBindings.findChildViewById(root, id);
      if (simulateTapButton == null) {
        break missingId;
      }

      id = R.id.transactionInclude;
      View transactionInclude = ViewBindings.findChildViewById(root, id);
      if (transactionInclude == null) {
        break missingId;
      }
      TransactionSummaryBinding binding_transactionInclude = TransactionSummaryBinding.bind(transactionInclude);

      return new SimulatedPaymentBinding((ConstraintLayout) root, binding_cancelBox,
          simulateTapButton, binding_transactionInclude);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
