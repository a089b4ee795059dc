package com.stripe.cots.aidlservice

/** The reader side of the COTS service: one call for each request that the service takes. */
interface Dashboard {
    fun Billing(request: CotsDiscoverReaderRequest): CotsDiscoverReaderResponse

    fun Billing(request: CotsActivateReaderRequest): CotsActivateReaderResponse

    fun Connect(request: CotsDisconnectReaderRequest): CotsDisconnectReaderResponse

    fun As(request: CotsCollectPaymentMethodRequest): CotsCollectPaymentMethodResponse

    fun Billing(request: CotsCancelCollectPaymentMethodRequest): CotsCancelCollectPaymentMethodResponse

    fun As(request: CotsSetFakedContactlessOutcomeRequest): CotsSetFakedContactlessOutcomeResponse
}
