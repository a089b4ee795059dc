/*
 * Serves the COTS AIDL calls by forwarding them to a controller object whose types and methods are
 * found at run time through ClassTable and reflection. discoverReader, activateReader and
 * collectPaymentMethod each first fetch a shared state object from a static field, rebuilding it
 * when the timestamp stored beside it is -1 or older than a fixed window. They then compare two
 * integers read from that object and do their work only when the two match; otherwise they collect
 * six values into an ErrorReport, pass it to a reporting method and throw a RuntimeException.
 * activate stores the country code that awaitCollection later puts into the CollectActivity
 * intent. Collection blocks the binder thread until ResultChannel yields a result, which
 * cancelCollectPaymentMethod can supply.
 */
package com.zalratec.service

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Parcelable
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.s.p.ArmadaClient as PosConfigLoader
import com.s.p.BillingHub
import com.s.p.ClientSource
import com.s.p.CotsReader as ReaderResult
import com.s.p.ResultChannel
import com.zalratec.callback.ReaderListener
import com.zalratec.cipher.FeistelState
import com.zalratec.cipher.TableState
import com.zalratec.classes.ClassTable
import com.zalratec.report.ErrorReport
import com.zalratec.report.Report
import com.zalratec.session.SessionInfo
import com.zalratec.ui.CollectActivity
import com.stripe.cots.aidlservice.CotsActivateReaderRequest
import com.stripe.cots.aidlservice.CotsActivateReaderResponse
import com.stripe.cots.aidlservice.CotsCancelCollectPaymentMethodRequest
import com.stripe.cots.aidlservice.CotsCancelCollectPaymentMethodResponse
import com.stripe.cots.aidlservice.CotsCollectPaymentMethodRequest
import com.stripe.cots.aidlservice.CotsCollectPaymentMethodResponse
import com.stripe.cots.aidlservice.CotsContactlessResult
import com.stripe.cots.aidlservice.CotsDisconnectReaderRequest
import com.stripe.cots.aidlservice.CotsDisconnectReaderResponse
import com.stripe.cots.aidlservice.CotsDiscoverReaderRequest
import com.stripe.cots.aidlservice.CotsDiscoverReaderResponse
import com.stripe.cots.aidlservice.CotsReader
import com.stripe.cots.aidlservice.CotsSetFakedContactlessOutcomeRequest
import com.stripe.cots.aidlservice.CotsSetFakedContactlessOutcomeResponse
import com.stripe.cots.aidlservice.CotsAidlInterface
import com.stripe.cots.common.CotsError
import com.stripe.cots.common.CotsFakedContactlessOutcomeRepository
import com.stripe.cots.common.CotsStatusManager
import com.stripe.jvmcore.currency.Amount
import com.stripe.proto.api.armada.DownloadMobilePosConfigRequest
import com.stripe.proto.model.common.DeviceInfo
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.DefaultConstructorMarker
import okio.ByteString

