// Stand-in for play-services-safetynet (an attestation service, not served here). It names the
// response type that the attestation waits for; no response is ever made, so attestation is
// always refused.
package com.google.android.gms.safetynet;

public interface SafetyNetApi {
    class AttestationResponse {
        private AttestationResponse() {}
    }
}
