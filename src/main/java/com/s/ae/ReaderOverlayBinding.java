/*
 * Wraps an already inflated tap-zone overlay, resolving thirteen child views by id into typed
 * fields: ripple, pulse, reading and tap-zone circles and outlines, spinner, and success and error
 * boxes. bind is the only builder. It checks each child in a fixed order and throws with the name
 * of the first one missing. It uses the root itself, cast to ConstraintLayout, as both rootView
 * and tapZoneRoot. The top and bottom contactless bindings call bind on their tapZoneContainer
 * child.
 */
package com.s.ae;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stripe.cots.R;

public final class ReaderOverlayBinding implements ViewBinding {
  /**
   * rootView is public here, unlike most of the sibling bindings, so callers can read it directly
   * as well as through getRoot.
   */
  public final ConstraintLayout rootView;

  public final ConstraintLayout errorBox;

  public final ConstraintLayout mainRipple;

  public final View readingCircle;

  public final View readingOutline;

  public final ConstraintLayout spinnerBox;

  public final ConstraintLayout successBox;

  public final TextView successCost;

  private TextView successInfo;

  public final LinearLayout successTextContainer;

  public final View tapPulse;

  public final ConstraintLayout tapZoneBox;

  public final View tapZoneCircle;

  /**
   * This is the same object as rootView, because bind passes one cast root for both constructor
   * parameters.
   */
  private ConstraintLayout tapZoneRoot;

  public final View tapZoneOutline;

  private ReaderOverlayBinding(ConstraintLayout rootView, ConstraintLayout errorBox,
      ConstraintLayout mainRipple, View readingCircle, View readingOutline,
      ConstraintLayout spinnerBox, ConstraintLayout successBox,
      TextView successCost, TextView successInfo,
      LinearLayout successTextContainer, View tapPulse,
      ConstraintLayout tapZoneBox, View tapZoneCircle,
      ConstraintLayout tapZoneRoot, View tapZoneOutline) {
    this.rootView = rootView;
    this.errorBox = errorBox;
    this.mainRipple = mainRipple;
    this.readingCircle = readingCircle;
    this.readingOutline = readingOutline;
    this.spinnerBox = spinnerBox;
    this.successBox = successBox;
    this.successCost = successCost;
    this.successInfo = successInfo;
    this.successTextContainer = successTextContainer;
    this.tapPulse = tapPulse;
    this.tapZoneBox = tapZoneBox;
    this.tapZoneCircle = tapZoneCircle;
    this.tapZoneRoot = tapZoneRoot;
    this.tapZoneOutline = tapZoneOutline;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * bind neither inflates nor attaches anything. rootView must already contain every listed id,
   * and it must itself be a ConstraintLayout or the cast throws ClassCastException.
   */
  public static ReaderOverlayBinding bind(View rootView) {
    int id;
    // On any null lookup the break leaves id set to the failing resource. For example, a layout
    // lacking spinnerBox fails after the four earlier checks pass, and the message reports
    // spinnerBox.
    missingId: {
      id = R.id.errorBox;
      ConstraintLayout errorBox = ViewBindings.findChildViewById(rootView, id);
      if (errorBox == null) {
        break missingId;
      }

      id = R.id.mainRipple;
      ConstraintLayout mainRipple = ViewBindings.findChildViewById(rootView, id);
      if (mainRipple == null) {
        break missingId;
      }

      id = R.id.readingCircle;
      View readingCircle = ViewBindings.findChildViewById(rootView, id);
      if (readingCircle == null) {
        break missingId;
      }

      id = R.id.readingOutline;
      View readingOutline = ViewBindings.findChildViewById(rootView, id);
      if (readingOutline == null) {
        break missingId;
      }

      id = R.id.spinnerBox;
      ConstraintLayout spinnerBox = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBox == null) {
        break missingId;
      }

      id = R.id.successBox;
      ConstraintLayout successBox = ViewBindings.findChildViewById(rootView, id);
      if (successBox == null) {
        break missingId;
      }

      id = R.id.successCost;
      TextView successCost = ViewBindings.findChildViewById(rootView, id);
      if (successCost == null) {
        break missingId;
      }

      id = R.id.successInfo;
      TextView successInfo = ViewBindings.findChildViewById(rootView, id);
      if (successInfo == null) {
        break missingId;
      }

      id = R.id.successTextContainer;
      LinearLayout successTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (successTextContainer == null) {
        break missingId;
      }

      id = R.id.tapPulse;
      View tapPulse = ViewBindings.findChildViewById(rootView, id);
      if (tapPulse == null) {
        break missingId;
      }

      id = R.id.tapZoneBox;
      ConstraintLayout tapZoneBox = ViewBindings.findChildViewById(rootView, id);
      if (tapZoneBox == null) {
        break missingId;
      }

      id = R.id.tapZoneCircle;
      View tapZoneCircle = ViewBindings.findChildViewById(rootView, id);
      if (tapZoneCircle == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up by id. Because this cast comes before the
      // tapZoneOutline check, a root that is not a ConstraintLayout fails here even when
      // tapZoneOutline is also missing.
      ConstraintLayout tapZoneRoot = (ConstraintLayout) rootView;

      id = R.id.tapZoneOutline;
      View tapZoneOutline = ViewBindings.findChildViewById(rootView, id);
      if (tapZoneOutline == null) {
        break missingId;
      }

      // The result holds the children as direct views only; none of them is wrapped in a nested
      // binding.
      return new ReaderOverlayBinding(tapZoneRoot, errorBox, mainRipple,
          readingCircle, readingOutline, spinnerBox, successBox, successCost, successInfo,
          successTextContainer, tapPulse, tapZoneBox, tapZoneCircle, tapZoneRoot, tapZoneOutline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
