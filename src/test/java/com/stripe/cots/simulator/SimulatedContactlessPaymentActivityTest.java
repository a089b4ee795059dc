/*
 * Runs the simulated contactless payment screen under Robolectric and checks that each of its two
 * exits finishes the activity with the matching result code. It then inflates the three payment
 * layout bindings on their own to show that each one builds a root view.
 */
package com.stripe.cots.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import com.s.ae.ContactlessBottomBinding;
import com.s.ae.ContactlessDefaultBinding;
import com.s.ae.ContactlessTopBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimulatedContactlessPaymentActivityTest {
    @Test
    public void simulatedTapEndsThePaymentWithAResult() {
        SimulatedContactlessPaymentActivity activity =
                Robolectric.buildActivity(SimulatedContactlessPaymentActivity.class).setup().get();
        // The assertions follow the click directly, so the click listener must set the result and
        // call finish without posting work to a later looper turn.
        activity.binding.simulateTapButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void cancelEndsThePaymentCancelled() {
        SimulatedContactlessPaymentActivity activity =
                Robolectric.buildActivity(SimulatedContactlessPaymentActivity.class).setup().get();
        activity.binding.cancelBox.cancelButton.performClick();
        assertTrue(activity.isFinishing());
        // An activity's result defaults to RESULT_CANCELED, so this check also passes when the
        // cancel path finishes without ever calling setResult.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void paymentFragmentsBindTheirViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        FrameLayout parent = new FrameLayout(activity);
        // With attachToParent false, the FrameLayout only supplies layout params and nothing is
        // added to it, so the three inflations stay independent of one another.
        assertNotNull(ContactlessDefaultBinding.inflate(inflater, parent, false).getRoot());
        assertNotNull(ContactlessTopBinding.inflate(inflater, parent, false).getRoot());
        assertNotNull(ContactlessBottomBinding.inflate(inflater, parent, false).getRoot());
    }
}
