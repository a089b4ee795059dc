// Stand-in for the EMV hardware library (not served here): an application id (AID) as hex text.
package com.stripe.jvmcore.hardware.emv

class ApplicationId(val id: String)