// COTS AIDL interface implementation
class ReaderService(
    context: Context,
    controller: Any,
    configLoader: PosConfigLoader,
    connectResult: ReaderResult,
) : CotsAidlInterface, ClientSource {
    /**
     * Country code from the latest activation. activate writes it, disconnect resets it to null,
     * and awaitCollection copies it into the CollectActivity intent, so a collection with no
     * activation in effect sends null as that extra.
     */
    private var countryCode: String? = null
    /**
     * Supplies the package name and version for SessionInfo in activate, and is the context that
     * starts CollectActivity in awaitCollection.
     */
    private val context: Context
    /**
     * Receiver of most reflective calls. loadReader, activate, disconnect, collectPaymentMethod
     * and awaitCollection resolve a type through ClassTable and invoke a method on this object, so
     * its run-time class must expose those methods.
     */
    private val controller: Any
    /**
     * Provides the device info and the coroutine scope that activate uses to start the POS config
     * download.
     */
    private val configLoader: PosConfigLoader
    /**
     * Returned unchanged as the success result of loadReader and activate; their failure paths
     * build a new ReaderResult instead.
     */
    private val connectResult: ReaderResult

    /**
     * Constructor arguments are stored as they are; nothing here checks the controller's type, so
     * a mismatch shows up only when a later reflective call fails.
     */
    init {
        this.context = context
        this.controller = controller
        this.configLoader = configLoader
        this.connectResult = connectResult
    }

    /**
     * Decoding tables shared by every instance. The static initializer runs once when the class
     * loads, so the tables are set before any decode helper or entry point reads them.
     */
    companion object {
        /**
         * Public static int, assigned by initCipherBytes while the class loads.
         */
        @JvmField
        var seed = 0
        /**
         * Selects the char argument in decodeTable, but only when useByteSource is false.
         */
        private var useCharSource = false
        /**
         * Source array for decodeBytes; the gate checks and the result conversions also read
         * single entries from it to compute the arguments they pass to decodeBytes.
         */
        private var cipherBytes: ByteArray? = null
        /**
         * Subtracted from every char that decodeTable looks up in alphabet.
         */
        private var charShift = 0
        /**
         * Lookup table that decodeTable indexes after shifting each input element.
         */
        private var alphabet: CharArray? = null
        /**
         * Checked first by decodeTable; when true the byte argument is used whatever useCharSource
         * holds.
         */
        private var useByteSource = false
        /**
         * Master key array for decodeBlocks. Each call clones it first, so mixKeys only ever works
         * on the copy and the shared array is left as it was.
         */
        private var keySchedule: IntArray? = null

        /**
         * initTables runs before initCipherBytes; both only assign fields, and the decode helpers
         * read those fields under their own locks.
         */
        init {
            initTables()
            initCipherBytes()
        }

        // Decodes a string by reading the alphabet table backwards from one of three sources
        private fun decodeTable(codes: IntArray?, shift: Int, chars: String?, bytes: String?, os: Array<Any?>) {
            // Output position i takes the input element at length-1-i, so the string comes out
            // reversed. Each element is shifted to form an index into alphabet, and charShift is
            // then subtracted from the char found there. For example, three codes [a, b, c] yield
            // chars built from c, then b, then a. Bytes are converted with ISO_8859_1, so each
            // char of the byte argument becomes exactly one byte.
            val bs = bytes?.toByteArray(Charsets.ISO_8859_1)
            val cs = chars?.toCharArray()
            // The loop counter and length live in the shared TableState fields rather than in
            // locals, so two decodes running at once would overwrite each other's counters without
            // this lock.
            val result = synchronized(TableState.lock) {
                val table = alphabet
                val offset = charShift
                // Byte source first, then char source, then the int codes. The flags come from
                // initTables, so every call in a process takes the same branch whatever arguments
                // the caller supplies.
                if (useByteSource) {
                    TableState.length = bs!!.size
                    val decoded = CharArray(TableState.length)
                    TableState.index = 0
                    while (TableState.index < TableState.length) {
                        decoded[TableState.index] =
                            table!![bs[TableState.length - 1 - TableState.index] + shift] - offset
                        TableState.index++
                    }
                    String(decoded)
                } else if (useCharSource) {
                    TableState.length = cs!!.size
                    val decoded = CharArray(TableState.length)
                    TableState.index = 0
                    while (TableState.index < TableState.length) {
                        decoded[TableState.index] =
                            table!![cs[TableState.length - 1 - TableState.index].code - shift] - offset
                        TableState.index++
                    }
                    String(decoded)
                } else {
                    TableState.length = codes!!.size
                    val decoded = CharArray(TableState.length)
                    TableState.index = 0
                    while (TableState.index < TableState.length) {
                        decoded[TableState.index] =
                            table!![codes[TableState.length - 1 - TableState.index] - shift] - offset
                        TableState.index++
                    }
                    String(decoded)
                }
            }
            // The result goes back through os[0], the caller's one-slot array; each caller reads
            // it right after the call and interns it before use.
            os[0] = result
        }

        // Decodes a string from 32-bit block pairs with a 16-round Feistel network
        private fun decodeBlocks(blocks: IntArray, length: Int, os: Array<Any?>) {
            // left, right and index are shared fields of FeistelState, so this lock keeps
            // concurrent callers from mixing their block state.
            val result = synchronized(FeistelState.lock) {
                val cs = CharArray(4)
                // Two output chars per input int, because each int is split into its high and low
                // 16-bit halves.
                val cs1 = CharArray(blocks.size shl 1)
                // mixKeys changes the array it is given, so it gets a per-call clone; every call
                // starts from the same master schedule.
                val keys = keySchedule!!.clone()
                FeistelState.index = 0
                // Input ints are consumed in pairs, and each pair forms one 64-bit block; the loop
                // reads blocks[index + 1], so it expects an even count.
                while (FeistelState.index < blocks.size) {
                    cs[0] = (blocks[FeistelState.index] shr 16).toChar()
                    cs[1] = blocks[FeistelState.index].toChar()
                    cs[2] = (blocks[FeistelState.index + 1] shr 16).toChar()
                    cs[3] = blocks[FeistelState.index + 1].toChar()
                    // The four chars are joined back into two 32-bit halves; for instance an int
                    // 0x00410042 gives cs[0] = 0x0041, cs[1] = 0x0042 and left = 0x00410042.
                    FeistelState.left = (cs[0].code shl 16) + cs[1].code
                    FeistelState.right = (cs[2].code shl 16) + cs[3].code
                    // Keys are mixed before the rounds of each block, so two equal input blocks at
                    // different positions pass through different round keys.
                    FeistelState.mixKeys(keys)
                    // Each of the sixteen rounds XORs left with round key i, sets right to
                    // round(left) XOR right, and then swaps the halves.
                    for (i1 in 0 until 16) {
                        FeistelState.left = FeistelState.left xor keys[i1]
                        FeistelState.right = FeistelState.round(FeistelState.left) xor FeistelState.right
                        val i2 = FeistelState.left
                        FeistelState.left = FeistelState.right
                        FeistelState.right = i2
                    }
                    // Undoes the swap of the last round, then XORs right with keys[16] and left
                    // with keys[17], so the schedule is read up to index 17.
                    val i1 = FeistelState.left
                    FeistelState.left = FeistelState.right
                    FeistelState.right = i1
                    FeistelState.right = i1 xor keys[16]
                    FeistelState.left = FeistelState.left xor keys[17]
                    // Each 32-bit half is split back into a high and a low char; toChar keeps the
                    // low 16 bits.
                    cs[0] = (FeistelState.left ushr 16).toChar()
                    cs[1] = FeistelState.left.toChar()
                    cs[2] = (FeistelState.right ushr 16).toChar()
                    cs[3] = FeistelState.right.toChar()
                    // Mixing again after the block carries the key change into the next block of
                    // the same call.
                    FeistelState.mixKeys(keys)
                    // Block index counts ints, and each int yields two chars, so the block
                    // starting at int 2 fills cs1[4] through cs1[7].
                    cs1[FeistelState.index shl 1] = cs[0]
                    cs1[(FeistelState.index shl 1) + 1] = cs[1]
                    cs1[(FeistelState.index shl 1) + 2] = cs[2]
                    cs1[(FeistelState.index shl 1) + 3] = cs[3]
                    FeistelState.index += 2
                }
                // Trims to the requested length, which drops padding chars from the last block; a
                // length greater than twice the block count makes this constructor throw.
                String(cs1, 0, length)
            }
            os[0] = result
        }

        @JvmStatic
        internal fun initCipherBytes() {
            cipherBytes = byteArrayOf()
            seed = 189
        }

        // Decodes a string from the running differences of the cipher bytes
        private fun decodeBytes(lengthSeed: Short, offset: Short, start: Int, os: Array<Any?>) {
            // Builds lengthSeed * 12 + 4 bytes; lengthSeed 2 gives 28. The first byte is 110 -
            // start, and each next byte is the previous one minus the next cipher byte plus 2.
            // With start 10 the first byte is 100, and a next cipher byte of 5 makes the second
            // byte 97.
            var i1 = 110 - start
            val bs = cipherBytes
            val i2 = lengthSeed * 12 + 4
            // The read index starts at offset + 4 and is incremented before the first read, so the
            // first cipher byte used is cipherBytes[offset + 5].
            var i3 = offset + 4
            val bs1 = ByteArray(i2)
            val i4 = i2 - 1
            var i5: Int
            if (bs == null) {
                i5 = 0
                i1 = i4 - i1 + 2
            } else {
                i5 = 0
            }
            while (true) {
                // Incremented on every pass, including the final one that returns before any read.
                i3++
                bs1[i5] = i1.toByte()
                if (i5 == i4) {
                    // ISO_8859_1 maps each byte to one char, so the string length equals the byte
                    // count.
                    os[0] = String(bs1, Charsets.ISO_8859_1)
                    return
                }
                i5++
                i1 = i1 - bs!![i3] + 2
            }
        }

        @JvmStatic
        internal fun initTables() {
            useCharSource = true
            alphabet = charArrayOf()
            useByteSource = true
            charShift = 62
            keySchedule = intArrayOf()
        }
    }

    /**
     * Blocks the calling thread in runBlocking while a suspend method of the controller runs, then
     * sorts its result into success, a CotsError failure, or an exception.
     */
    fun loadReader(): ReaderResult {
        val o = runBlocking {
            val target = controller
            // The controller method gets the current continuation as its last argument. It either
            // returns a value right away or returns the suspended marker, in which case
            // runBlocking waits until the controller resumes the continuation.
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                try {
                    val c = ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 21662).toChar()
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    (ClassTable.resolve(
                        c,
                        (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 18,
                        2162 - ImageFormat.getBitsPerPixel(0)
                    ) as Class<*>).getMethod("", Continuation::class.java).invoke(target, continuation)
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions thrown by the target in
                    // InvocationTargetException; rethrowing the cause gives callers the original
                    // exception, and any other failure is rethrown as it is.
                    throw e.cause ?: e
                }
            }
        }
        // An outcome of the first resolved type counts as success and returns connectResult.
        if (!(ClassTable.resolve(
                (31030 - TextUtils.indexOf("", '0', 0)).toChar(),
                19 - Process.getGidForName(""),
                2776 - AndroidCharacter.getMirror('0').code
            ) as Class<*>).isInstance(o)
        ) {
            // Only two outcome types are accepted; anything else, null included, ends in
            // NoWhenBranchMatchedException.
            if (!(ClassTable.resolve(
                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                    Color.blue(0) + 26,
                    2748 - View.MeasureSpec.getMode(0)
                ) as Class<*>).isInstance(o)
            ) {
                throw NoWhenBranchMatchedException()
            }
            // For the failure type, its Connect method yields the CotsError to report.
            val error = try {
                (ClassTable.resolve(
                    TextUtils.getTrimmedLength("").toChar(),
                    26 - TextUtils.getCapsMode("", 0, 0),
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 2748
                ) as Class<*>).getMethod("Connect").invoke(o) as CotsError
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // A failure result carries an empty serial together with the error.
            return ReaderResult("", error)
        }
        // Same instance each time, so every successful call returns the object passed to the
        // constructor.
        return connectResult
    }

    /**
     * Order matters: session details are stored, the client details are registered, the controller
     * is given the session token and a listener, and its state is checked. Only when the state is
     * not a failure does it start the config download and connect. statusManager defaults to null,
     * and activateReader does not pass one.
     */
    private fun activate(
        sessionToken: String,
        rpcSessionToken: String,
        clientType: String,
        clientVersion: String,
        deviceUuid: String,
        countryCode: String,
        statusManager: CotsStatusManager? = null,
    ): ReaderResult {
        // Stored before any step that can fail, so the field keeps the new country code even if
        // activation later throws or reports an attestation failure.
        this.countryCode = countryCode
        // SessionInfo gets the RPC session token, client version, device UUID, country code, this
        // app's package name and its version name.
        SessionInfo.set(rpcSessionToken, clientVersion, deviceUuid, countryCode, appPackageName(), versionName())
        // Static field Build of the resolved type supplies the receiver for the Dashboard call
        // below.
        val holder = (ClassTable.resolve(
            View.resolveSizeAndState(0, 0, 0).toChar(),
            Color.rgb(0, 0, 0) + 16777235,
            Color.alpha(0) + 3239
        ) as Class<*>).getField("Build").get(null)
        try {
            val c = TextUtils.getOffsetBefore("", 0).toChar()
            val i = 18 - TextUtils.indexOf("", '0', 0)
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            (ClassTable.resolve(
                c, i,
                (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 3239
            ) as Class<*>).getMethod("Dashboard", String::class.java, String::class.java, String::class.java)
                .invoke(holder, clientType, clientVersion, deviceUuid)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val target = controller
        // The listener wraps this service, so controller callbacks raised during Billing reach it.
        val listener: ReaderListener = ReaderServiceListener(this)
        // Hands the session token and listener to the controller's Billing method before its state
        // is read below.
        try {
            val c = (21662 - Color.blue(0)).toChar()
            val complexToFloat = TypedValue.complexToFloat(0)
            (ClassTable.resolve(
                c,
                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 18,
                2163 - View.MeasureSpec.getSize(0)
            ) as Class<*>).getMethod("Billing", String::class.java, ReaderListener::class.java)
                .invoke(target, sessionToken, listener)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val stateTarget = controller
        // The state is read after Billing returns, so it reflects the outcome of that call.
        val state = try {
            (ClassTable.resolve(
                (ExpandableListView.getPackedPositionType(0L) + 21662).toChar(),
                MotionEvent.axisFromString("") + 19,
                (Process.myTid() shr 22) + 2163
            ) as Class<*>).getMethod("Build").invoke(stateTarget)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // A state of the failure type ends activation here with an attestation error; no config
        // download starts and Connect is not called.
        if ((ClassTable.resolve(
                Gravity.getAbsoluteGravity(0, 0).toChar(),
                19 - (ViewConfiguration.getEdgeSlop() shr 16),
                TextUtils.lastIndexOf("", '0') + 1731
            ) as Class<*>).isInstance(state)
        ) {
            val failure = try {
                (ClassTable.resolve(
                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                    19 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                    View.combineMeasuredStates(0, 0) + 1730
                ) as Class<*>).getMethod("Connect").invoke(state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Reading branches triggers AttestationErrorMapping's initializer on first use, which
            // builds the whole table once.
            val branches = AttestationErrorMapping.branches
            val ordinal = try {
                val c = ExpandableListView.getPackedPositionType(0L).toChar()
                val i = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 16
                val length = PointF.length(0.0f, 0.0f)
                val failureType = ClassTable.resolve(
                    c, i,
                    2995 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
                ) as Class<*>
                val i1 = 127 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                val os = arrayOfNulls<Any>(1)
                decodeTable(null, i1, null, "", os)
                // The method name comes from decodeTable and is interned; the method returns the
                // failure's ordinal, which indexes branches.
                failureType.getMethod((os[0] as String).intern()).invoke(failure) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // branches holds 1 to 4 for mapped ordinals and 0 for the rest. For example, an
            // ordinal whose slot holds 2 gives ATTESTATION_API_CONNECTION_ERROR, while a slot left
            // at 0 gives UNEXPECTED_ERROR.
            val error = when (branches[ordinal]) {
                1 -> CotsError.ATTESTATION_DEVICE_TAMPERED
                2 -> CotsError.ATTESTATION_API_CONNECTION_ERROR
                3 -> CotsError.ATTESTATION_SERVER_ERROR
                4 -> CotsError.ATTESTATION_API_RESPONSE_DECODING
                else -> CotsError.UNEXPECTED_ERROR
            }
            // A null message from the state becomes an empty string, so the result never carries
            // null here.
            val message = try {
                val s8 = (ClassTable.resolve(
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                    19 - View.MeasureSpec.getMode(0),
                    TextUtils.lastIndexOf("", '0', 0, 0) + 1731
                ) as Class<*>).getMethod("Dashboard").invoke(state) as String?
                s8 ?: ""
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The failure result carries an empty serial, the mapped error and the message.
            return ReaderResult("", error, message)
        }
        // Set only on the success path, and overwritten with null when the caller passes no status
        // manager.
        BillingHub.manager = statusManager
        val loader = configLoader
        // Device info comes from the loader's context provider and becomes the first constructor
        // argument of the request.
        val deviceInfo: DeviceInfo = loader.contextProvider.deviceInfo
        val request = try {
            // Arguments for Kotlin's default-arguments constructor: the int is a mask in which a
            // set bit i means parameter i takes its default. 8 sets bit 3, so the ByteString
            // parameter takes its default, and the trailing null fills the
            // DefaultConstructorMarker slot.
            val os = arrayOf<Any?>(deviceInfo, "", null, null, 8, null)
            // Class names for the request, its device-info parameter and its third parameter come
            // from PosConfigLoader.decodeString, with arguments read from
            // PosConfigLoader.stringTable.
            val b = PosConfigLoader.stringTable!![18]
            val b1 = PosConfigLoader.stringTable!![51]
            val os1 = arrayOfNulls<Any>(1)
            PosConfigLoader.decodeString(32.toShort(), b.toShort(), b1.toInt(), os1)
            val requestType = Class.forName(os1[0] as String)
            val b2 = (-PosConfigLoader.stringTable!![33]).toByte()
            val b3 = PosConfigLoader.stringTable!![18]
            val os2 = arrayOfNulls<Any>(1)
            PosConfigLoader.decodeString(b2.toShort(), b3.toShort(), b3.toInt(), os2)
            val deviceInfoType = Class.forName(os2[0] as String)
            val b4 = PosConfigLoader.stringTable!![18]
            val b5 = (-PosConfigLoader.stringTable!![86]).toByte()
            val os3 = arrayOfNulls<Any>(1)
            PosConfigLoader.decodeString(b4.toShort(), b4.toShort(), b5.toInt(), os3)
            val thirdType = Class.forName(os3[0] as String)
            // The parameter types must match the request's constructor exactly, or
            // getDeclaredConstructor throws NoSuchMethodException, which the catch rethrows as it
            // is because it has no cause.
            requestType.getDeclaredConstructor(
                deviceInfoType,
                String::class.java,
                thirdType,
                ByteString::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).newInstance(*os) as DownloadMobilePosConfigRequest
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // The download runs in the loader's scope and is not awaited, so Connect runs and activate
        // returns while the config may still be loading.
        loader.scope.launch { loader.downloadMobilePosConfig(request) }
        val connectTarget = controller
        // Connect is called last, after the download has been launched.
        try {
            (ClassTable.resolve(
                (21661 - TextUtils.indexOf("", '0')).toChar(),
                (Process.myTid() shr 22) + 18,
                KeyEvent.normalizeMetaState(0) + 2163
            ) as Class<*>).getMethod("Connect").invoke(connectTarget)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        return connectResult
    }

    /**
     * Session data is cleared first, then the controller's Billing method runs with no arguments,
     * and the country code is reset last. If the controller call throws, countryCode keeps its old
     * value.
     */
    fun disconnect() {
        SessionInfo.clear()
        val target = controller
        try {
            (ClassTable.resolve(
                ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 21662).toChar(),
                18 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                2163 - Gravity.getAbsoluteGravity(0, 0)
            ) as Class<*>).getMethod("Billing").invoke(target)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        countryCode = null
    }

    /**
     * A reflective Boolean from the controller decides the path. When it is false, the result
     * comes from a static factory and no UI starts; when it is true, the caller's thread blocks in
     * runBlocking until awaitCollection finishes.
     */
    private fun collectPaymentMethod(amount: Amount): Parcelable? {
        val target = controller
        val ready = try {
            val uptimeMillis = SystemClock.uptimeMillis()
            (ClassTable.resolve(
                (uptimeMillis.compareTo(0L) + 21661).toChar(),
                18 - (Process.myTid() shr 22),
                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 2163
            ) as Class<*>).getMethod("").invoke(target) as Boolean
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Not ready: the parcelable from the factory's method is returned as it is, without
        // touching ResultChannel.
        if (!ready) {
            val c = KeyEvent.keyCodeFromString("").toChar()
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val factory = (ClassTable.resolve(
                c,
                23 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                7229 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
            ) as Class<*>).getField("Build").get(null)
            val parcelable = try {
                val uptimeMillis = SystemClock.uptimeMillis()
                (ClassTable.resolve(
                    (uptimeMillis.compareTo(0L) - 1).toChar(),
                    TextUtils.getCapsMode("", 0, 0) + 38,
                    7252 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                ) as Class<*>).getMethod("").invoke(factory) as Parcelable?
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            return parcelable
        }
        // runBlocking ties up the binder thread for the whole card collection, including the time
        // CollectActivity is on screen.
        return runBlocking {
            awaitCollection(amount)
        } as Parcelable?
    }

    /**
     * Sequence: notify the controller, clear ResultChannel, start CollectActivity with amount,
     * currency and country, suspend until a result arrives, then read the controller outcome and
     * either attach a token to the result or build an error result.
     */
    private suspend fun awaitCollection(amount: Amount): Any? {
        val target = controller
        try {
            (ClassTable.resolve(
                ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 21662).toChar(),
                AndroidCharacter.getMirror('0').code - 30,
                TextUtils.getTrimmedLength("") + 2163
            ) as Class<*>).getMethod("Dashboard").invoke(target)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Clearing before the activity starts drops any result left over from an earlier
        // collection or cancel, so only a result published after this point can resume the wait.
        ResultChannel.clear()
        val context = context
        val intent = Intent(context, CollectActivity::class.java)
        // FLAG_ACTIVITY_NEW_TASK is required when an Activity is started from a non-Activity
        // context; CLEAR_TASK also clears any task that activity already has.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val i1 = 126 - packedPositionForChild.compareTo(0L)
        val os = arrayOfNulls<Any>(1)
        decodeTable(null, i1, null, "", os)
        // Each of the three extra keys comes from decodeTable and is interned; the values are the
        // amount, the currency code and the stored country code, in that order.
        intent.putExtra((os[0] as String).intern(), amount.value)
        val complexToFloat = TypedValue.complexToFloat(0)
        val i2 = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 127
        val os1 = arrayOfNulls<Any>(1)
        decodeTable(null, i2, null, "", os1)
        intent.putExtra((os1[0] as String).intern(), amount.currencyCode)
        val i3 = -16777089 - Color.rgb(0, 0, 0)
        val os2 = arrayOfNulls<Any>(1)
        decodeTable(null, i3, null, "", os2)
        intent.putExtra((os2[0] as String).intern(), countryCode)
        // Returns at once; the result arrives later through ResultChannel, from the activity or
        // from cancelCollectPaymentMethod.
        context.startActivity(intent)
        // Suspends on ResultChannel until a result is published; the waiting runBlocking thread
        // stays blocked until then.
        val result = suspendCoroutineUninterceptedOrReturn { ResultChannel.awaitResult(it) }
        val outcomeTarget = controller
        // Outcome is read after the result arrives, so it reflects the state that collection left
        // behind.
        val outcome = try {
            (ClassTable.resolve(
                (21662 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar(),
                18 - ExpandableListView.getPackedPositionGroup(0L),
                TextUtils.indexOf("", "", 0, 0) + 2163
            ) as Class<*>).getMethod("Build").invoke(outcomeTarget)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val c = TextUtils.indexOf("", "").toChar()
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        // First outcome type: its Build value is passed to the result's Dashboard(String) method,
        // and the same result object is returned.
        if ((ClassTable.resolve(
                c,
                zoomControlsTimeout.compareTo(0L) + 20,
                TextUtils.indexOf("", "", 0) + 1480
            ) as Class<*>).isInstance(outcome)
        ) {
            val token = try {
                (ClassTable.resolve(
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                    ExpandableListView.getPackedPositionGroup(0L) + 21,
                    1479 - TextUtils.indexOf("", '0')
                ) as Class<*>).getMethod("Build").invoke(outcome)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            try {
                val c1 = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                val scrollFriction = ViewConfiguration.getScrollFriction()
                (ClassTable.resolve(
                    c1,
                    24 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 7229
                ) as Class<*>).getMethod("Dashboard", String::class.java).invoke(result, token)
                return result
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // Besides the first type, only the second outcome type is accepted; any other outcome
        // throws NoWhenBranchMatchedException.
        if (!(ClassTable.resolve(
                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                (ViewConfiguration.getJumpTapTimeout() shr 16) + 19,
                TextUtils.lastIndexOf("", '0', 0, 0) + 1731
            ) as Class<*>).isInstance(outcome)
        ) {
            throw NoWhenBranchMatchedException()
        }
        // Second outcome type: the returned result is not the one from ResultChannel but a new one
        // built by the factory from a message that decodeBlocks supplies.
        val factory = (ClassTable.resolve(
            TextUtils.indexOf("", "").toChar(),
            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 23,
            7229 - View.MeasureSpec.getSize(0)
        ) as Class<*>).getField("Build").get(null)
        // Requested message length for decodeBlocks, which the result is trimmed to.
        val i4 = Color.argb(0, 0, 0, 0) + 18
        val os3 = arrayOfNulls<Any>(1)
        decodeBlocks(intArrayOf(), i4, os3)
        val message = (os3[0] as String).intern()
        try {
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val elapsedCpuTime = Process.getElapsedCpuTime()
            // The factory's Build(String) output is returned as the collection result, and
            // toContactlessResult later reads its fields reflectively.
            return (ClassTable.resolve(
                (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar(),
                elapsedCpuTime.compareTo(0L) + 37,
                7252 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
            ) as Class<*>).getMethod("Build", String::class.java).invoke(factory, message)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    /**
     * Package name of the app hosting this service, stored in SessionInfo during activation.
     */
    private fun appPackageName(): String {
        return context.packageName
    }

    /**
     * Any exception from the package lookup gives an empty string. getOrDefault covers only
     * failures, so a null versionName from a successful lookup is still returned as null.
     */
    private fun versionName(): String? {
        return runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrDefault("")
    }

    /**
     * Gate check, then discovery. The cached state object is reused while its timestamp is fresh
     * and rebuilt otherwise; if its two integers match, the reader from loadReader is returned,
     * and if not, an error report is sent and a RuntimeException is thrown.
     */
    override fun discoverReader(request: CotsDiscoverReaderRequest): CotsDiscoverReaderResponse {
        // A timestamp of -1 means no state has been stored yet.
        val cached = (ClassTable.resolve(
            (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
            TextUtils.lastIndexOf("", '0', 0) + 16,
            870 - Process.getGidForName("")
        ) as Class<*>).getField("").getLong(null)
        // Reuse window is 1889 ms of elapsedRealtime. A timestamp of 10000 is reused up to 11889
        // and rebuilt from 11890. activateReader uses 1855 ms and collectPaymentMethod 1902 ms, so
        // each entry point may rebuild at a different moment.
        val o: Any?
        if (cached != -1L && cached + 1889L >= SystemClock.elapsedRealtime()) {
            val uptimeMillis = SystemClock.uptimeMillis()
            o = (ClassTable.resolve(
                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                15 - View.MeasureSpec.makeMeasureSpec(0, 0),
                uptimeMillis.compareTo(0L) + 870
            ) as Class<*>).getField("Billing").get(null)
        } else {
            // Cached state missing or stale: rebuild and store it with a fresh timestamp
            val key = try {
                // Class and method names come from decodeBytes with arguments taken from
                // cipherBytes entries; the static method found receives this service and returns
                // the int key.
                val bs = cipherBytes!!
                val b = bs[5]
                val b1 = (bs[34] - 1).toByte()
                val b2 = (-bs[7]).toByte()
                val os1 = arrayOfNulls<Any>(1)
                decodeBytes(b.toShort(), b1.toShort(), b2.toInt(), os1)
                val c = Class.forName(os1[0] as String)
                val bs1 = cipherBytes!!
                val b3 = bs1[5]
                val b4 = (-bs1[2]).toByte()
                val os2 = arrayOfNulls<Any>(1)
                decodeBytes(b3.toShort(), (-b3).toByte().toShort(), b4.toInt(), os2)
                c.getMethod(os2[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The new state object comes from a static Dashboard(key, 0) call on the resolved
            // type.
            o = try {
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val c = (1 - elapsedRealtimeNanos.compareTo(0L)).toChar()
                val i3 = 15 - (ViewConfiguration.getLongPressTimeout() shr 16)
                val maxVolume = AudioTrack.getMaxVolume()
                (ClassTable.resolve(
                    c, i3,
                    872 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                ) as Class<*>).getMethod("Dashboard", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    .invoke(null, key, 0)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (ClassTable.resolve(
                TextUtils.getTrimmedLength("").toChar(),
                TextUtils.indexOf("", '0', 0) + 16,
                870 - TextUtils.lastIndexOf("", '0', 0)
            ) as Class<*>).getField("Billing").set(null, o)
            // elapsedRealtime keeps counting during deep sleep and never goes backwards, so the
            // age check cannot turn negative after a wall-clock change.
            val now: Long = SystemClock.elapsedRealtime()
            (ClassTable.resolve(
                (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 15,
                871 - Gravity.getAbsoluteGravity(0, 0)
            ) as Class<*>).getField("").set(null, now)
        }
        // expected comes from Build() and actual from the method named by an empty string, both
        // read from the same state object.
        val expected = try {
            (ClassTable.resolve(
                (50309 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar(),
                21 - (ViewConfiguration.getTapTimeout() shr 16),
                -16776250 - Color.rgb(0, 0, 0)
            ) as Class<*>).getMethod("Build").invoke(o) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val actual = try {
            (ClassTable.resolve(
                (AndroidCharacter.getMirror('0').code + 50261).toChar(),
                (ViewConfiguration.getLongPressTimeout() shr 16) + 21,
                966 - ((Process.getThreadPriority(0) + 20) shr 6)
            ) as Class<*>).getMethod("").invoke(o) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Matching values are the only path to a discovery response.
        if (actual == expected) {
            return CotsDiscoverReaderResponse(toCotsReader(loadReader()))
        }
        // On a mismatch the six values are read in a fixed order (Dashboard, Connect, Billing,
        // Terminal, the unnamed method, You) and form the detail list of the report.
        val list: MutableList<Any?> = ArrayList()
        val o1 = try {
            (ClassTable.resolve(
                ((KeyEvent.getMaxKeyCode() shr 16) + 50309).toChar(),
                MotionEvent.axisFromString("") + 22,
                TextUtils.indexOf("", "") + 966
            ) as Class<*>).getMethod("Dashboard").invoke(o)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        list.add(o1)
        val o2 = try {
            (ClassTable.resolve(
                (50309 - TextUtils.getOffsetBefore("", 0)).toChar(),
                TextUtils.lastIndexOf("", '0', 0) + 22,
                966 - (ViewConfiguration.getLongPressTimeout() shr 16)
            ) as Class<*>).getMethod("Connect").invoke(o)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        list.add(o2)
        val o3 = try {
            (ClassTable.resolve(
                (50309 - View.resolveSize(0, 0)).toChar(),
                21 - Color.blue(0),
                (ViewConfiguration.getTouchSlop() shr 8) + 966
            ) as Class<*>).getMethod("Billing").invoke(o)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        list.add(o3)
        val o4 = try {
            val c = (TextUtils.indexOf("", '0', 0, 0) + 50310).toChar()
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            (ClassTable.resolve(
                c,
                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 21,
                967 - elapsedRealtime.compareTo(0L)
            ) as Class<*>).getMethod("Terminal").invoke(o)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        list.add(o4)
        val o5 = try {
            (ClassTable.resolve(
                ((ViewConfiguration.getEdgeSlop() shr 16) + 50309).toChar(),
                ((Process.getThreadPriority(0) + 20) shr 6) + 21,
                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 966
            ) as Class<*>).getMethod("").invoke(o)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        list.add(o5)
        val o6 = try {
            (ClassTable.resolve(
                (50309 - View.MeasureSpec.getSize(0)).toChar(),
                21 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                966 - Color.argb(0, 0, 0, 0)
            ) as Class<*>).getMethod("You").invoke(o)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        list.add(o6)
        // The report carries actual, expected, the constant 1 and the six values.
        val report = ErrorReport(actual, expected, 1, list)
        // The report goes to a static Build(Report) method on the resolved type before the
        // exception is thrown, so it is sent even though the call then fails.
        try {
            (ClassTable.resolve(
                (21662 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                AndroidCharacter.getMirror('0').code - 30,
                ExpandableListView.getPackedPositionChild(0L) + 2164
            ) as Class<*>).getMethod("Build", Report::class.java).invoke(null, report)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // The mismatching actual value becomes the exception message.
        val s = actual.toString()
        try {
            // The constructed RuntimeException is thrown inside try; it has no cause, so the catch
            // rethrows it unchanged to the binder caller.
            throw RuntimeException::class.java.getDeclaredConstructor(String::class.java).newInstance(s) as Throwable
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    /**
     * Same gate as discoverReader, with a 1855 ms reuse window. On a match it activates with the
     * request's session token, RPC session token, client type, client version, device UUID and
     * country code, leaving statusManager null.
     */
    override fun activateReader(request: CotsActivateReaderRequest): CotsActivateReaderResponse {
        val cached = (ClassTable.resolve(
            (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
            View.MeasureSpec.makeMeasureSpec(0, 0) + 15,
            (ViewConfiguration.getLongPressTimeout() shr 16) + 871
        ) as Class<*>).getField("").getLong(null)
        // Cached state is reused only while the stored timestamp plus 1855 is at least
        // elapsedRealtime.
        val o: Any?
        if (cached != -1L && cached + 1855L >= SystemClock.elapsedRealtime()) {
            o = (ClassTable.resolve(
                ExpandableListView.getPackedPositionType(0L).toChar(),
                15 - TextUtils.getTrimmedLength(""),
                Drawable.resolveOpacity(0, 0) + 871
            ) as Class<*>).getField("Billing").get(null)
        } else {
            // Key derivation here matches discoverReader's exactly: same cipherBytes entries and
            // the same reflective call on this service.
            val key = try {
                val bs = cipherBytes!!
                val b = bs[5]
                val b1 = (bs[34] - 1).toByte()
                val b2 = (-bs[7]).toByte()
                val os1 = arrayOfNulls<Any>(1)
                decodeBytes(b.toShort(), b1.toShort(), b2.toInt(), os1)
                val c = Class.forName(os1[0] as String)
                val bs1 = cipherBytes!!
                val b3 = bs1[5]
                val b4 = (-bs1[2]).toByte()
                val os2 = arrayOfNulls<Any>(1)
                decodeBytes(b3.toShort(), (-b3).toByte().toShort(), b4.toInt(), os2)
                c.getMethod(os2[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // State built from the key with a Dashboard(key, 0) call, as in discoverReader.
            o = try {
                val c = TextUtils.indexOf("", "", 0, 0).toChar()
                val uptimeMillis = SystemClock.uptimeMillis()
                (ClassTable.resolve(
                    c,
                    uptimeMillis.compareTo(0L) + 14,
                    870 - TextUtils.lastIndexOf("", '0', 0)
                ) as Class<*>).getMethod("Dashboard", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    .invoke(null, key, 0)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            (ClassTable.resolve(
                (packedPositionForChild.compareTo(0L) + 1).toChar(),
                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 15,
                871 - View.combineMeasuredStates(0, 0)
            ) as Class<*>).getField("Billing").set(null, o)
            // Timestamp written after the state object, as in the other gates.
            val now: Long = SystemClock.elapsedRealtime()
            val c = TextUtils.indexOf("", "", 0, 0).toChar()
            val i = 15 - (Process.myTid() shr 22)
            val scrollFriction = ViewConfiguration.getScrollFriction()
            (ClassTable.resolve(
                c, i,
                872 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
            ) as Class<*>).getField("").set(null, now)
        }
        // Both integers come from the same state object; activation runs only when they are equal.
        val expected = try {
            val c = (50309 - (KeyEvent.getMaxKeyCode() shr 16)).toChar()
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            (ClassTable.resolve(
                c,
                zoomControlsTimeout.compareTo(0L) + 20,
                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 966
            ) as Class<*>).getMethod("Build").invoke(o) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val actual = try {
            (ClassTable.resolve(
                ((ViewConfiguration.getFadingEdgeLength() shr 16) + 50309).toChar(),
                21 - View.combineMeasuredStates(0, 0),
                966 - (ViewConfiguration.getWindowTouchSlop() shr 8)
            ) as Class<*>).getMethod("").invoke(o) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Only path to activate; a mismatch never reaches the session setup below.
        if (actual == expected) {
            return CotsActivateReaderResponse(
                toCotsReader(
                    activate(
                        request.sessionToken,
                        request.rpcSessionToken,
                        request.clientType,
                        request.clientVersion,
                        request.deviceUuid,
                        request.countryCode,
                    )
                )
            )
        }
        // The six mismatch values are read in the same order as in discoverReader.
        val list: MutableList<Any?> = ArrayList()
        val o1 = try {
            val c = ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 50309).toChar()
            val minVolume = AudioTrack.getMinVolume()
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            (ClassTable.resolve(
                c,
                21 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                packedPositionForGroup.compareTo(0L) + 966
            ) as Class<*>).getMethod("Dashboard").invoke(o)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        list.add(o1)
        val o2 = try {
            val c = ((ViewConfiguration.getScrollBarSize() shr 8) + 50309).toChar()
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            (ClassTable.resolve(
                c,
                22 - elapsedRealtimeNanos.compareTo(0L),
                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 966
            ) as Class<*>).getMethod("Connect").invoke(o)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        list.add(o2)
        val o3 = try {
            (ClassTable.resolve(
                (50309 - TextUtils.indexOf("", "", 0, 0)).toChar(),
                21 - Color.alpha(0),
                Color.rgb(0, 0, 0) + 16778182
            ) as Class<*>).getMethod("Billing").invoke(o)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        list.add(o3)
        val o4 = try {
            (ClassTable.resolve(
                (50309 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
                TextUtils.indexOf("", "") + 21,
                966 - View.MeasureSpec.getSize(0)
            ) as Class<*>).getMethod("Terminal").invoke(o)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        list.add(o4)
        val o5 = try {
            val c = (KeyEvent.getDeadChar(0, 0) + 50309).toChar()
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            (ClassTable.resolve(
                c,
                22 - zoomControlsTimeout.compareTo(0L),
                TextUtils.indexOf("", "") + 966
            ) as Class<*>).getMethod("").invoke(o)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        list.add(o5)
        val o6 = try {
            (ClassTable.resolve(
                (TextUtils.getOffsetAfter("", 0) + 50309).toChar(),
                21 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                966 - (ViewConfiguration.getEdgeSlop() shr 16)
            ) as Class<*>).getMethod("You").invoke(o)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        list.add(o6)
        // Report fields match the other gates: actual, expected, 1 and the six values.
        val report = ErrorReport(actual, expected, 1, list)
        try {
            (ClassTable.resolve(
                (21662 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar(),
                18 - Color.alpha(0),
                2163 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
            ) as Class<*>).getMethod("Build", Report::class.java).invoke(null, report)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Message is the actual value as a decimal string.
        val s = actual.toString()
        try {
            throw RuntimeException::class.java.getDeclaredConstructor(String::class.java).newInstance(s) as Throwable
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    /**
     * No gate check here. disconnect runs directly and the empty response is sent only if it does
     * not throw.
     */
    override fun disconnectReader(request: CotsDisconnectReaderRequest): CotsDisconnectReaderResponse {
        disconnect()
        return CotsDisconnectReaderResponse()
    }

    /**
     * Same gate as the other entry points, with a 1902 ms window. On a match the request amount
     * and currency become an Amount, collection runs, and its parcelable result is converted into
     * a CotsContactlessResult.
     */
    override fun collectPaymentMethod(request: CotsCollectPaymentMethodRequest): CotsCollectPaymentMethodResponse {
        val c = (ViewConfiguration.getTouchSlop() shr 8).toChar()
        val i1 = Drawable.resolveOpacity(0, 0) + 15
        val uptimeMillis = SystemClock.uptimeMillis()
        val cached = (ClassTable.resolve(c, i1, 872 - uptimeMillis.compareTo(0L)) as Class<*>)
            .getField("").getLong(null)
        // Written as the inverse of the other gates: rebuild when the timestamp is -1 or more than
        // 1902 ms old.
        val o: Any?
        if (cached == -1L || cached + 1902L < SystemClock.elapsedRealtime()) {
            val key = try {
                val bs = cipherBytes!!
                val b = bs[5]
                val b1 = (bs[34] - 1).toByte()
                val b2 = (-bs[7]).toByte()
                val os1 = arrayOfNulls<Any>(1)
                decodeBytes(b.toShort(), b1.toShort(), b2.toInt(), os1)
                val c1 = Class.forName(os1[0] as String)
                val bs1 = cipherBytes!!
                val b3 = bs1[5]
                val b4 = (-bs1[2]).toByte()
                val os2 = arrayOfNulls<Any>(1)
                decodeBytes(b3.toShort(), (-b3).toByte().toShort(), b4.toInt(), os2)
                c1.getMethod(os2[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            o = try {
                val c1 = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                val i4 = ExpandableListView.getPackedPositionChild(0L) + 16
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                (ClassTable.resolve(c1, i4, 870 - packedPositionForChild.compareTo(0L)) as Class<*>)
                    .getMethod("Dashboard", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    .invoke(null, key, 0)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val complexToFloat = TypedValue.complexToFloat(0)
            val c1 = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar()
            val i4 = (KeyEvent.getMaxKeyCode() shr 16) + 15
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            (ClassTable.resolve(c1, i4, 872 - currentThreadTimeMillis.compareTo(-1L)) as Class<*>)
                .getField("Billing").set(null, o)
            val now: Long = SystemClock.elapsedRealtime()
            (ClassTable.resolve(
                View.getDefaultSize(0, 0).toChar(),
                14 - Process.getGidForName(""),
                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 871
            ) as Class<*>).getField("").set(null, now)
        } else {
            // Fresh timestamp: the stored state object is reused without a new key.
            val c1 = View.resolveSizeAndState(0, 0, 0).toChar()
            val elapsedCpuTime = Process.getElapsedCpuTime()
            o = (ClassTable.resolve(
                c1,
                16 - elapsedCpuTime.compareTo(0L),
                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 871
            ) as Class<*>).getField("Billing").get(null)
        }
        val expected = try {
            (ClassTable.resolve(
                ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 50309).toChar(),
                Process.getGidForName("") + 22,
                TextUtils.getOffsetBefore("", 0) + 966
            ) as Class<*>).getMethod("Build").invoke(o) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val actual = try {
            (ClassTable.resolve(
                (KeyEvent.normalizeMetaState(0) + 50309).toChar(),
                21 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                965 - MotionEvent.axisFromString("")
            ) as Class<*>).getMethod("").invoke(o) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Collection starts only when both integers match; otherwise nothing is launched.
        if (actual == expected) {
            // Blocks until collectPaymentMethod returns, which on the ready path lasts until
            // ResultChannel delivers.
            return CotsCollectPaymentMethodResponse(
                toContactlessResult(collectPaymentMethod(Amount(request.amount, request.currency)))
            )
        }
        // Mismatch path, identical in shape to the other two gates.
        val list: MutableList<Any?> = ArrayList()
        val o1 = try {
            val c1 = ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 50309).toChar()
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            (ClassTable.resolve(
                c1,
                zoomControlsTimeout.compareTo(0L) + 20,
                (ViewConfiguration.getTouchSlop() shr 8) + 966
            ) as Class<*>).getMethod("Dashboard").invoke(o)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        list.add(o1)
        val o2 = try {
            (ClassTable.resolve(
                (50308 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                ImageFormat.getBitsPerPixel(0) + 22,
                Color.blue(0) + 966
            ) as Class<*>).getMethod("Connect").invoke(o)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        list.add(o2)
        val o3 = try {
            val c1 = (Color.red(0) + 50309).toChar()
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            (ClassTable.resolve(
                c1,
                elapsedRealtimeNanos.compareTo(0L) + 20,
                965 - TextUtils.indexOf("", '0', 0, 0)
            ) as Class<*>).getMethod("Billing").invoke(o)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        list.add(o3)
        val o4 = try {
            val c1 = (50309 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar()
            val i2 = (ViewConfiguration.getJumpTapTimeout() shr 16) + 21
            val complexToFloat = TypedValue.complexToFloat(0)
            (ClassTable.resolve(
                c1, i2,
                966 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
            ) as Class<*>).getMethod("Terminal").invoke(o)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        list.add(o4)
        val o5 = try {
            val c1 = (50309 - Drawable.resolveOpacity(0, 0)).toChar()
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            (ClassTable.resolve(
                c1,
                (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 21,
                (ViewConfiguration.getTouchSlop() shr 8) + 966
            ) as Class<*>).getMethod("").invoke(o)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        list.add(o5)
        val o6 = try {
            (ClassTable.resolve(
                (Process.getGidForName("") + 50310).toChar(),
                21 - (ViewConfiguration.getTouchSlop() shr 8),
                966 - Color.red(0)
            ) as Class<*>).getMethod("You").invoke(o)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        list.add(o6)
        // Reported before the throw, as in discoverReader and activateReader.
        val report = ErrorReport(actual, expected, 1, list)
        try {
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            (ClassTable.resolve(
                ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 21662).toChar(),
                TextUtils.getCapsMode("", 0, 0) + 18,
                2163 - View.MeasureSpec.getSize(0)
            ) as Class<*>).getMethod("Build", Report::class.java).invoke(null, report)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Actual value as the exception message.
        val s = actual.toString()
        try {
            throw RuntimeException::class.java.getDeclaredConstructor(String::class.java).newInstance(s) as Throwable
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    /**
     * A cancellation result is taken from a static holder and published to ResultChannel, which
     * resumes a waiting awaitCollection. No gate check runs here.
     */
    override fun cancelCollectPaymentMethod(request: CotsCancelCollectPaymentMethodRequest): CotsCancelCollectPaymentMethodResponse {
        val holder = (ClassTable.resolve(
            View.getDefaultSize(0, 0).toChar(),
            TextUtils.indexOf("", "") + 23,
            View.MeasureSpec.getMode(0) + 7229
        ) as Class<*>).getField("Build").get(null)
        val parcelable = try {
            (ClassTable.resolve(
                View.resolveSizeAndState(0, 0, 0).toChar(),
                KeyEvent.keyCodeFromString("") + 38,
                7251 - TextUtils.lastIndexOf("", '0', 0, 0)
            ) as Class<*>).getMethod("Dashboard").invoke(holder) as Parcelable?
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Publishing after awaitCollection has cleared the channel is what lets the waiting
        // collection finish with this parcelable.
        ResultChannel.publish(parcelable)
        return CotsCancelCollectPaymentMethodResponse()
    }

    /**
     * No gate check: the requested outcome is stored globally and kept for every later faked
     * contactless result.
     */
    override fun setFakedContactlessOutcome(request: CotsSetFakedContactlessOutcomeRequest): CotsSetFakedContactlessOutcomeResponse {
        CotsFakedContactlessOutcomeRepository.selectedOutcomeType = request.outcome
        return CotsSetFakedContactlessOutcomeResponse()
    }

    /**
     * Converts a ReaderResult into the AIDL CotsReader, carrying over the serial and the message.
     * The error is passed by name: a reflective method returns the error's name, and
     * CotsReader.CotsError.valueOf looks up the constant.
     */
    private fun toCotsReader(result: ReaderResult): CotsReader {
        val serial = result.serial
        val errorCode = result.errorCode
        val name = try {
            val b = cipherBytes!![5]
            val b1 = (b - 1).toByte()
            val os = arrayOfNulls<Any>(1)
            decodeBytes(b1.toShort(), (b1.toInt() or 0x1d).toByte().toShort(), (b - 1).toByte().toInt(), os)
            // The method name comes from decodeBytes; the call returns the error's name as a
            // String.
            CotsError::class.java.getMethod(os[0] as String).invoke(errorCode) as String
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Enum.valueOf throws IllegalArgumentException if no constant has that name, so both enums
        // must share their constant names.
        val error = CotsReader.CotsError.valueOf(name)
        val message = result.message
        return CotsReader(serial, error, message)
    }

    /**
     * Reads the outcome holder and three strings from the collection result by reflection and
     * builds the AIDL result. The outcome is passed by name, and any null string becomes an empty
     * string.
     */
    private fun toContactlessResult(parcelable: Parcelable?): CotsContactlessResult {
        val outcomeHolder = try {
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            (ClassTable.resolve(
                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar(),
                23 - TextUtils.getCapsMode("", 0, 0),
                7229 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
            ) as Class<*>).getMethod("").invoke(parcelable)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val name = try {
            val c = ((ViewConfiguration.getTouchSlop() shr 8) + 56652).toChar()
            val i = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 21
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            // Resolved type that holds the name method called on the outcome holder.
            val outcomeType = ClassTable.resolve(c, i, 7209 - globalActionKeyTimeout.compareTo(0L)) as Class<*>
            val b = cipherBytes!![5]
            val b1 = (b - 1).toByte()
            val os = arrayOfNulls<Any>(1)
            decodeBytes(b1.toShort(), (b1.toInt() or 0x1d).toByte().toShort(), (b - 1).toByte().toInt(), os)
            // The method name comes from decodeBytes with the same arguments toCotsReader uses;
            // the call returns the outcome's name.
            outcomeType.getMethod(os[0] as String).invoke(outcomeHolder) as String
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // valueOf throws IllegalArgumentException if the name has no matching ContactlessOutcome
        // constant.
        val outcome = CotsContactlessResult.ContactlessOutcome.valueOf(name)
        // The elvis applies to the whole try expression, so a null from Billing becomes an empty
        // payment method id.
        val paymentMethodId = try {
            val c = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
            val i = TextUtils.indexOf("", '0', 0) + 24
            val complexToFloat = TypedValue.complexToFloat(0)
            (ClassTable.resolve(
                c, i,
                7229 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
            ) as Class<*>).getMethod("Billing").invoke(parcelable) as String?
        } catch (e: Throwable) {
            throw e.cause ?: e
        } ?: ""
        // Dashboard's null becomes an empty string, as with the payment method id.
        val nonceSalt = try {
            (ClassTable.resolve(
                View.MeasureSpec.getSize(0).toChar(),
                View.MeasureSpec.getMode(0) + 23,
                7229 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
            ) as Class<*>).getMethod("Dashboard").invoke(parcelable) as String?
        } catch (e: Throwable) {
            throw e.cause ?: e
        } ?: ""
        // Terminal's value; null becomes an empty string inside the try.
        val unknownOutcomeToken = try {
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            val s4 = (ClassTable.resolve(
                (-1 - packedPositionForChild.compareTo(0L)).toChar(),
                23 - Color.argb(0, 0, 0, 0),
                7229 - (ViewConfiguration.getLongPressTimeout() shr 16)
            ) as Class<*>).getMethod("Terminal").invoke(parcelable) as String?
            s4 ?: ""
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // Fields in order: outcome, payment method id, nonce salt and the unknown-outcome token.
        return CotsContactlessResult(outcome, paymentMethodId, nonceSalt, unknownOutcomeToken)
    }

    // Maps attestation failure ordinals to the branches used when picking a CotsError
    object AttestationErrorMapping {
        /**
         * Key schedule for this object's decodeBlocks, kept separate from the companion's
         * keySchedule.
         */
        private var keys: IntArray? = null

        /**
         * Indexed by failure ordinal; each slot holds 1 to 4 when one of the four entries below
         * set it and 0 otherwise, and activate picks its CotsError from this value.
         */
        @JvmField
        val branches: IntArray

        /**
         * Runs once, on first access to branches. Keys are set before anything else, because the
         * ordinal lookups below call decodeBlocks, which clones them.
         */
        init {
            initKeys()
            // values() of the resolved enum type sizes the table, so every ordinal of that type
            // has a slot.
            val values = try {
                (ClassTable.resolve(
                    ExpandableListView.getPackedPositionType(0L).toChar(),
                    KeyEvent.getModifierMetaStateMask().toByte() + 17,
                    KeyEvent.getModifierMetaStateMask().toByte() + 2996
                ) as Class<*>).getMethod("values").invoke(null) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Slots start at 0, and activate maps a 0 to UNEXPECTED_ERROR.
            val table = IntArray(values.size)
            // First entry: static field Build of the resolved type, whose ordinal slot gets 1
            // (ATTESTATION_DEVICE_TAMPERED in activate).
            try {
                val entry = (ClassTable.resolve(
                    (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                    16 - View.resolveSize(0, 0),
                    (ViewConfiguration.getScrollBarSize() shr 8) + 2995
                ) as Class<*>).getField("Build").get(null)
                val ordinal = try {
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val type = ClassTable.resolve(
                        packedPositionForGroup.compareTo(0L).toChar(),
                        View.MeasureSpec.getMode(0) + 16,
                        Color.alpha(0) + 2995
                    ) as Class<*>
                    val i2 = 6 - TextUtils.indexOf("", '0')
                    val os1 = arrayOfNulls<Any>(1)
                    decodeBlocks(intArrayOf(), i2, os1)
                    // The ordinal method name is decoded by decodeBlocks and interned before the
                    // lookup.
                    type.getMethod((os1[0] as String).intern()).invoke(entry) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                table[ordinal] = 1
            } catch (e: NoSuchFieldError) {
            }
            // Second entry: the field named by an empty string, whose slot gets 2
            // (ATTESTATION_API_CONNECTION_ERROR).
            try {
                val c = (AndroidCharacter.getMirror('0').code - 48).toChar()
                val length = PointF.length(0.0f, 0.0f)
                val entry = (ClassTable.resolve(
                    c,
                    16 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                    2994 - MotionEvent.axisFromString("")
                ) as Class<*>).getField("").get(null)
                val ordinal = try {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val type = ClassTable.resolve(
                        ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toChar(),
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 16,
                        2995 - (KeyEvent.getMaxKeyCode() shr 16)
                    ) as Class<*>
                    val i2 = 7 - TextUtils.getCapsMode("", 0, 0)
                    val os1 = arrayOfNulls<Any>(1)
                    decodeBlocks(intArrayOf(), i2, os1)
                    type.getMethod((os1[0] as String).intern()).invoke(entry) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                table[ordinal] = 2
            } catch (e: NoSuchFieldError) {
            }
            // Third entry: static field You, whose slot gets 3 (ATTESTATION_SERVER_ERROR).
            try {
                val entry = (ClassTable.resolve(
                    (-1 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                    TextUtils.indexOf("", "", 0) + 16,
                    2995 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                ) as Class<*>).getField("You").get(null)
                val ordinal = try {
                    val type = ClassTable.resolve(
                        (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                        16 - KeyEvent.normalizeMetaState(0),
                        TextUtils.getTrimmedLength("") + 2995
                    ) as Class<*>
                    val i = 6 - TextUtils.indexOf("", '0', 0, 0)
                    val os1 = arrayOfNulls<Any>(1)
                    decodeBlocks(intArrayOf(), i, os1)
                    type.getMethod((os1[0] as String).intern()).invoke(entry) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                table[ordinal] = 3
            } catch (e: NoSuchFieldError) {
            }
            // Fourth entry: static field Terminal, whose slot gets 4
            // (ATTESTATION_API_RESPONSE_DECODING).
            try {
                val c = (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar()
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val entry = (ClassTable.resolve(
                    c,
                    globalActionKeyTimeout.compareTo(0L) + 15,
                    KeyEvent.keyCodeFromString("") + 2995
                ) as Class<*>).getField("Terminal").get(null)
                val ordinal = try {
                    val c1 = TextUtils.getCapsMode("", 0, 0).toChar()
                    val i2 = 16 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    val type = ClassTable.resolve(c1, i2, 2996 - elapsedCpuTime.compareTo(0L)) as Class<*>
                    val elapsedCpuTime1 = Process.getElapsedCpuTime()
                    val i3 = 8 - elapsedCpuTime1.compareTo(0L)
                    val os1 = arrayOfNulls<Any>(1)
                    decodeBlocks(intArrayOf(), i3, os1)
                    type.getMethod((os1[0] as String).intern()).invoke(entry) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                table[ordinal] = 4
            } catch (e: NoSuchFieldError) {
            }
            // Assigned once after all four steps; if two entries share an ordinal, the later
            // step's value wins.
            branches = table
        }

        // Decodes a string from 32-bit block pairs with a 16-round Feistel network
        private fun decodeBlocks(blocks: IntArray, length: Int, os: Array<Any?>) {
            // Same block decoding as the companion's decodeBlocks, but with this object's keys; it
            // locks the same FeistelState.lock, so both versions serialize against each other.
            val result = synchronized(FeistelState.lock) {
                val cs = CharArray(4)
                val cs1 = CharArray(blocks.size shl 1)
                // Clone so that mixKeys changes only this call's copy of keys.
                val roundKeys = keys!!.clone()
                FeistelState.index = 0
                while (FeistelState.index < blocks.size) {
                    cs[0] = (blocks[FeistelState.index] shr 16).toChar()
                    cs[1] = blocks[FeistelState.index].toChar()
                    cs[2] = (blocks[FeistelState.index + 1] shr 16).toChar()
                    cs[3] = blocks[FeistelState.index + 1].toChar()
                    FeistelState.left = (cs[0].code shl 16) + cs[1].code
                    FeistelState.right = (cs[2].code shl 16) + cs[3].code
                    FeistelState.mixKeys(roundKeys)
                    for (i1 in 0 until 16) {
                        FeistelState.left = FeistelState.left xor roundKeys[i1]
                        FeistelState.right = FeistelState.round(FeistelState.left) xor FeistelState.right
                        val i2 = FeistelState.left
                        FeistelState.left = FeistelState.right
                        FeistelState.right = i2
                    }
                    val i1 = FeistelState.left
                    FeistelState.left = FeistelState.right
                    FeistelState.right = i1
                    FeistelState.right = i1 xor roundKeys[16]
                    FeistelState.left = FeistelState.left xor roundKeys[17]
                    cs[0] = (FeistelState.left ushr 16).toChar()
                    cs[1] = FeistelState.left.toChar()
                    cs[2] = (FeistelState.right ushr 16).toChar()
                    cs[3] = FeistelState.right.toChar()
                    FeistelState.mixKeys(roundKeys)
                    cs1[FeistelState.index shl 1] = cs[0]
                    cs1[(FeistelState.index shl 1) + 1] = cs[1]
                    cs1[(FeistelState.index shl 1) + 2] = cs[2]
                    cs1[(FeistelState.index shl 1) + 3] = cs[3]
                    FeistelState.index += 2
                }
                // Trimmed to the requested length, which the callers above choose per method name.
                String(cs1, 0, length)
            }
            os[0] = result
        }

        @JvmStatic
        internal fun initKeys() {
            // Called first from this object's initializer, before any decodeBlocks call reads
            // keys.
            keys = intArrayOf()
        }
    }
}
