package com.sdk.transaction

import com.stripe.jvmcore.currency.Amount

/** What a transaction is asked for: its amount and its EMV transaction type (two digits). */
class TransactionRequest(val amount: Amount, val transactionType: String)
