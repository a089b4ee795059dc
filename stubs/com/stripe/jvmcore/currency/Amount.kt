// Stand-in for the currency library (not served here): an amount in minor units and its
// currency, with the currency's ISO 4217 numeric code.
package com.stripe.jvmcore.currency

class Amount(val value: Long, val currencyCode: String) {
    val currency get() = Currency(java.util.Currency.getInstance(currencyCode).numericCode.toLong())
}

class Currency(val numeric: Long)
