// Stand-in for React Native's instance manager (the host program, not served here): a plain
// type that the app's Flipper hook takes.
package com.facebook.react;

public class ReactInstanceManager {}
