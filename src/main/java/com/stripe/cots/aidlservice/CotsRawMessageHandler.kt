/*
 * Serves raw AIDL RPC calls: makeRequest decodes the request bytes into an RpcRequest and reads a
 * service name, a method name and a body from it. It then asks serviceHandlerMapper for the
 * matching handler and sends the handler's encoded RpcResponse to the listener. The classes,
 * fields and methods on that path are reached by reflection, and decryptString rebuilds their
 * names from the companion's byte table at call time. A failure goes first to launchFailureReport
 * and then to reportException, which answers the listener with an encoded error response instead.
 */
package com.stripe.cots.aidlservice

import com.runtime.lookup.ClassTable
import com.squareup.wire.ProtoAdapter
import com.stripe.core.aidlrpc.AidlRpcListener
import com.stripe.core.aidlrpc.AidlRpcUpdateListener
import com.stripe.core.aidlrpcserver.AidlRequestException
import com.stripe.core.aidlrpcserver.AidlRpcRawMessageHandler
import com.stripe.core.aidlrpcserver.aidlRequestContextFromRpcRequest
import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.proto.net.rpc.base.RpcResponse
import com.stripe.sentry.http.ErrorReporter
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okio.ByteString

/**
 * serviceHandlerMapper is consulted on every makeRequest and clearUpdateListener call. reporter is
 * used only by clearUpdateListener, because makeRequest failures are answered through the listener
 * instead.
 */
