/*
 * Holds an empty Flipper setup hook, so calling it with any context or instance manager does
 * nothing.
 */
package com.renbelor.tmascreenstouch;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {
  public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {}
}
