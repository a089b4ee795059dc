package com.stripe.cots.aidlservice

/** The COTS reader service that the AIDL handler routes "COTS_SERVICE" requests to. */
interface CotsService
