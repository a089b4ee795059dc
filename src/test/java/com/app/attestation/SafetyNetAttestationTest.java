/*
 * Checks that requesting an attestation under Robolectric, where no attestation service is
 * present, throws a RuntimeException instead of returning a result.
 */
package com.app.attestation;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SafetyNetAttestationTest {
    @Test
    public void attestationIsRefusedWithoutTheAttestationService() {
        assertThrows(RuntimeException.class, () -> SafetyNetAttestation.Companion
                .requestAttestation(RuntimeEnvironment.getApplication(), "nonce"));
    }
}
