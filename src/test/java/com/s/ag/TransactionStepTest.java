/*
 * Checks which processor a transaction step picks, based on the server configs, when a combination
 * is stored under Terminal.MASTERCARD. The configured processor runs only when the feature flag is
 * on and such a combination exists; in every other case the default processor runs. Each run ends
 * in ArrayIndexOutOfBoundsException, and the value last written to the tag store tells which
 * processor ran.
 */
package com.s.ag;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.s.aa.Terminal;
import com.sdk.command.TagStore;
import com.sdk.core.TransactionCrypto;
import com.sdk.execution.CommandExecutorFactory;
import com.sdk.settings.ServerConfigs;
import com.sdk.transaction.TransactionRequest;
import com.stripe.jvmcore.currency.Amount;
import com.stripe.proto.model.config.ContactlessCombination;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransactionStepTest {
    /**
     * Six bytes of 0x99: the value left in the tag store when the default processor runs.
     */
    private static final byte[] DEFAULT_LIMIT = {(byte) 0x99, (byte) 0x99, (byte) 0x99, (byte) 0x99, (byte) 0x99, (byte) 0x99};

    // Each processor stops at its hidden member names; the last tag value that it stored shows
    // which one ran (the tag names themselves are hidden too, so all values share one key).
    private byte[] lastStoredValue() {
        TransactionStep step = new TransactionStep(null, new CommandExecutorFactory(), RuntimeEnvironment.getApplication());
        TransactionRequest request = new TransactionRequest(new Amount(1234, "EUR"), "20");
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> step.execute(request, new TransactionCrypto(new BerTlv(null, null)), null));
        return (byte[]) TagStore.getInstance().getTags().get("");
    }

    @Test
    public void serverCombinationForTheSchemeChoosesTheConfiguredProcessor() {
        ServerConfigs.setFeatureEnabled(true);
        ServerConfigs.getCombinations().put(Terminal.MASTERCARD, new ContactlessCombination());
        // With the flag on and a combination present, the stored value is 0x0020.
        assertArrayEquals(new byte[] {0x00, 0x20}, lastStoredValue());

        ServerConfigs.getCombinations().clear();
        // With no combination, the default value is stored even though the flag is still on.
        assertArrayEquals(DEFAULT_LIMIT, lastStoredValue());
        ServerConfigs.setFeatureEnabled(false);
        ServerConfigs.getCombinations().put(Terminal.MASTERCARD, new ContactlessCombination());
        // A combination without the flag still gives the default value.
        assertArrayEquals(DEFAULT_LIMIT, lastStoredValue());
        ServerConfigs.getCombinations().clear();
    }
}
