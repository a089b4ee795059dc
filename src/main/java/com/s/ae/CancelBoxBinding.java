/*
 * Wraps an already inflated cancel-box view whose root is a ConstraintLayout, holding typed
 * references to that root and its cancel button. The only way to build one is bind, which fails at
 * once, with the missing view's resource name, when the button is absent.
 */
package com.s.ae;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stripe.cots.R;

public final class CancelBoxBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button cancelButton;

  private ConstraintLayout container;

  private CancelBoxBinding(ConstraintLayout rootView, Button cancelButton,
      ConstraintLayout container) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.container = container;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static CancelBoxBinding bind(View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to one shared error path, with id still
    // holding the resource that was not found.
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      return new CancelBoxBinding((ConstraintLayout) rootView, cancelButton, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
