package com.stripe.cots.common

/** The errors that a COTS reader reports, each with the text shown for it. */
enum class CotsError(val message: String) {
    NONE(""),
    UNEXPECTED_ERROR("An unexpected error occurred"),
    ATTESTATION_DEVICE_TAMPERED("The device failed attestation"),
    ATTESTATION_API_CONNECTION_ERROR("The attestation service could not be reached"),
    ATTESTATION_SERVER_ERROR("The attestation server returned an error"),
    ATTESTATION_API_RESPONSE_DECODING("The attestation response could not be read"),
}
