/*
 * Checks two things: with no manager set, the disconnect callback does nothing; with a manager
 * set, each invocation calls it once. The manager is reset to null at the end so that later tests
 * start without one.
 */
package com.s.p;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class DisconnectCallbackTest {
    @Test
    public void unexpectedDisconnectReachesTheStatusManagerOnlyWhenOneIsSet() {
        BillingHub.setManager(null);
        DisconnectCallback.INSTANCE.invoke();

        AtomicInteger disconnects = new AtomicInteger();
        BillingHub.setManager(disconnects::incrementAndGet);
        DisconnectCallback.INSTANCE.invoke();
        assertEquals(1, disconnects.get());
        BillingHub.setManager(null);
    }
}