class CotsRawMessageHandler(
    private val serviceHandlerMapper: CotsServiceHandlerMapper,
    private val reporter: ErrorReporter,
) : AidlRpcRawMessageHandler {

    override fun makeRequest(
        requestId: String,
        request: ByteArray,
        listener: AidlRpcListener,
    ) {
        // Any throwable from decoding through encoding the reply lands in the two failure
        // handlers, which run in order. If launchFailureReport itself throws, reportException is
        // not reached and the listener gets no answer.
        runCatching {
            // Each lookup below rebuilds its class or member name from the table again, and
            // nothing from an earlier lookup is kept.
            val key = stringKey
            val requestClass = Class.forName(
                decryptString((key and 0x6b).toByte(), 105, (key and 0x6b).toByte())
            )
            // Reads a static ProtoAdapter field from the looked-up class and decodes the raw bytes
            // with it. Malformed bytes throw here and reach the failure handlers.
            val rpcRequest = (
                requestClass.getField(
                    decryptString(
                        encryptedStrings[8],
                        (encryptedStrings[8].toInt() or 0xd6).toShort(),
                        encryptedStrings[24],
                    )
                ).get(null) as ProtoAdapter<*>
                ).decode(request) as RpcRequest

            // The same class, found under the same rebuilt name, gives an instance field of the
            // decoded request, which is read as the service name.
            val serviceName = Class.forName(
                decryptString((key and 0x6b).toByte(), 105, (key and 0x6b).toByte())
            ).getField(
                decryptString(
                    encryptedStrings[8],
                    (encryptedStrings[8].toInt() or 0x9a).toShort(),
                    (key and 0x7b).toByte(),
                )
            ).get(rpcRequest) as String
            // An unknown name makes the mapper throw AidlRequestException, which reportException
            // answers through its AidlRequestException branch.
            val handler = serviceHandlerMapper.messageHandlerFromServiceName(serviceName)

            val methodName = Class.forName(
                decryptString((key and 0x6b).toByte(), 105, (key and 0x6b).toByte())
            ).getField(
                decryptString(encryptedStrings[24], encryptedStrings[4].toShort(), 44)
            ).get(rpcRequest) as String
            // The context is built from requestId and the decoded request before the body is read,
            // so both are available to the handler.
            val context = aidlRequestContextFromRpcRequest(requestId, rpcRequest)
            val body = Class.forName(
                decryptString((key and 0x6b).toByte(), 105, (key and 0x6b).toByte())
            ).getField(
                decryptString(
                    encryptedStrings[8],
                    (-encryptedStrings[43]).toShort(),
                    (key and 0x6b).toByte(),
                )
            ).get(rpcRequest) as ByteString
            // The handler receives the body as a plain byte array, and anything it throws takes
            // the same failure path as a decode error.
            val response: RpcResponse = handler.handleMessage(methodName, context, body.toByteArray())

            // Invokes a no-argument method of the looked-up response class on the response and
            // takes its ByteArray result as the reply.
            val responseBytes = try {
                Class.forName(
                    decryptString((encryptedStrings[105] - 1).toByte(), 161, (key and 0x6b).toByte())
                ).getMethod(
                    decryptString(encryptedStrings[24], encryptedStrings[53].toShort(), encryptedStrings[105])
                ).invoke(response) as ByteArray
            } catch (e: Throwable) {
                // Method.invoke wraps a failure of the called method in InvocationTargetException.
                // Rethrowing the cause lets the failure handlers see the original exception type,
                // and that type chooses the branch in reportException.
                throw e.cause ?: e
            }
            responseBytes
        }.onFailure { exception ->
            launchFailureReport(exception)
        }.onFailure { exception ->
            reportException(exception, listener)
        }.onSuccess { responseBytes ->
            // Outside runCatching, so a listener that throws here is not answered a second time.
            listener.onComplete(responseBytes)
        }
    }

    /**
     * Answers the listener with an encoded error response describing [exception].
     */
    private fun reportException(exception: Throwable, listener: AidlRpcListener) {
        val key = stringKey
        try {
            Throwable::class.java.getMethod(
                decryptString(encryptedStrings[39], 221, (encryptedStrings[0] - 1).toByte())
            ).invoke(exception) as String?
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // The exception type picks the text, and a code is read from a static field of a looked-up
        // class. IllegalStateException and its subclasses match first. AidlRequestException and
        // every other type read the same field and differ only in text.
        val (message, code) = when (exception) {
            is IllegalStateException -> "Failed to parse request with error" to Class.forName(
                decryptString(
                    (encryptedStrings[105] + 1).toByte(),
                    (encryptedStrings[22] - 1).toShort(),
                    (key and 0x6b).toByte(),
                )
            ).getField(
                decryptString(
                    encryptedStrings[4],
                    (encryptedStrings[4].toInt() or 0xc0).toShort(),
                    encryptedStrings[207],
                )
            ).get(null)
            is AidlRequestException -> "An unexpected error has occurred" to Class.forName(
                decryptString(
                    (encryptedStrings[105] + 1).toByte(),
                    (encryptedStrings[22] - 1).toShort(),
                    (key and 0x6b).toByte(),
                )
            ).getField(
                decryptString(encryptedStrings[26], (key and 0x3d8).toShort(), encryptedStrings[54])
            ).get(null)
            else -> "An unknown error has occurred" to Class.forName(
                decryptString(
                    (encryptedStrings[105] + 1).toByte(),
                    (encryptedStrings[22] - 1).toShort(),
                    (key and 0x6b).toByte(),
                )
            ).getField(
                decryptString(encryptedStrings[26], (key and 0x3d8).toShort(), encryptedStrings[54])
            ).get(null)
        }
        // The error type is read from a second looked-up class and is the same value for every
        // exception.
        val errorTypeClass = Class.forName(
            decryptString((encryptedStrings[106] - 1).toByte(), 71, (key and 0x6b).toByte())
        )
        val errorType = errorTypeClass.getField(
            decryptString(
                encryptedStrings[24],
                encryptedStrings[145].toShort(),
                (-encryptedStrings[142]).toByte(),
            )
        ).get(null)
        // canonicalName is null for anonymous and local classes, and then shows as "null" in the
        // message.
        val canonicalName = exception.javaClass.canonicalName
        val details = try {
            Throwable::class.java.getMethod(
                decryptString(encryptedStrings[145], encryptedStrings[23].toShort(), (key and 0x6f).toByte())
            ).invoke(exception) as String?
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // For example, an unknown service name gives "An unexpected error has occurred:
        // com.stripe.core.aidlrpcserver.AidlRequestException: " followed by the details string.
        val errorMessage = "$message: $canonicalName: $details"
        // This calls Kotlin's synthetic default-arguments constructor, where the Int is a bitmask
        // of parameters that take their declared defaults. 49 = 1 + 16 + 32 sets bits 0, 4 and 5,
        // so the Long and both ByteString arguments are defaulted. errorType, code and
        // errorMessage are used exactly as passed.
        val errorResponse = try {
            Class.forName(
                decryptString((encryptedStrings[105] - 1).toByte(), 161, (key and 0x6b).toByte())
            ).getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                Class.forName(
                    decryptString((encryptedStrings[106] - 1).toByte(), 71, (key and 0x6b).toByte())
                ),
                Class.forName(
                    decryptString(
                        (encryptedStrings[105] + 1).toByte(),
                        (encryptedStrings[22] - 1).toShort(),
                        (key and 0x6b).toByte(),
                    )
                ),
                String::class.java,
                ByteString::class.java,
                ByteString::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java,
            ).newInstance(0L, errorType, code, errorMessage, null, null, 49, null)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // The error response is encoded by the same no-argument method that encodes a successful
        // response in makeRequest.
        val errorBytes = try {
            Class.forName(
                decryptString((encryptedStrings[105] - 1).toByte(), 161, (key and 0x6b).toByte())
            ).getMethod(
                decryptString(encryptedStrings[24], encryptedStrings[53].toShort(), encryptedStrings[105])
            ).invoke(errorResponse) as ByteArray
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // If any step above throws, the exception leaves makeRequest through its onFailure handler
        // and this call is never reached.
        listener.onComplete(errorBytes)
    }

    /**
     * Hands [exception] to a coroutine built from looked-up classes, if the looked-up instance is present.
     */
    private fun launchFailureReport(exception: Throwable) {
        (ClassTable.load(21662.toChar(), 18, 2163) as Class<*>).getField("Build").get(null)
        // A null result from the static Terminal method skips the whole report, so nothing is
        // launched.
        val instance = try {
            (ClassTable.load(21662.toChar(), 18, 2163) as Class<*>).getMethod("Terminal").invoke(null)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        if (instance != null) {
            try {
                (ClassTable.load(21662.toChar(), 18, 2163) as Class<*>).getMethod("SDKs").invoke(null)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The exception handler comes from a constructor of another looked-up class that takes
            // CoroutineExceptionHandler.Key.
            val handler = try {
                (ClassTable.load(9600.toChar(), 38, 2276) as Class<*>)
                    .getDeclaredConstructor(CoroutineExceptionHandler.Key::class.java)
                    .newInstance(CoroutineExceptionHandler.Key) as CoroutineExceptionHandler
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The block is constructed with the exception and a null Continuation, and is then
            // used as the coroutine body.
            val block = try {
                (ClassTable.load(0.toChar(), 38, 2238) as Class<*>)
                    .getDeclaredConstructor(Throwable::class.java, Continuation::class.java)
                    .newInstance(exception, null)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            @Suppress("UNCHECKED_CAST")
            val coroutineBlock = block as suspend CoroutineScope.() -> Unit
            // It is launched on GlobalScope, so makeRequest returns without waiting, and the
            // coroutine is tied to no lifecycle.
            GlobalScope.launch(handler, block = coroutineBlock)
        }
    }

    /**
     * Update listeners are not supported; this is a no-op.
     */
    override fun setUpdateListener(
        requestId: String,
        serviceName: String,
        listener: AidlRpcUpdateListener,
    ) {
    }

    /**
     * A failure, such as an unknown service name, is reported but not rethrown, so the caller gets
     * no signal. If launchFailureReport throws, reporter is skipped and the exception leaves this
     * method.
     */
    override fun clearUpdateListener(requestId: String, serviceName: String) {
        runCatching {
            serviceHandlerMapper.messageHandlerFromServiceName(serviceName).clearUpdateListener()
        }.onFailure { exception ->
            launchFailureReport(exception)
        }.onFailure { exception ->
            reporter.reportErrorAsync(exception)
        }
    }

    companion object {
        @JvmField
        val stringKey = 182

        /**
         * The bytes are signed, so stored values above 127 appear negative. Sums taken from them
         * are truncated back to a byte.
         */
        private val encryptedStrings = byteArrayOf(
            52, -59, -79, 75, 9, -11, 12, -11, 1, -2, -13, 28, -16, -4, -8, 15, -12, 7, -11, -2, 15,
            -39, 24, 14, 0, -18, 6, -2, 12, -2, -63, 69, 1, -2, -9, 7, -11, -55, 66, 2, -3, 5, -5, -65, 64, -9, 15,
            -70, 68, -2, -13, -53, 52, -1, 18, -14, -55, 19, 47, 0, -4, -3, -6, -2, 19, -11, 6, -1, -41, -2, 12, -1,
            6, -15, 9, 6, 12, -2, -63, 69, 1, -2, -9, 7, -11, -55, 66, 2, -3, 5, -5, -65, 64, -9, 15, -70, 68, -2,
            -13, -53, 52, -1, 18, -14, -55, 36, 30, -13, -30, -2, 12, -2, -63, 69, 1, -2, -9, 7, -11, -55, 66, 2,
            -3, 5, -5, -65, 64, -9, 15, -70, 68, -2, -13, -53, 52, -1, 18, -14, -55, 36, 30, -13, -17, 19, 12, 4,
            -16, 14, 1, -14, 13, 4, -17, 13, 13, -26, 13, 0, -3, 3, -14, 13, 4, -13, -6, 2, 12, -2, -63, 69, 1, -2,
            -9, 7, -11, -55, 66, 2, -3, 5, -5, -65, 64, -9, 15, -70, 68, -2, -13, -53, 52, -1, 18, -14, -55, 36, 30,
            -13, -17, 19, 14, -3, -1, -1, 5, -14, 5, 8, -21, 11, -3, -5, 27, -13, -13, 12, 4, -16, 14, 1, 3, -3, 15,
            4, -15, 13, -5, -28, 33, -2, -9, 5, -7,
        )

        /**
         * Rebuilds a string of [length] + 6 characters by summing deltas from the encrypted table.
         */
        private fun decryptString(length: Byte, start: Short, seed: Byte): String {
            val table = encryptedStrings
            // length 0 gives a size of 6. A length below -6 gives a negative size, and ByteArray
            // then throws.
            val size = length + 6
            var value = seed + 65
            // Deltas are read from table[start + 5] through table[start + size + 3]. A start too
            // near the end of the table throws ArrayIndexOutOfBoundsException.
            var index = start + 4
            val out = ByteArray(size)
            var position = -1
            val last = size - 1
            while (true) {
                position++
                out[position] = value.toByte()
                index++
                if (position == last) break
                // Character k is seed + 65 plus the first k deltas, truncated to a byte. For
                // example, seed 0 with deltas 1 and 2 and a size of 3 yields "ABD".
                value += table[index]
            }
            // ISO_8859_1 maps each byte to exactly one char, so the string's length equals size.
            return String(out, Charsets.ISO_8859_1)
        }
    }
}
