/*
 * Drives the collect screen under Robolectric: on setup it must start the simulated payment
 * activity for a result, and once that result comes back it finishes and passes the result to
 * ResultChannel, where a blocked coroutine reads it. The second test only checks that the cancel
 * button finishes the screen.
 */
package com.zalratec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.activity.result.ActivityResult;
import com.renbelor.tmascreenstouch.R;
import com.s.p.ResultChannel;
import com.stripe.cots.simulator.SimulatedContactlessPaymentActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {
    @Test
    public void simulatedPaymentResultIsHandedToTheWaitingCollection() throws Exception {
        // ResultChannel is reached through static calls, so what it holds outlives any one
        // activity; clearing it first keeps an earlier test's result from answering awaitResult.
        ResultChannel.clear();
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ShadowActivity.IntentForResult payment = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SimulatedContactlessPaymentActivity.class.getName(), payment.intent.getComponent().getClassName());

        shadowOf(activity).receiveResult(payment.intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
        // awaitResult is a suspend function called from Java with runBlocking's continuation, so
        // its value comes back as Object and is cast; runBlocking holds the test thread until
        // awaitResult resumes.
        ActivityResult result = (ActivityResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> ResultChannel.awaitResult(continuation));
        assertEquals(Activity.RESULT_OK, result.getResultCode());
    }

    @Test
    public void cancelButtonEndsTheCollectionWithoutAResult() {
        CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        activity.findViewById(R.id.cancelButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
