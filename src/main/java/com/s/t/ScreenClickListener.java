/*
 * Click listener bound to one Screen; a click on the view it is attached to calls Screen.cancel
 * for that screen.
 */
package com.s.t;

import android.view.View;

final class ScreenClickListener implements View.OnClickListener {
   private final Screen owner;

   public ScreenClickListener(Screen owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      Screen.cancel(this.owner);
   }
}
