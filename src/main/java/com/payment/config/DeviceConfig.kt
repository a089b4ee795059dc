package com.payment.config

import com.stripe.jvmcore.hardware.emv.ApplicationId

/** The device's configuration: the applications (AIDs) that it accepts. */
class DeviceConfig(val applicationIds: List<ApplicationId>)
