/*
 * Requests the mobile POS configuration through an ArmadaApi and, on success, copies two fields of
 * the response into the two AtomicReference holders returned by PosConfigStore.
 * downloadMobilePosConfig returns at once, and the request runs in a coroutine on the client's own
 * scope. The API method, its parameter class, the response class and both field names are built at
 * run time by decodeResponseString from the companion's responseStrings table. They are then
 * reached through reflection. The companion's init fills stringTable through initKeys when the
 * companion is first used, and decodeString reads that table.
 */
package com.s.p

import com.sdk.armada.ArmadaService
import com.stripe.jvmcore.crpcclient.CrpcClient
import com.stripe.jvmcore.crpcclient.CrpcResponse
import com.stripe.proto.api.armada.ArmadaApi
import com.stripe.proto.api.armada.DownloadMobilePosConfigRequest
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ArmadaClient(
    private val api: ArmadaApi,
    internal val contextProvider: CrpcClient.CrpcRequestContextProvider,
    dispatcher: CoroutineDispatcher
) : ArmadaService {
    /**
     * Shared by every download; the SupervisorJob means one failed download does not cancel the
     * scope, so later calls can still launch.
     */
    internal val scope = CoroutineScope(SupervisorJob() + dispatcher)

    /**
     * Covers the casts of the PosConfigStore holders to AtomicReference<Any?>, whose type argument
     * the runtime cannot check.
     */
    @Suppress("UNCHECKED_CAST")
    fun downloadMobilePosConfig(
        request: DownloadMobilePosConfigRequest
    ) {
        // The caller gets no result or error back; outcomes are only logged, and a success writes
        // the two shared holders.
        scope.launch {
            // The API method, its owner class and its parameter class are looked up by encoded names
            val invoke = try {
                // Packed as an array so it can be spread into Method.invoke's varargs.
                val args = arrayOf<Any?>(request)
                val apiClass = Class.forName(decodeResponseString(31, responseStrings[40], 192))
                val methodName = decodeResponseString((-responseStrings[31]).toByte(), responseStrings[27], 80)
                val parameterClass = Class.forName(
                    decodeResponseString((RESPONSE_SEED and 0x7c).toByte(), responseStrings[40], 137)
                )
                // Invoked on the api passed to the constructor; the returned value is the
                // CrpcResponse matched below.
                apiClass.getMethod(methodName, parameterClass).invoke(api, *args)
            } catch (cause: Throwable) {
                // Method.invoke wraps an exception from the target method in
                // InvocationTargetException, so rethrowing its cause surfaces the API's own error;
                // lookup failures have no cause and are rethrown as they are.
                throw cause.cause ?: cause
            }
            // Both error cases only log, so the holders keep whatever an earlier success stored.
            when (invoke) {
                is CrpcResponse.ApplicationError -> {
                    CotsLogger.info("downloadMobilePosConfig ApplicationError.")
                }
                is CrpcResponse.RpcError -> {
                    CotsLogger.info("downloadMobilePosConfig RpcError.")
                }
                is CrpcResponse.Success -> {
                    CotsLogger.info("downloadMobilePosConfig Success.")
                    val firstValue = PosConfigStore.firstValue() as AtomicReference<Any?>
                    val response = invoke.response
                    val responseClass = Class.forName(
                        decodeResponseString(responseStrings[30], responseStrings[40], responseStrings[2] + 1)
                    )
                    val firstField = decodeResponseString(
                        responseStrings[15], responseStrings[40], responseStrings[15].toInt()
                    )
                    // getField finds only public fields; a missing name throws
                    // NoSuchFieldException out of the coroutine, and the second holder is then
                    // left unchanged.
                    firstValue.set(responseClass.getField(firstField).get(response))
                    val secondValue = PosConfigStore.secondValue() as AtomicReference<Any?>
                    val secondField = decodeResponseString(
                        responseStrings[27], responseStrings[15], responseStrings[15].toInt() or 0x9c
                    )
                    // The holders are set one after the other, so a reader between the two sets
                    // can see a new first value beside an old second one.
                    secondValue.set(responseClass.getField(secondField).get(response))
                }
            }
        }
    }

    companion object {
        /**
         * JvmField exposes this as a plain static field; initKeys sets it to 10 after stringTable
         * is filled.
         */
        @JvmField
        var tableFlag = 0

        @JvmField
        var stringTable: ByteArray? = null

        private const val RESPONSE_SEED = 183

        private val responseStrings: ByteArray = byteArrayOf(61, 43, 57, 106, -10, 4, 65, -67, 1, 4, 11, -5, 13, 57,
            -64, 0, 5, -3, 7, 67, -49, -13, 9, 61, -49, -15, 7, 14, -1, 5, 53, -17, -47, 7, 14, -1, 5, 34, -45, 9, 15,
            6, -1, 1, -11, 21, -5, 3, 6, -17, 1, 5, 15, 8, -5, -4, 13, -4, -10, -10, 4, 65, -67, 1, 4, 11, -5, 13, 57,
            -64, 0, 5, -3, 7, 67, -49, -13, 9, 61, -49, -15, 7, 14, -1, 5, 53, -20, -41, -6, 11, 4, -1, 16, -1, 25, -32,
            15, -5, -1, 9, 23, -29, -2, 50, -42, 3, 10, -1, 4, 23, -17, -10, -2, 18, -12, 1, -9, -6, 11, 4, -1, 16, -1,
            25, -32, 15, -5, -1, 9, 23, -29, -2, 50, -42, 3, 10, -1, 4, -10, 4, 65, -67, 1, 4, 11, -5, 13, 57, -64, 0,
            5, -3, 7, 67, -49, -13, 9, 61, -49, -15, 7, 14, -1, 5, 53, -20, -41, -6, 11, 4, -1, 16, -1, 25, -32, 15, -5,
            -1, 9, 23, -29, -2, 50, -42, 3, 10, -1, 4, 23, -17, -12, 5, 3, 3, -3, 16, -10, 3, 10, -1, 4)

        init {
            // Runs when the companion is initialized, so stringTable is filled before any
            // decodeString call.
            initKeys()
        }

        private val TAG = ArmadaClient::class.simpleName

        // Decodes a string from stringTable and stores it in out[0]
        @JvmStatic
        fun decodeString(index: Short, value: Short, length: Int, out: Array<Any?>) {
            // Output length grows with length: a length of 2 gives 2 * 6 + 40 = 52 bytes.
            val size = length * 6 + 40
            var current = value * 4 + 99
            val table = stringTable
            // The start position falls as index rises. An index of 1 gives 96, and because the
            // loop increments before each read, the first table byte read is at 97.
            var position = 99 - index * 3
            val bytes = ByteArray(size)
            if (table == null) {
                current = position - size - 5
            }
            var written = 0
            while (true) {
                position++
                val next = written + 1
                bytes[written] = current.toByte()
                if (next == size) {
                    // ISO-8859-1 maps each byte to one char, so the string has exactly size
                    // characters.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                // Reads size - 1 table bytes from the start position onward; an index and length
                // that run past stringTable's end throw ArrayIndexOutOfBoundsException.
                val b = table!![position]
                written = next
                // Each later byte is the running value minus the table byte minus 5, truncated to
                // 8 bits when stored.
                current = current - b - 5
            }
        }

        private fun initKeys() {
            stringTable = byteArrayOf(25, 90, -65, 38, -17, -3, 58, -74, -6, -3, 4, -12, 6, 50, -71, -7, -2, -10, 0,
                60, -56, -20, 2, 54, -56, -22, 0, 7, -8, -2, 46, -27, -48, -13, 4, -3, -8, 9, -8, 18, -39, 8, -12, -8, 2,
                16, -36, -9, 43, -49, -4, 3, -8, -3, 16, -24, -17, -9, 11, -19, -6, -17, -3, 58, -74, -6, -3, 4, -12, 6,
                50, -71, -7, -2, -10, 0, 60, -68, -7, 6, -6, -12, 57, -58, -17, -3, -5, -7, -4, 59, -27, -38, -22, 8, 1,
                -7, 23, -42, 3, -14, -17, -3, 58, -74, -6, -3, 4, -12, 6, 50, -71, -7, -2, -10, 0, 60, -56, -20, 2, 54,
                -56, -22, 0, 7, -8, -2, 46, -27, -48, -13, 4, -3, -8, 9, -8, 18, -39, 8, -12, -8, 2, 16, -36, -9, 43, -49,
                -4, 3, -8, -3, 16, -24, -17, -9, 11, -19, -6, 75, -35, -5, -19, -4, -9, 11, -49, -4, 3, -8, -3)
            tableFlag = 10
        }

        // Decodes a string from responseStrings
        private fun decodeResponseString(first: Byte, second: Byte, offset: Int): String {
            // Table reading begins just past 195 - offset: an offset of 192 starts at 3, so
            // responseStrings[4] is the first byte read.
            var position = 195 - offset
            // first must be at least -5 for a non-empty result; a first of 4 gives 10 characters.
            val size = first + 6
            var current = 114 - second
            val table = responseStrings
            val bytes = ByteArray(size)
            val last = size - 1
            if (table == null) {
                current = position - current + 2
            }
            var written = 0
            while (true) {
                bytes[written] = current.toByte()
                position++
                if (written == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                written++
                current = current - table[position] + 2
            }
        }
    }
}
