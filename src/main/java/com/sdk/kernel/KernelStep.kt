package com.sdk.kernel

import android.os.Parcelable
import com.sdk.core.TransactionCrypto
import com.sdk.transaction.TransactionRequest

/** One step of a kernel transaction, which ends with its result. */
interface KernelStep {
    @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchFieldException::class)
    suspend fun execute(request: TransactionRequest, transactionAndCrypto: TransactionCrypto): Parcelable
}
