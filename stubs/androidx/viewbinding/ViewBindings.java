// Stand-in for androidx.viewbinding (not served here): only the members that the bindings call.
package androidx.viewbinding;

import android.view.View;

public final class ViewBindings {
  private ViewBindings() {}

  /** Finds the view with the given id under rootView, or null. */
  @SuppressWarnings("unchecked")
  public static <T extends View> T findChildViewById(View rootView, int id) {
    return rootView == null ? null : (T) rootView.findViewById(id);
  }
}
