/*
 * Inflates the default contactless payment layout and exposes its children as typed fields: the
 * tap zone, ripple, pulse, success and error boxes, plus nested cancel-box and transaction-summary
 * bindings. Unlike the top and bottom variants, the tap zone parts here are views found directly
 * on this root rather than through a nested ReaderOverlayBinding. Every lookup must succeed, and
 * the first missing child aborts inflate with a NullPointerException naming its resource.
 */
package com.s.ae;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stripe.cots.R;

public final class ContactlessDefaultBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CancelBoxBinding cancelBox;

  public final ConstraintLayout errorBox;

  /**
   * This view is required like every other child, so inflate throws if the layout lacks it.
   */
  public final View ignoredForDefault;

  public final ConstraintLayout mainRipple;

  public final ConstraintLayout successBox;

  public final TextView successCost;

  /**
   * successInfo is looked up and required, but it is held privately, so outside code cannot read
   * it through this binding.
   */
  private TextView successInfo;

  public final LinearLayout successTextContainer;

  public final View tapPulse;

  public final ConstraintLayout tapZoneBox;

  public final ConstraintLayout tapZoneContainer;

  public final TextView tapZoneText;

  /**
   * This field is filled from the child whose id is transactionInclude, so the field name and the
   * layout id differ.
   */
  public final TransactionSummaryBinding transactionSummary;

  private ContactlessDefaultBinding(ConstraintLayout rootView, CancelBoxBinding cancelBox,
      ConstraintLayout errorBox, View ignoredForDefault,
      ConstraintLayout mainRipple, ConstraintLayout successBox,
      TextView successCost, TextView successInfo,
      LinearLayout successTextContainer, View tapPulse,
      ConstraintLayout tapZoneBox, ConstraintLayout tapZoneContainer,
      TextView tapZoneText, TransactionSummaryBinding transactionSummary) {
    this.rootView = rootView;
    this.cancelBox = cancelBox;
    this.errorBox = errorBox;
    this.ignoredForDefault = ignoredForDefault;
    this.mainRipple = mainRipple;
    this.successBox = successBox;
    this.successCost = successCost;
    this.successInfo = successInfo;
    this.successTextContainer = successTextContainer;
    this.tapPulse = tapPulse;
    this.tapZoneBox = tapZoneBox;
    this.tapZoneContainer = tapZoneContainer;
    this.tapZoneText = tapZoneText;
    this.transactionSummary = transactionSummary;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Passing parent to the inflater only gives the root its layout params. Attachment happens
   * through addView and only when attachToParent is true, so a null parent with attachToParent
   * true fails there.
   */
  public static ContactlessDefaultBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.contactless_payment_fragment_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id is updated before each lookup so that, after a break, the error path names the exact
    // child that was missing.
    int id;
    missingId: {
      id = R.id.cancelBox;
      View cancelBox = ViewBindings.findChildViewById(root, id);
      if (cancelBox == null) {
        break missingId;
      }
      // CancelBoxBinding.bind can itself throw if the cancel button is missing inside the cancel
      // box, and it does so before any later lookup runs.
      CancelBoxBinding binding_cancelBox = CancelBoxBinding.bind(cancelBox);

      id = R.id.errorBox;
      ConstraintLayout errorBox = ViewBindings.findChildViewById(root, id);
      if (errorBox == null) {
        break missingId;
      }

      id = R.id.ignoredForDefault;
      View ignoredForDefault = ViewBindings.findChildViewById(root, id);
      if (ignoredForDefault == null) {
        break missingId;
      }

      id = R.id.mainRipple;
      ConstraintLayout mainRipple = ViewBindings.findChildViewById(root, id);
      if (mainRipple == null) {
        break missingId;
      }

      id = R.id.successBox;
      ConstraintLayout successBox = ViewBindings.findChildViewById(root, id);
      if (successBox == null) {
        break missingId;
      }

      id = R.id.successCost;
      TextView successCost = ViewBindings.findChildViewById(root, id);
      if (successCost == null) {
        break missingId;
      }

      id = R.id.successInfo;
      TextView successInfo = ViewBindings.findChildViewById(root, id);
      if (successInfo == null) {
        break missingId;
      }

      id = R.id.successTextContainer;
      LinearLayout successTextContainer = ViewBindings.findChildViewById(root, id);
      if (successTextContainer == null) {
        break missingId;
      }

      id = R.id.tapPulse;
      View tapPulse = ViewBindings.findChildViewById(root, id);
      if (tapPulse == null) {
        break missingId;
      }

      id = R.id.tapZoneBox;
      ConstraintLayout tapZoneBox = ViewBindings.findChildViewById(root, id);
      if (tapZoneBox == null) {
        break missingId;
      }

      id = R.id.tapZoneContainer;
      ConstraintLayout tapZoneContainer = ViewBindings.findChildViewById(root, id);
      if (tapZoneContainer == null) {
        break missingId;
      }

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
      // The included summary is bound last, and a missing required child inside it throws from
      // TransactionSummaryBinding.bind.
      TransactionSummaryBinding binding_transactionInclude = TransactionSummaryBinding.bind(transactionInclude);

      // The cast relies on the layout's root element being a ConstraintLayout; otherwise a
      // ClassCastException is thrown here after all lookups have passed.
      return new ContactlessDefaultBinding((ConstraintLayout) root, binding_cancelBox, errorBox, ignoredForDefault,
          mainRipple, successBox, successCost, successInfo, successTextContainer, tapPulse,
          tapZoneBox, tapZoneContainer, tapZoneText, binding_transactionInclude);
    }
    // getResourceName turns the numeric id into its resource name for the message, and this path
    // is reached only by a break.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
