/*
 * Holds the request and response types that CotsService reads from JSON and writes back as JSON
 * with Gson, one pair for each reader call. It also holds the reader and contactless result types
 * that those responses carry.
 */
package com.stripe.cots.aidlservice

/** A reader as the COTS service reports it: its serial, and the error that it met, if any. */
data class CotsReader(val serial: String, val error: CotsError, val message: String) {
    enum class CotsError {
        NONE,
        UNEXPECTED_ERROR,
        ATTESTATION_DEVICE_TAMPERED,
        ATTESTATION_API_CONNECTION_ERROR,
        ATTESTATION_SERVER_ERROR,
        ATTESTATION_API_RESPONSE_DECODING,
    }
}

/** How a contactless collection ended, with what it produced. */
data class CotsContactlessResult(
    val outcome: ContactlessOutcome,
    val paymentMethodId: String,
    val nonceSalt: String,
    val unknownOutcomeToken: String,
) {
    enum class ContactlessOutcome { SUCCESS, FAILURE, UNKNOWN }
}

/**
 * This type has no fields, so any JSON object body reads as one. Gson gives null for an empty
 * body, which CotsService turns into an error.
 */
class CotsDiscoverReaderRequest

data class CotsDiscoverReaderResponse(val reader: CotsReader)

data class CotsActivateReaderRequest(
    val sessionToken: String,
    val rpcSessionToken: String,
    val clientType: String,
    val clientVersion: String,
    val deviceUuid: String,
    val countryCode: String,
)

data class CotsActivateReaderResponse(val reader: CotsReader)

data class CotsCollectPaymentMethodRequest(val amount: Long, val currency: String)

data class CotsCollectPaymentMethodResponse(val result: CotsContactlessResult)

class CotsCancelCollectPaymentMethodRequest

class CotsCancelCollectPaymentMethodResponse

class CotsDisconnectReaderRequest

class CotsDisconnectReaderResponse

/**
 * Gson reads the outcome by the enum constant's name, such as "SUCCESS". A name that matches no
 * constant gives null.
 */
data class CotsSetFakedContactlessOutcomeRequest(val outcome: CotsContactlessResult.ContactlessOutcome)

class CotsSetFakedContactlessOutcomeResponse
