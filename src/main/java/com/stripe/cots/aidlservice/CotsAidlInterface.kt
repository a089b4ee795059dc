package com.stripe.cots.aidlservice

/** The reader side of the COTS service: one call for each request that the service takes. */
interface CotsAidlInterface {
    fun discoverReader(request: CotsDiscoverReaderRequest): CotsDiscoverReaderResponse

    fun activateReader(request: CotsActivateReaderRequest): CotsActivateReaderResponse

    fun disconnectReader(request: CotsDisconnectReaderRequest): CotsDisconnectReaderResponse

    fun collectPaymentMethod(request: CotsCollectPaymentMethodRequest): CotsCollectPaymentMethodResponse

    fun cancelCollectPaymentMethod(request: CotsCancelCollectPaymentMethodRequest): CotsCancelCollectPaymentMethodResponse

    fun setFakedContactlessOutcome(request: CotsSetFakedContactlessOutcomeRequest): CotsSetFakedContactlessOutcomeResponse
}
