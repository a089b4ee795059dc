/*
 * Inflates the bottom-variant contactless payment layout and resolves its children into typed
 * fields. Three nested sections are bound through CancelBoxBinding, ReaderOverlayBinding and
 * TransactionSummaryBinding, and the tap zone text is kept as a plain view. Lookups run in a fixed
 * order, and the first missing child stops the build with an exception naming that child's
 * resource.
 */
package com.s.ae;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stripe.cots.R;

public final class ContactlessBottomBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CancelBoxBinding cancelBox;

  public final ReaderOverlayBinding tapZoneContainer;

  public final TextView tapZoneText;

  public final TransactionSummaryBinding transactionInclude;

  private ContactlessBottomBinding(ConstraintLayout rootView, CancelBoxBinding cancelBox,
      ReaderOverlayBinding tapZoneContainer, TextView tapZoneText,
      TransactionSummaryBinding transactionInclude) {
    this.rootView = rootView;
    this.cancelBox = cancelBox;
    this.tapZoneContainer = tapZoneContainer;
    this.tapZoneText = tapZoneText;
    this.transactionInclude = transactionInclude;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attach set to false, so parent supplies only layout params.
   * The root is then added by hand only when attachToParent is true, which means a null parent
   * with attachToParent true fails at addView. The root is returned wrapped either way.
   */
  public static ContactlessBottomBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.contactless_payment_fragment_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.cancelBox;
      // Each included section is found by id on the root and then handed to that child binding's
      // bind, which runs its own lookups and can throw for a missing inner view.
      View cancelBox = ViewBindings.findChildViewById(root, id);
      if (cancelBox == null) {
        break missingId;
      }
      CancelBoxBinding binding_cancelBox = CancelBoxBinding.bind(cancelBox);

      id = R.id.tapZoneContainer;
      View tapZoneContainer = ViewBindings.findChildViewById(root, id);
      if (tapZoneContainer == null) {
        break missingId;
      }
      ReaderOverlayBinding binding_tapZoneContainer = ReaderOverlayBinding.bind(tapZoneContainer);

      id = R.id.tapZoneText;
      TextView tapZoneText = ViewBindings.findChildViewById(root, id);
      if (tapZoneText == null) {
        break missingId;
      }

      id = R.id.transactionInclude;
      View transactionInclude = ViewBindings.findChildViewById(root, id);
      if (transactionInclude == null) {
        break missingId;
      }
      TransactionSummaryBinding binding_transactionInclude = TransactionSummaryBinding.bind(transactionInclude);

      return new ContactlessBottomBinding((ConstraintLayout) root, binding_cancelBox, binding_tapZoneContainer,
          tapZoneText, binding_transactionInclude);
    }
    // id holds the last id assigned before the break. For example, if tapZoneText is missing after
    // cancelBox and tapZoneContainer were found, the message names tapZoneText's resource.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
