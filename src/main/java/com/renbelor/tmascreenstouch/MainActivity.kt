package com.renbelor.tmascreenstouch

import android.os.Bundle
import androidx.activity.ComponentActivity
import com.facebook.react.ReactInstanceManager
import expo.modules.androidrelaunchservice.AndroidRelaunchServiceModule

/**
 * The launcher activity, which the relaunch service brings back. React Native's host isn't here,
 * so it hands the relaunch module its context itself.
 */
class MainActivity : ComponentActivity() {
    val relaunchModule = AndroidRelaunchServiceModule()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReactNativeFlipper.initializeFlipper(this, ReactInstanceManager())
        relaunchModule.appContext.reactContext = applicationContext
    }
}
