/*
 * A foreground service that keeps bringing the app's main activity to the front once a minute.
 * onStartCommand reads a stored next-relaunch time from shared preferences to choose the first
 * delay. It then posts a runnable on a main-looper handler. The runnable checks the app process's
 * importance, launches the activity unless it is in the foreground, and reposts itself. onDestroy
 * removes the pending runnable so no check runs after the service stops.
 */
package expo.modules.androidrelaunchservice

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat

class RelaunchService : Service() {
    private val handler = Handler(Looper.getMainLooper())
    private val DEFAULT_DELAY_TIME: Long = 1000 * 60 * 1 // 1 minute

    /**
     * Reposting itself after each check forms the repeating loop, which lasts until
     * removeCallbacks is called.
     */
    private val runnable = object : Runnable {
        override fun run() {
            maybeRelaunchApp()

            // Schedule the next run
            handler.postDelayed(this, DEFAULT_DELAY_TIME) // Run every minute
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Removing first stops repeated start commands from stacking several parallel loops.
        handler.removeCallbacks(runnable)

        // check for the next relaunch time
        val sharedPreferences = getSharedPreferences("TMARelaunchService", Context.MODE_PRIVATE)
        val nextRelaunchAt = sharedPreferences.getLong("nextRelaunchAt", 0)
        // A missing value (default 0) or a past time falls back to one minute; a stored time 30000
        // ms ahead gives a first delay of about 30000 ms.
        var nextRelaunchDelay = if (nextRelaunchAt < System.currentTimeMillis()) {
            DEFAULT_DELAY_TIME
        } else {
            nextRelaunchAt - System.currentTimeMillis()
        }
        handler.postDelayed(runnable, nextRelaunchDelay)

        startForeground(1, createNotification())
        // START_STICKY asks the system to recreate the service after it is killed; the intent,
        // which may then be null, is not read.
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()

        handler.removeCallbacks(runnable)
    }

    private fun maybeRelaunchApp() {

        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = activityManager.runningAppProcesses
        if (appProcesses != null) {
            // check if the app process is running and in high importance
            for (process in appProcesses) {
                // No match or a null process list also leads to a launch, so the activity starts
                // whenever the app is not in the foreground.
                if (process.processName == packageName) {
                    if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        // App is in foreground (high importance), no need to relaunch
                        return
                    } else {
                        // App is running but not in the foreground, try to relaunch
                        launchOrForegroundApp()
                        return
                    }
                }
            }
        }

        // If not found as running, assume it's not running and relaunch
        launchOrForegroundApp()
    }

    private fun launchOrForegroundApp() {
        val className = "com.renbelor.tmascreenstouch.MainActivity"
        val activityClass: Class<*> = Class.forName(className)

        val intent = Intent(this, activityClass)

        // NEW_TASK is required when starting an activity from a service context; CLEAR_TOP reuses
        // an existing instance in the task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

        startActivity(intent)
    }

    private fun createNotification(): Notification {
        val channelId = "tma_screens_service"
        val channelName = "TMA Screens Service"
        val channel = createNotificationChannel(channelId, channelName)
        val notificationBuilder = NotificationCompat.Builder(this, channel)
            .setContentTitle(channelName)
            .setContentText("Relaunching TMA Screens...")
        return notificationBuilder.build()
    }

    private fun createNotificationChannel(channelId: String, channelName: String): String{
        // IMPORTANCE_NONE with sound and vibration off keeps the ongoing notification silent.
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE)
        channel.setSound(null, null)
        channel.enableVibration(false)
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        return channelId
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

}
