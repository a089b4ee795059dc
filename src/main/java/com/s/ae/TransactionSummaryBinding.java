/*
 * Wraps an already inflated transaction summary view: card brand images, amount and total text,
 * and a bottom cancel row, each required by id. bind checks them in order and throws with the name
 * of the first one missing. Each payment screen binding in this package calls it on its
 * transactionInclude child.
 */
package com.s.ae;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stripe.cots.R;

public final class TransactionSummaryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView amexImageView;

  public final TextView amountTextView;

  /**
   * bottomCancel, mastercardImageView and visaImageView are required by bind but held privately.
   * Only the amex image, amount, total and container are public.
   */
  private LinearLayout bottomCancel;

  private ImageView mastercardImageView;

  public final TextView totalTextView;

  /**
   * container is the root view itself, so it and getRoot return the same object.
   */
  public final ConstraintLayout container;

  private ImageView visaImageView;

  private TransactionSummaryBinding(ConstraintLayout rootView, ImageView amexImageView,
      TextView amountTextView, LinearLayout bottomCancel,
      ImageView mastercardImageView, TextView totalTextView,
      ConstraintLayout container, ImageView visaImageView) {
    this.rootView = rootView;
    this.amexImageView = amexImageView;
    this.amountTextView = amountTextView;
    this.bottomCancel = bottomCancel;
    this.mastercardImageView = mastercardImageView;
    this.totalTextView = totalTextView;
    this.container = container;
    this.visaImageView = visaImageView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * bind neither inflates nor attaches. It reads ids inside rootView, which must be a
   * ConstraintLayout for the casts to succeed.
   */
  public static TransactionSummaryBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.amexImageView;
      ImageView amexImageView = ViewBindings.findChildViewById(rootView, id);
      if (amexImageView == null) {
        break missingId;
      }

      id = R.id.amountTextView;
      TextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.bottomCancel;
      LinearLayout bottomCancel = ViewBindings.findChildViewById(rootView, id);
      if (bottomCancel == null) {
        break missingId;
      }

      id = R.id.mastercardImageView;
      ImageView mastercardImageView = ViewBindings.findChildViewById(rootView, id);
      if (mastercardImageView == null) {
        break missingId;
      }

      id = R.id.totalTextView;
      TextView totalTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTextView == null) {
        break missingId;
      }

      // The root is cast rather than looked up. Because the cast comes before the visa check, a
      // wrong root type fails here with ClassCastException even if visaImageView is also missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.visaImageView;
      ImageView visaImageView = ViewBindings.findChildViewById(rootView, id);
      if (visaImageView == null) {
        break missingId;
      }

      return new TransactionSummaryBinding((ConstraintLayout) rootView, amexImageView, amountTextView, bottomCancel,
          mastercardImageView, totalTextView, container, visaImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
