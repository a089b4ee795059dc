/*
 * Drives the relaunch module through its definition, and the relaunch service through Robolectric.
 * The module tests call the module's functions by name and check two things: starting the service
 * needs overlay permission, and the relaunch time can't be set while the service isn't running.
 * The service test checks that a started service posts a foreground notification. It also checks
 * that, with the app's process cached, the service starts MainActivity once the main looper has
 * idled for a minute.
 */
package com.renbelor.tmascreenstouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import expo.modules.androidrelaunchservice.RelaunchService;
import java.util.List;
import expo.modules.kotlin.modules.ModuleDefinitionData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class RelaunchTest {
    /**
     * Builds and sets up a new activity on each call, so each test gets the module of a fresh
     * activity.
     */
    private ModuleDefinitionData startModule() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity.getRelaunchModule().definition();
    }

    @Test
    public void moduleStartsTheRelaunchServiceOnlyWithOverlayPermission() {
        ModuleDefinitionData module = startModule();
        assertEquals("AndroidRelaunchService", module.getName());
        // Overlay permission hasn't been granted yet, so the first call is refused with that
        // message as its code.
        Exception refused = assertThrows(Exception.class, () -> module.call("startRelaunchService"));
        assertEquals("NO_SYSTEM_ALERT_WINDOW_PERMISSION", refused.getMessage());

        ShadowSettings.setCanDrawOverlays(true);
        module.call("startRelaunchService");
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RelaunchService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void relaunchTimeIsKeptOnlyWhileTheServiceRuns() {
        ModuleDefinitionData module = startModule();
        // Nothing has started the service in this test, so setting a time is refused and reading
        // it gives null.
        Exception refused = assertThrows(Exception.class, () -> module.call("setNextRelaunchAt", 5L));
        assertEquals("SERVICE_NOT_RUNNING", refused.getMessage());
        assertNull(module.call("getNextRelaunchAt"));
    }

    @Test
    public void serviceRunsInTheForegroundAndRelaunchesTheAppFromTheBackground() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        // Marks the app's own process as cached, so the service finds the app in the background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
        ServiceController<RelaunchService> controller =
                Robolectric.buildService(RelaunchService.class).create().startCommand(0, 1);
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        // Runs the main looper's tasks that fall due within a minute, which is when the relaunch
        // is expected.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1));
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
    }
}
