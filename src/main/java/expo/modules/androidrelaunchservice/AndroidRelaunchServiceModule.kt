package expo.modules.androidrelaunchservice

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class AndroidRelaunchServiceModule : Module() {
  /**
   * Evaluated on each access, so any function used after the React context is gone throws
   * NULL_CONTEXT.
   */
  private val context
    get() = appContext.reactContext ?: throw Exception("NULL_CONTEXT")

  /**
   * Check if the service is running or not.
   */
  private fun isServiceRunning(serviceClass: Class<*>): Boolean {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Since Android 8 this lists only the caller's own services, which is all the class-name match
    // needs.
    @Suppress("DEPRECATION")
    for (service in activityManager.getRunningServices(Integer.MAX_VALUE)) {
      if (serviceClass.name == service.service.className) {
        return true
      }
    }
    return false
  }

  private fun hasSystemAlertWindowPermission(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      Settings.canDrawOverlays(context)
    } else true
  }

  // The definition consists of components that describe the module's functionality and behavior.
  override fun definition() = ModuleDefinition {
    // Sets the name of the module that JavaScript code will use to refer to the module.
    Name("AndroidRelaunchService")

    // Sets constant properties on the module.
    Constants(
      "PI" to Math.PI
    )

    // Defines event names that the module can send to JavaScript.
    Events("onChange")

    // Defines a JavaScript synchronous function.
    Function("hello") {
      "Hello world! 👋"
    }

    Function("hardRestart") {
      val context = appContext.reactContext ?: throw Exception("NULL_CONTEXT")

      val packageManager = context.packageManager
      val packageName = context.packageName

      val intent = packageManager.getLaunchIntentForPackage(packageName) ?: throw Exception("NULL_INTENT")
      // This intent clears the existing task and starts the launcher activity as its new root.
      val mainIntent = Intent.makeRestartActivityTask(intent.component)

      mainIntent.setPackage(packageName)

      context.startActivity(mainIntent)

      // The process exits right after startActivity, so nothing after this line runs.
      Runtime.getRuntime().exit(0)
    }

    Function("hardExit") {
      Runtime.getRuntime().exit(0)
    }

    Function("hasSystemAlertWindowPermission") {
      hasSystemAlertWindowPermission()
    }

    Function("startRelaunchService") {
      val serviceClass = RelaunchService::class.java

      // These checks run before the foreground start, so a duplicate start or a missing overlay
      // permission throws to JavaScript.
      if (isServiceRunning(serviceClass)) {
        throw Exception("SERVICE_ALREADY_RUNNING")
      }
      if (!hasSystemAlertWindowPermission()) {
        throw Exception("NO_SYSTEM_ALERT_WINDOW_PERMISSION")
      }

      context.startForegroundService(Intent(context, serviceClass))
    }

    Function("stopRelaunchService") {
      val serviceClass = RelaunchService::class.java

      if (!isServiceRunning(serviceClass)) {
        throw Exception("SERVICE_NOT_RUNNING")
      }

      context.stopService(Intent(context, serviceClass))
    }

    Function("setNextRelaunchAt") { nextRelaunchAt: Long ->
      val serviceClass = RelaunchService::class.java

      // The timestamp is stored only while the service runs.
      if (!isServiceRunning(serviceClass)) {
        throw Exception("SERVICE_NOT_RUNNING")
      }

      // Store the next relaunch timestamp
      val sharedPreferences = context.getSharedPreferences("TMARelaunchService", Context.MODE_PRIVATE)
      val editor = sharedPreferences.edit()
      editor.putLong("nextRelaunchAt", nextRelaunchAt)
      // apply() updates the in-memory preferences at once, so the service started next in this
      // process reads the new value.
      editor.apply()

      context.startService(Intent(context, serviceClass))
    }

    Function("getNextRelaunchAt") {
      val sharedPreferences = context.getSharedPreferences("TMARelaunchService", Context.MODE_PRIVATE)
      val nextRelaunchAt = sharedPreferences.getLong("nextRelaunchAt", 0)
      // 0 is the default for "never stored", so a stored 0 also reads back as null.
      if (nextRelaunchAt != 0L) nextRelaunchAt else null
    }

    // Defines a JavaScript function that returns a Promise.
    AsyncFunction("setValueAsync") { value: String ->
      // Send an event to JavaScript.
      sendEvent("onChange", mapOf(
        "value" to value
      ))
    }
  }
}
