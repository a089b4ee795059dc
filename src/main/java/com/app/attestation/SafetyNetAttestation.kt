/*
 * Requests a SafetyNet attestation for a caller-supplied nonce and turns the outcome into a result
 * object or a thrown error. The static entry point gets a client and calls its attest method
 * through reflection, with class and method names rebuilt at run time by decoders that read the
 * companion's key fields. It then blocks the calling thread in runBlocking until a success adapter
 * or failure handler, both attached to the returned Task, resumes a suspended coroutine. If that
 * fails, it may launch a detached report in GlobalScope before rethrowing. On success it reads a
 * value from the response and either wraps it or throws a built error when that value is null.
 */
package com.app.attestation

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.app.cipher.CipherState
import com.app.lookup.ClassTable
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.stripe.jvmcore.restclient.RestResponse
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okio.ByteString

/**
 * Has no instance members: every field and method lives in the companion object, so an injected
 * instance only gives access to the static requestAttestation.
 */
@Singleton
class SafetyNetAttestation @Inject constructor() {

    companion object {
        private var charArrayKey: CharArray = charArrayOf()
        private var seed: Long = 0L
        /**
         * These four chars are the round keys that decodeB mixes into every round. initKeys
         * assigns them from the companion init, so they are set before any decode runs.
         */
        private var charKeyA: Char = '\u0000'
        private var charKeyB: Char = '\u0000'
        private var charKeyC: Char = '\u0000'
        private var charKeyD: Char = '\u0000'

        // Opaque-predicate counters
        private var roundCounter: Int = 1
        /**
         * Both decodeA's running differences and many of the argument bytes passed from
         * requestAttestation come from this array. Those call sites read indices up to 76, so it
         * must hold at least 77 entries when requestAttestation runs.
         */
        private var byteTable: ByteArray = byteArrayOf()
        /**
         * Used only as KEY_OFFSET ushr 1, which gives 22, the start position for decoding the
         * response method name.
         */
        const val KEY_OFFSET: Int = 45
        private var stepCounter: Int = 0

        /**
         * With roundCounter at 1, sum is 1 + 107 = 108, so stepCounter becomes 108 and the even
         * sum skips the throw.
         */
        init {
            initKeys()
            byteTable = byteArrayOf()
            val sum = roundCounter + 107
            stepCounter = sum % 128
            if (sum % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        /**
         * Holds every key assignment in one place so init can call it first, before anything reads
         * the keys.
         */
        private fun initKeys() {
            charArrayKey = charArrayOf()
            seed = -7204295457826143738L
            charKeyA = '\u1dde'
            charKeyB = '\uca91'
            charKeyC = '\ufc86'
            charKeyD = '\ub192'
        }

        // Rebuilds an obfuscated string from the byte table, one running difference per byte.
        private fun decodeA(lengthKey: Byte, start: Short, seedKey: Byte, holder: Array<Any?>) {
            // These counter writes only feed other counter arithmetic. The decoded string does not
            // depend on them.
            val entry = stepCounter + 19
            var parity = entry % 128
            roundCounter = parity
            // The first output byte is seedKey * 2 + 97, truncated to a byte; for example, seedKey
            // 3 gives 103.
            var value = seedKey * 2 + 97
            // The output length shrinks as lengthKey grows: lengthKey 60 gives 5 bytes. A
            // lengthKey of 65 or more gives an empty or negative size, and the first write or the
            // array allocation then throws.
            val size = 65 - lengthKey
            val table = byteTable
            // The first difference is read at start + 4, and each later one at the next index, so
            // a string of n bytes consumes table[start + 4] through table[start + n + 2].
            var pos = start + 4
            val result = ByteArray(size)
            val last = size - 1
            var i: Int
            if (table != null) {
                i = 0
            } else {
                parity += 85
                stepCounter = parity % 128
                if (parity % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
                i = 0
                pos++
                value = last - value
            }
            // Each step subtracts the next table byte from the running value. With size 3, start
            // value 103 and table bytes 2 and 5, the output bytes are 103, 101 and 96.
            while (true) {
                result[i] = value.toByte()
                if (i == last) {
                    // Each byte becomes a char with a zero high byte
                    val decoded = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                    val exit = roundCounter + 83
                    stepCounter = exit % 128
                    // The string goes into holder[0] because the method returns Unit; every caller
                    // reads slot 0 and casts it to String.
                    holder[0] = decoded
                    return
                }
                i++
                val d = table[pos]
                pos++
                value -= d
            }
        }

        // Decrypts char pairs with 16 TEA-style rounds and keeps the first `length` chars.
        private fun decodeB(input: String, length: Int, holder: Array<Any?>) {
            // The input is processed two chars at a time and index + 1 is read unguarded, so the
            // input length must be even. The requested length must not exceed it.
            val source = input.toCharArray()
            val decoded: String
            // CipherState.index is shared static state used as the loop cursor. Holding
            // CipherState.lock stops two concurrent decodes from advancing the same cursor and
            // skipping or repeating pairs.
            synchronized(CipherState.lock) {
                val dest = CharArray(source.size)
                CipherState.index = 0
                val window = CharArray(2)
                while (CipherState.index < source.size) {
                    window[0] = source[CipherState.index]
                    window[1] = source[CipherState.index + 1]
                    // The round key starts at this constant and drops by the same step after each
                    // of the 16 rounds. It stays an Int; only the toChar conversions cut results
                    // to 16 bits.
                    var key = 58224
                    for (rounds in 0 until 16) {
                        val high = window[1].code
                        val low = window[0].code
                        // The second char is updated first, from the first char, the round key and
                        // keys D and B. The first char is then updated from this new value, so
                        // swapping the two steps would change every output.
                        val mixed = (high - ((low + key) xor ((low shl 4) + charKeyD.code) xor ((low ushr 5) + charKeyB.code))).toChar()
                        window[1] = mixed
                        val mix = (mixed.code + key) xor ((mixed.code shl 4) + charKeyA.code)
                        window[0] = (low - (((mixed.code ushr 5) + charKeyC.code) xor mix)).toChar()
                        key -= 40503
                    }
                    dest[CipherState.index] = window[0]
                    dest[CipherState.index + 1] = window[1]
                    CipherState.index += 2
                }
                // Only the first length chars are kept, which drops the padding char when the
                // plain text has odd length.
                decoded = String(dest, 0, length)
            }
            holder[0] = decoded
        }

        /**
         * Either returns the reflectively built result object or throws, whether the failure came
         * from the attestation Task, from a null response value, or from the reflection itself.
         */
        @JvmStatic
        @OptIn(DelicateCoroutinesApi::class)
        fun requestAttestation(context: Context, nonce: String): Any {
            val entry = roundCounter + 73
            stepCounter = entry % 128
            // Calls a one-parameter static factory with the context; invoke receives null as its
            // receiver because the method is static.
            val safetyNetClient = try {
                val clientArgs = arrayOf<Any?>(context)
                val className = arrayOfNulls<Any>(1)
                decodeA((-byteTable[76]).toByte(), 211.toShort(), byteTable[13], className)
                val clientClass = Class.forName(className[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decodeA((byteTable[46] + 1).toByte(), 203.toShort(), byteTable[7], methodName)
                val factoryName = methodName[0] as String
                val parameterTypes = arrayOfNulls<Class<*>>(1)
                val typeKey = byteTable[28]
                val typeStart = byteTable[42].toShort()
                val typeName = arrayOfNulls<Any>(1)
                decodeA(typeKey, typeStart, typeStart.toByte(), typeName)
                parameterTypes[0] = Class.forName(typeName[0] as String)
                clientClass.getMethod(factoryName, *parameterTypes).invoke(null, *clientArgs)
            } catch (e: Throwable) {
                // Reflection wraps thrown exceptions in InvocationTargetException. Rethrowing the
                // cause lets callers see the real exception, and e itself is rethrown when there
                // is no cause. Every later catch block follows the same rule.
                throw e.cause ?: e
            }
            View.MeasureSpec.getSize(0)
            AudioTrack.getMaxVolume()
            Color.red(0)
            // The nonce is sent as its UTF-8 bytes, as the first argument of the attest call.
            val nonceData = nonce.toByteArray(Charsets.UTF_8)
            Color.blue(0)
            // Color.argb(0, 0, 0, 0) is 0, so 39 chars of the decoded argument are kept.
            val argumentLength = Color.argb(0, 0, 0, 0) + 39
            val argumentHolder = arrayOfNulls<Any>(1)
            decodeB("", argumentLength, argumentHolder)
            val attestArgument = (argumentHolder[0] as String).intern()
            @Suppress("UNCHECKED_CAST")
            val task = try {
                val attestArgs = arrayOfNulls<Any>(2)
                attestArgs[1] = attestArgument
                attestArgs[0] = nonceData
                val clientName = arrayOfNulls<Any>(1)
                decodeA((byteTable[60] - 1).toByte(), 97.toShort(), byteTable[13], clientName)
                val clientClass = Class.forName(clientName[0] as String)
                val attestName = arrayOfNulls<Any>(1)
                decodeA(59.toByte(), 144.toShort(), byteTable[42], attestName)
                clientClass.getMethod(attestName[0] as String, ByteArray::class.java, String::class.java)
                    .invoke(safetyNetClient, *attestArgs) as Task<SafetyNetApi.AttestationResponse>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            TextUtils.getCapsMode("", 0, 0)
            TypedValue.complexToFloat(0)
            TextUtils.indexOf("", '0')

            // runCatching turns any throwable into the result, whether it comes from listener
            // registration or from the failure handler resuming with an exception. That lets the
            // report step run before the rethrow. runBlocking holds the calling thread until the
            // continuation is resumed.
            val attempt = runCatching {
                runBlocking {
                    // The continuation is resumed by whichever listener the Task calls: the
                    // success chain through SuccessListenerAdapter and ResumeWithResponse, or
                    // FailureHandler.
                    suspendCoroutine<SafetyNetApi.AttestationResponse> { continuation ->
                        val successListener = SuccessListenerAdapter(ResumeWithResponse(continuation))
                        // Calls a one-argument method on the Task with the success listener. Its
                        // return value becomes the receiver for registering the failure handler,
                        // so the two registrations must stay in this order.
                        val listenedTask = try {
                            val listenerArgs = arrayOf<Any?>(successListener)
                            val table = RegistrationCipher.byteTable
                            val classKey = table[76]
                            val taskName = arrayOfNulls<Any>(1)
                            // (classKey or 0x72).toByte().toInt() keeps only the low byte and
                            // sign-extends it, so the start position can be negative when bit 7 is
                            // set.
                            RegistrationCipher.decode(classKey.toShort(), (classKey.toInt() or 0x72).toByte().toInt(), classKey.toInt(), taskName)
                            val taskClass = Class.forName(taskName[0] as String)
                            val methodName = arrayOfNulls<Any>(1)
                            RegistrationCipher.decode(table[2].toShort(), (-table[27]).toByte().toInt(), table[9].toInt(), methodName)
                            val addName = methodName[0] as String
                            val parameterTypes = arrayOfNulls<Class<*>>(1)
                            val typeKey = table[9]
                            val typeName = arrayOfNulls<Any>(1)
                            RegistrationCipher.decode(typeKey.toShort(), typeKey.toInt(), table[76].toInt(), typeName)
                            parameterTypes[0] = Class.forName(typeName[0] as String)
                            taskClass.getMethod(addName, *parameterTypes).invoke(task, *listenerArgs)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // Only counter bookkeeping sits between the two registrations; both
                        // listeners capture the same continuation.
                        val failureHandler = FailureHandler(continuation)
                        val step = RegistrationCipher.stepCounter + 97
                        RegistrationCipher.parityCounter = step % 128
                        try {
                            val listenerArgs = arrayOf<Any?>(failureHandler)
                            val table = RegistrationCipher.byteTable
                            val classKey = table[76]
                            val taskName = arrayOfNulls<Any>(1)
                            RegistrationCipher.decode(classKey.toShort(), (classKey.toInt() or 0x72).toByte().toInt(), classKey.toInt(), taskName)
                            val taskClass = Class.forName(taskName[0] as String)
                            val methodName = arrayOfNulls<Any>(1)
                            RegistrationCipher.decode(table[2].toShort(), table[32].toInt(), table[9].toInt(), methodName)
                            val addName = methodName[0] as String
                            val parameterTypes = arrayOfNulls<Class<*>>(1)
                            val typeKey = table[9]
                            val typeName = arrayOfNulls<Any>(1)
                            RegistrationCipher.decode(typeKey.toShort(), (typeKey.toInt() or 0x53).toByte().toInt(), table[76].toInt(), typeName)
                            parameterTypes[0] = Class.forName(typeName[0] as String)
                            // Registration happens on listenedTask, the Task returned by the
                            // success registration, rather than on the original task.
                            taskClass.getMethod(addName, *parameterTypes).invoke(listenedTask, *listenerArgs)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
            }

            val failure = attempt.exceptionOrNull()
            if (failure != null) {
                // The middle argument below is 19 minus the sign of the scroll friction, computed
                // as -1, 0 or 1.
                val lookupChar = (21662 - TextUtils.getOffsetAfter("", 0)).toChar()
                val scrollFriction = ViewConfiguration.getScrollFriction()
                (ClassTable.resolve(
                    lookupChar,
                    19 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2163
                ) as Class<*>).getField("").get(null)
                // The report step below runs only when this static no-argument call returns a
                // non-null object.
                val reporter = try {
                    (ClassTable.resolve(
                        ((ViewConfiguration.getFadingEdgeLength() shr 16) + 21662).toChar(),
                        18 - Drawable.resolveOpacity(0, 0),
                        2163 - TextUtils.getOffsetAfter("", 0)
                    ) as Class<*>).getMethod("").invoke(null)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                if (reporter != null) {
                    try {
                        val reportChar = (TextUtils.indexOf("", "") + 21662).toChar()
                        val complexValue = TypedValue.complexToFloat(0)
                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        (ClassTable.resolve(
                            reportChar,
                            (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1) + 18,
                            (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 2164
                        ) as Class<*>).getMethod("").invoke(null)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    ExpandableListView.getPackedPositionForChild(0, 0)
                    ExpandableListView.getPackedPositionType(0L)
                    PointF.length(0.0f, 0.0f)
                    // The class built below must have a constructor taking
                    // CoroutineExceptionHandler.Key, and its instance is cast to
                    // CoroutineExceptionHandler.
                    val key = CoroutineExceptionHandler.Key
                    val handlerInstance = try {
                        val handlerArgs = arrayOf<Any?>(key)
                        (ClassTable.resolve(
                            (9600 - KeyEvent.getDeadChar(0, 0)).toChar(),
                            38 - TextUtils.getTrimmedLength(""),
                            TextUtils.indexOf("", "", 0, 0) + 2276
                        ) as Class<*>).getDeclaredConstructor(CoroutineExceptionHandler.Key::class.java).newInstance(*handlerArgs)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val handler = handlerInstance as CoroutineExceptionHandler
                    val scope: CoroutineScope = GlobalScope
                    val handlerContext: CoroutineContext = handler
                    // The block is built with the failure and a null continuation, then cast to a
                    // suspend lambda. Launching it in GlobalScope keeps it detached, so it does
                    // not hold up the rethrow, and the handler receives whatever it throws.
                    val reportBlock = try {
                        val blockArgs = arrayOfNulls<Any>(2)
                        blockArgs[1] = null
                        blockArgs[0] = failure
                        (ClassTable.resolve(
                            View.resolveSizeAndState(0, 0, 0).toChar(),
                            TextUtils.getTrimmedLength("") + 38,
                            2238 - ExpandableListView.getPackedPositionGroup(0L)
                        ) as Class<*>).getDeclaredConstructor(Throwable::class.java, Continuation::class.java).newInstance(*blockArgs)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    @Suppress("UNCHECKED_CAST")
                    scope.launch(handlerContext, block = reportBlock as suspend CoroutineScope.() -> Unit)
                }
            }
            // Rethrows the attestation failure after any report has been launched; on success it
            // unwraps the response.
            val response = attempt.getOrThrow()
            ExpandableListView.getPackedPositionType(0L)
            Drawable.resolveOpacity(0, 0)
            Color.blue(0)
            // A no-argument method on the response supplies the value that decides between
            // building a result and building an error.
            val responseValue = try {
                val className = arrayOfNulls<Any>(1)
                decodeA(byteTable[42], byteTable[31].toShort(), byteTable[13], className)
                val responseClass = Class.forName(className[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                // KEY_OFFSET ushr 1 is 45 / 2 = 22, the start position for the method name.
                decodeA((-byteTable[11]).toByte(), (KEY_OFFSET ushr 1).toShort(), byteTable[7], methodName)
                responseClass.getMethod(methodName[0] as String).invoke(response)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            if (responseValue != null) {
                // Only counter state changes here. roundCounter is written twice, so it ends as
                // (stepCounter + 5) % 128.
                val sum = roundCounter + 75
                val parity = sum % 128
                stepCounter = parity
                val next = parity + 107
                roundCounter = next % 128
                val last = parity + 5
                roundCounter = last % 128
                return try {
                    // The last two constructor parameters follow Kotlin's default-argument
                    // constructor form: an int bitmask of defaulted parameters, then a marker.
                    // Mask 2 sets bit 1, so the second parameter, the ByteString passed as null,
                    // takes its default value.
                    val resultArgs = arrayOfNulls<Any>(4)
                    resultArgs[3] = null
                    resultArgs[2] = 2
                    resultArgs[1] = null
                    resultArgs[0] = responseValue
                    val resultName = arrayOfNulls<Any>(1)
                    decodeA(byteTable[5], 149.toShort(), byteTable[13], resultName)
                    Class.forName(resultName[0] as String)
                        .getDeclaredConstructor(String::class.java, ByteString::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
                        .newInstance(*resultArgs)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // This branch runs when the response value is null. The error code is read from a
            // static field of a class that ClassTable resolves.
            val errorCode = (ClassTable.resolve(
                (36223 - ImageFormat.getBitsPerPixel(0)).toChar(),
                (ViewConfiguration.getLongPressTimeout() shr 16) + 22,
                1658 - TextUtils.indexOf("", '0', 0, 0)
            ) as Class<*>).getField("").get(null)
            val scrollFriction = ViewConfiguration.getScrollFriction()
            // The decoded message keeps 38 chars plus the sign of the scroll friction.
            val messageLength = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 38
            val messageHolder = arrayOfNulls<Any>(1)
            decodeB("", messageLength, messageHolder)
            val message = (messageHolder[0] as String).intern()
            val error = try {
                val errorArgs = arrayOfNulls<Any>(6)
                errorArgs[5] = null
                // Mask 12 sets bits 2 and 3 (4 + 8), so the third and fourth parameters, the
                // RestResponse and the Throwable, take their defaults while the code and message
                // are passed through.
                errorArgs[4] = 12
                errorArgs[3] = null
                errorArgs[2] = null
                errorArgs[1] = message
                errorArgs[0] = errorCode
                val errorChar = (AndroidCharacter.getMirror('0').code + 16300).toChar()
                val uptimeMillis = SystemClock.uptimeMillis()
                (ClassTable.resolve(
                    errorChar,
                    (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 17,
                    1681 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                ) as Class<*>).getDeclaredConstructor(
                    ClassTable.resolve(
                        (36224 - View.combineMeasuredStates(0, 0)).toChar(),
                        22 - (ViewConfiguration.getLongPressTimeout() shr 16),
                        1659 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                    ) as Class<*>,
                    String::class.java,
                    RestResponse::class.java,
                    Throwable::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java
                ).newInstance(*errorArgs) as Throwable
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Callers see this built error as the only outcome when attestation succeeds but the
            // response value is null.
            throw error
        }

        // Key table and counters used while registering the task listeners.
        private object RegistrationCipher {
            const val SEED_OFFSET: Int = 87
            var parityCounter: Int = 1
            var stepCounter: Int = 0
            var byteTable: ByteArray = byteArrayOf()

            /**
             * stepCounter starts at 1 + 113 = 114.
             */
            init {
                val sum = parityCounter + 113
                stepCounter = sum % 128
            }

            /**
             * Works like decodeA but adds each table byte instead of subtracting it. It also
             * starts reading at 119 - start, and its length is 46 - lengthKey * 13, so lengthKey 3
             * gives 7 bytes.
             */
            fun decode(lengthKey: Short, start: Int, seedKey: Int, holder: Array<Any?>) {
                val current = parityCounter
                val entry = current + 39
                stepCounter = entry % 128
                // The first byte is seedKey * 2 + 97; for example, seedKey 1 gives 99.
                var value = seedKey * 2 + 97
                val table = byteTable
                val size = 46 - lengthKey * 13
                var pos = 119 - start
                val result = ByteArray(size)
                var i = -1
                val last = size - 1
                if (table == null) {
                    val shifted = current + 47
                    stepCounter = shifted % 128
                    if (shifted % 2 != 0) {
                        throw NullPointerException()
                    }
                    value = last + value
                    pos++
                }
                // i starts at -1 and is incremented before the write, so slot 0 gets the seed
                // byte. With bytes 1 and 2 at the read position, a 3-byte result is 99, 100 and
                // 102.
                while (true) {
                    i++
                    result[i] = value.toByte()
                    if (i == last) {
                        // Each byte becomes a char with a zero high byte
                        val decoded = String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                        val exit = stepCounter + 11
                        parityCounter = exit % 128
                        holder[0] = decoded
                        return
                    }
                    // The next byte is read only after the last-index check, so an n-byte string
                    // consumes n - 1 table bytes.
                    value = table[pos] + value
                    pos++
                }
            }
        }

        /**
         * Adapts a plain function type to resume the suspended attestation coroutine with the
         * Task's response. The counters it reads and writes are its own companion's, not the outer
         * ones.
         */
        private class ResumeWithResponse(
            private val continuation: Continuation<SafetyNetApi.AttestationResponse>
        ) : (SafetyNetApi.AttestationResponse) -> Unit {

            private fun deliver(response: SafetyNetApi.AttestationResponse) {
                val current = stepCounter
                // (a and b) + (a or b) equals a + b, so sum is stepCounter + 63. With stepCounter
                // 0 the sum is 63, which is odd, so the method returns normally.
                val sum = (current and 0x3f) + (current or 0x3f)
                parityCounter = sum % 128
                if (sum % 2 != 0) {
                    continuation.resume(response)
                    val next = stepCounter
                    val nextSum = (next and 0x75) + (next or 0x75)
                    parityCounter = nextSum % 128
                    return
                }
                // On an even sum the continuation is still resumed first, and the
                // NullPointerException then propagates to the success listener's caller.
                continuation.resume(response)
                throw NullPointerException()
            }

            override fun invoke(response: SafetyNetApi.AttestationResponse) {
                val entry = stepCounter + 26 - 1
                parityCounter = entry % 128
                deliver(response)
                val current = parityCounter
                // By the same identity, exit is parityCounter + 19.
                val exit = (current and 0x13) + (current or 0x13)
                stepCounter = exit % 128
            }

            companion object {
                private var parityCounter: Int = 1
                private var stepCounter: Int = 0
            }
        }

        /**
         * Resumes the attestation coroutine with the Task's exception, which runCatching in
         * requestAttestation then captures.
         */
        private class FailureHandler(
            private val continuation: Continuation<SafetyNetApi.AttestationResponse>
        ) : OnFailureListener {

            override fun onFailure(e: Exception) {
                // With stepCounter 0, entry is 105, which is odd, so the first branch resumes with
                // the exception. Exit is then 105 + 83 = 188, which is even, so no throw follows.
                // The counters persist, so later calls can take other branches.
                val entry = stepCounter + 105
                parityCounter = entry % 128
                if (entry % 2 != 0) {
                    ViewConfiguration.getDoubleTapTimeout()
                    continuation.resumeWithException(e)
                } else {
                    ViewConfiguration.getDoubleTapTimeout()
                    continuation.resumeWithException(e)
                    // Resuming happens before this throw, so the coroutine still receives the
                    // original exception.
                    throw ArithmeticException("/ by zero")
                }
                val exit = parityCounter + 83
                stepCounter = exit % 128
                if (exit % 2 != 0) {
                    throw ArithmeticException("/ by zero")
                }
            }

            companion object {
                private var parityCounter: Int = 1
                private var stepCounter: Int = 0
                private var emptyTable: IntArray = intArrayOf()
            }
        }

        /**
         * Implements the Play services success listener by forwarding the response to the wrapped
         * function, which here is a ResumeWithResponse.
         */
        private class SuccessListenerAdapter(
            private val function: (SafetyNetApi.AttestationResponse) -> Unit
        ) : OnSuccessListener<SafetyNetApi.AttestationResponse> {

            init {
                Process.getGidForName("")
            }

            /**
             * From fresh counters, entry is 29 and exit is 29 + 105 = 134, which is even, so the
             * call returns normally. An odd exit would throw only after the function has already
             * run.
             */
            override fun onSuccess(result: SafetyNetApi.AttestationResponse) {
                val entry = stepCounter + 29
                parityCounter = entry % 128
                function(result)
                val exit = parityCounter + 105
                stepCounter = exit % 128
                if (exit % 2 == 0) {
                    return
                }
                throw NullPointerException()
            }

            companion object {
                private var firstMask: Char = '\uc45b'
                private var secondMask: Char = '\u4c4e'
                private var thirdMask: Char = '\ud4cd'
                private var fourthMask: Char = '\u654f'
                private var parityCounter: Int = 1
                private var stepCounter: Int = 0
            }
        }
    }
}
