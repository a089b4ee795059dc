// Stand-in for the currency library (not served here): an amount in minor units and its currency.
package com.stripe.jvmcore.currency

class Amount(val value: Long, val currencyCode: String)
