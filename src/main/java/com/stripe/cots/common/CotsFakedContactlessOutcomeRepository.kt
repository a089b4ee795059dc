package com.stripe.cots.common

import com.stripe.cots.aidlservice.CotsContactlessResult

/** The contactless outcome that the simulated reader is set to give. */
object CotsFakedContactlessOutcomeRepository {
    @Volatile
    var selectedOutcomeType: CotsContactlessResult.ContactlessOutcome? = null
}
