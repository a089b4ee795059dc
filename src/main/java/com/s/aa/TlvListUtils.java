/*
 * Works on lists of BER-TLV records. filterTlvLists keeps the lists whose application-id record
 * matches a configured application id. sortTlvLists orders lists by a priority nibble.
 * createSelection turns one list into a known or unknown selection result. All of them locate
 * records through findTlv, which returns the first record whose tag equals a KeyKind's tag. Record
 * contents and byte conversions are reached by reflection, with class and method names produced at
 * run time by unscrambleInts and unscrambleString; both share static state under locks and depend
 * on initTables having set offset and keyTable first.
 */
package com.s.aa;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.payment.config.DeviceConfig;
import com.payment.decode.BlockCipherState;
import com.payment.decode.ShiftState;
import com.payment.loader.ClassTable;
import com.stripe.jvmcore.hardware.emv.ApplicationId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class TlvListUtils {
    /**
     * Single instance, created in the static block after initTables; every method is static, so it
     * only serves callers that want an object reference.
     */
    public static final TlvListUtils INSTANCE;
    /**
     * Round keys for unscrambleInts, cloned on each call; whenever data is non-empty, rounds read
     * indices 0 through 17.
     */
    private static int[] keyTable;
    /**
     * Subtracted from every decoded char in unscrambleString; initTables sets it to 117.
     */
    private static int offset;

    static {
        // Must run before INSTANCE and before any name is decoded, because unscrambleString reads
        // offset and unscrambleInts clones keyTable.
        initTables();
        INSTANCE = new TlvListUtils();
    }

    private TlvListUtils() {
    }

    /**
     * Returns a new list and leaves the input unchanged; sortedWith is stable, so lists with equal
     * nibbles keep their input order. Example: lists with priority nibbles 3, none and 1 come back
     * as 1, 3, none, since a missing priority counts as 15.
     */
    public static List<List<BerTlv>> sortTlvLists(List<? extends List<BerTlv>> input) {
        return CollectionsKt.sortedWith((Iterable) input, (Comparator) new Comparator() {
            // Orders the lists by the low nibble of their priority tag value.
            @Override
            public final int compare(Object o1, Object o2) {
                // findTlv gives null for a list without a priority record, and lowNibble maps that
                // null to 15.
                Comparable first = (Comparable) Integer.valueOf(lowNibble(findTlv((List) o1, KeyKind.PRIORITY)));
                return ComparisonsKt.compareValues(first,
                        (Comparable) Integer.valueOf(lowNibble(findTlv((List) o2, KeyKind.PRIORITY))));
            }
        });
    }

    // Low nibble of the first value byte of a priority tag; 15 when absent, another tag or zero.
    public static int lowNibble(BerTlv tlv) {
        // The outer try lets checked exceptions from reflection leave unchanged through
        // sneakyThrow.
        try {
            if (tlv != null) {
                byte[] tag;
                try {
                    int[] is = new int[22];
                    is[0] = -1164222286;
                    is[1] = -2048342473;
                    is[2] = -1077082160;
                    is[3] = -497633361;
                    is[4] = -1544303980;
                    is[5] = -2111054791;
                    is[6] = 122747811;
                    is[7] = -777961177;
                    is[8] = 946865318;
                    is[9] = 600303022;
                    is[10] = 1898513792;
                    is[11] = 1016887749;
                    is[12] = 600224945;
                    is[13] = 72291485;
                    is[14] = -971940661;
                    is[15] = -218396126;
                    is[16] = -697574459;
                    is[17] = -155524301;
                    is[18] = -1246242047;
                    is[19] = -1633333491;
                    is[20] = -1120042195;
                    is[21] = 1483311026;
                    // Resolves a class and a no-argument method by names decoded at run time, then
                    // calls that method on tlv, so tlv must be an instance of that class; the
                    // byte[] result is compared below with the priority tag.
                    int i5 = 41 - Gravity.getAbsoluteGravity(0, 0);
                    Object[] os = new Object[1];
                    unscrambleInts(is, i5, os);
                    Class<?> c = Class.forName(((String) os[0]).intern());
                    int[] is1 = {};
                    int i6 = (ViewConfiguration.getFadingEdgeLength() >> 16) + 6;
                    Object[] os1 = new Object[1];
                    unscrambleInts(is1, i6, os1);
                    tag = (byte[]) c.getMethod(((String) os1[0]).intern(), (Class<?>[]) null)
                            .invoke(tlv, (Object[]) null);
                } catch (Throwable e) {
                    // Reflection wraps exceptions from the invoked method in
                    // InvocationTargetException, so rethrowing the cause surfaces the original
                    // exception; any other throwable that carries a cause is likewise replaced by
                    // that cause.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // A record of any other kind falls through to the default 15 rather than raising
                // an error.
                if (Arrays.equals(tag, KeyKind.PRIORITY.getTag())) {
                    byte[] value;
                    try {
                        int[] is = {};
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        int i5 = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 41;
                        Object[] os = new Object[1];
                        unscrambleInts(is, i5, os);
                        Class<?> c = Class.forName(((String) os[0]).intern());
                        int[] is1 = {};
                        int i6 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 8;
                        Object[] os1 = new Object[1];
                        unscrambleInts(is1, i6, os1);
                        value = (byte[]) c.getMethod(((String) os1[0]).intern(), (Class<?>[]) null)
                                .invoke(tlv, (Object[]) null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Only the first byte is used, and it must exist, since an empty array throws.
                    // Example: 0x82 gives 2, while 0x80 gives 0, which is treated like no priority
                    // and yields 15.
                    byte b = (byte) (value[0] & 0xf);
                    if (b != 0) {
                        return b;
                    }
                }
            }
            // 15 is the largest nibble value, so lists without a usable priority sort after all
            // lists that have one.
            return 15;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds a new list in input order that holds each inner list matchesApplications accepts; an
     * empty input or a config with no application ids yields an empty list.
     */
    public static List<List<BerTlv>> filterTlvLists(List<? extends List<BerTlv>> input, DeviceConfig deviceConfig) {
        Iterable<? extends List<BerTlv>> iterable = input;
        Collection destination = new ArrayList<>();
        Iterator<? extends List<BerTlv>> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (!matchesApplications((List) element, deviceConfig)) {
                continue;
            }
            destination.add(element);
        }
        return (List) destination;
    }

    /**
     * There are three outcomes. A list without an application-id record gives an UnknownSelection.
     * A record whose converted key is found by KnownApplication.Lookup gives a KnownSelection
     * holding that record. Any other record gives an UnknownSelection carrying the record's
     * converted text. value passes through unchanged in every case.
     */
    public static SelectionResult createSelection(List<BerTlv> list, byte[] value) {
        try {
            BerTlv tlv = findTlv(list, KeyKind.APPLICATION_ID);
            if (tlv != null) {
                Object tlvValue;
                try {
                    // Reads an object from the record through a no-argument method found by name;
                    // it is then passed to a static method whose parameter is byte[], so it must
                    // be a byte array.
                    int[] is = {};
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    int i = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 40;
                    Object[] os = new Object[1];
                    unscrambleInts(is, i, os);
                    Class<?> c = Class.forName(((String) os[0]).intern());
                    int[] is1 = {};
                    int i1 = 7 - MotionEvent.axisFromString("");
                    Object[] os1 = new Object[1];
                    unscrambleInts(is1, i1, os1);
                    tlvValue = c.getMethod(((String) os1[0]).intern(), (Class<?>[]) null)
                            .invoke(tlv, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                String key;
                try {
                    // Wrapping the value in an Object[] makes invoke pass the byte array as the
                    // single argument instead of treating it as the argument list.
                    Object[] os = {tlvValue};
                    int[] is = {};
                    int i = 46 - KeyEvent.getDeadChar(0, 0);
                    Object[] os1 = new Object[1];
                    unscrambleInts(is, i, os1);
                    Class<?> c = Class.forName(((String) os1[0]).intern());
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    int i1 = 21 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                    int i2 = 219 - (byte) KeyEvent.getModifierMetaStateMask();
                    int i3 = Color.green(0) + 6;
                    Object[] os2 = new Object[1];
                    unscrambleString("", i1, true, i2, i3, os2);
                    // invoke with a null receiver means the method found must be static; its
                    // String result becomes the lookup key.
                    key = (String) c.getMethod(((String) os2[0]).intern(), byte[].class).invoke(null, os);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // A null from find means the key is not a known application, and control falls
                // through to the unknown-selection path.
                KnownApplication application = KnownApplication.Lookup.find(key);
                if (application != null) {
                    return (SelectionResult) new KnownSelection(application, tlv, value);
                }
                // Reads a static field of the class returned by ClassTable.lookup and casts it to
                // Enum; that value labels the unknown selection.
                Enum kind = (Enum) ((Class) ClassTable.lookup((char) View.resolveSizeAndState(0, 0, 0),
                        18 - ExpandableListView.getPackedPositionType(0L), View.MeasureSpec.getSize(0) + 7385))
                        .getField("").get(null);
                // Reads the record again and converts it by the same reflective pattern, this time
                // to produce the text stored in the UnknownSelection.
                Object tlvValue2;
                try {
                    int[] is = {};
                    int i = 40 - ImageFormat.getBitsPerPixel(0);
                    Object[] os = new Object[1];
                    unscrambleInts(is, i, os);
                    Class<?> c = Class.forName(((String) os[0]).intern());
                    int[] is1 = {};
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int i1 = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 8;
                    Object[] os1 = new Object[1];
                    unscrambleInts(is1, i1, os1);
                    tlvValue2 = c.getMethod(((String) os1[0]).intern(), (Class<?>[]) null)
                            .invoke(tlv, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                String text;
                try {
                    Object[] os = {tlvValue2};
                    int[] is = {};
                    int i = 46 - KeyEvent.normalizeMetaState(0);
                    Object[] os1 = new Object[1];
                    unscrambleInts(is, i, os1);
                    Class<?> c = Class.forName(((String) os1[0]).intern());
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    int i1 = 21 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                    int i2 = 220 - Color.red(0);
                    int i3 = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 6;
                    Object[] os2 = new Object[1];
                    unscrambleString("", i1, true, i2, i3, os2);
                    text = (String) c.getMethod(((String) os2[0]).intern(), byte[].class).invoke(null, os);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                return (SelectionResult) new UnknownSelection(kind, text, value);
            }
            // No application-id record was found, so kind and text are built from fixed inputs and
            // do not depend on the list's other records.
            char ch = (char) Color.green(0);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            Enum kind = (Enum) ((Class) ClassTable.lookup(ch,
                    (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 17,
                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 7384)).getField("")
                    .get(null);
            int[] is = {};
            int i = 29 - (ViewConfiguration.getFadingEdgeLength() >> 16);
            Object[] os = new Object[1];
            unscrambleInts(is, i, os);
            String text = ((String) os[0]).intern();
            return (SelectionResult) new UnknownSelection(kind, text, value);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Compares tags by content with Arrays.equals and returns the first match, so later duplicates
     * are ignored. When the iterator runs out, element stays null and null is returned, so an
     * empty list also yields null.
     */
    public static BerTlv findTlv(List<BerTlv> list, KeyKind key) {
        try {
            Iterator iterator = ((Iterable) list).iterator();
            while (true) {
                boolean hasNext = iterator.hasNext();
                // element starts each pass as null, so leaving the if once the list is exhausted
                // returns null.
                Object element = null;
                if (hasNext) {
                    element = iterator.next();
                    byte[] tag;
                    try {
                        int[] is = new int[22];
                        is[0] = -1164222286;
                        is[1] = -2048342473;
                        is[2] = -1077082160;
                        is[3] = -497633361;
                        is[4] = -1544303980;
                        is[5] = -2111054791;
                        is[6] = 122747811;
                        is[7] = -777961177;
                        is[8] = 946865318;
                        is[9] = 600303022;
                        is[10] = 1898513792;
                        is[11] = 1016887749;
                        is[12] = 600224945;
                        is[13] = 72291485;
                        is[14] = -971940661;
                        is[15] = -218396126;
                        is[16] = -697574459;
                        is[17] = -155524301;
                        is[18] = -1246242047;
                        is[19] = -1633333491;
                        is[20] = -1120042195;
                        is[21] = 1483311026;
                        int i5 = 40 - TextUtils.lastIndexOf("", '0', 0, 0);
                        Object[] os = new Object[1];
                        unscrambleInts(is, i5, os);
                        Class<?> c = Class.forName(((String) os[0]).intern());
                        int[] is1 = {};
                        float minVolume = AudioTrack.getMinVolume();
                        int i6 = 6 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                        Object[] os1 = new Object[1];
                        unscrambleInts(is1, i6, os1);
                        tag = (byte[]) c.getMethod(((String) os1[0]).intern(), (Class<?>[]) null)
                                .invoke(element, (Object[]) null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // A mismatch continues the scan, while a match skips this and returns the
                    // current element.
                    if (!Arrays.equals(tag, key.getTag())) {
                        continue;
                    }
                }
                return (BerTlv) element;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // True when the application id tag value starts with one of the configured application ids.
    private static boolean matchesApplications(List<BerTlv> list, DeviceConfig deviceConfig) {
        // Checked exceptions from the reflective calls leave through sneakyThrow.
        try {
            BerTlv tlv = findTlv(list, KeyKind.APPLICATION_ID);
            // A list without an application-id record is never selected.
            if (tlv == null) {
                return false;
            }
            Iterable<ApplicationId> applicationIds = (Iterable) deviceConfig.getApplicationIds();
            // An empty configured collection returns false at once; the loop below would reach the
            // same result.
            if (applicationIds instanceof Collection && ((Collection) applicationIds).isEmpty()) {
                return false;
            }
            Iterator<ApplicationId> iterator = applicationIds.iterator();
            while (iterator.hasNext()) {
                // Each configured id string is converted to bytes by a static method found by
                // name, so the id must be in a form that method accepts.
                String id = iterator.next().getId();
                byte[] idBytes;
                try {
                    Object[] os = {id};
                    int[] is = {};
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int i4 = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 45;
                    Object[] os1 = new Object[1];
                    unscrambleInts(is, i4, os1);
                    Class<?> c = Class.forName(((String) os1[0]).intern());
                    int[] is1 = {};
                    int i5 = 20 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                    Object[] os2 = new Object[1];
                    unscrambleInts(is1, i5, os2);
                    idBytes = (byte[]) c.getMethod(((String) os2[0]).intern(), String.class).invoke(null, os);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The record's bytes are read again for every configured id, inside the loop.
                byte[] tlvValue;
                try {
                    int[] is = {};
                    int i6 = TextUtils.lastIndexOf("", '0') + 42;
                    Object[] os = new Object[1];
                    unscrambleInts(is, i6, os);
                    Class<?> c = Class.forName(((String) os[0]).intern());
                    int[] is1 = {};
                    int i7 = KeyEvent.getDeadChar(0, 0) + 8;
                    Object[] os1 = new Object[1];
                    unscrambleInts(is1, i7, os1);
                    tlvValue = (byte[]) c.getMethod(((String) os1[0]).intern(), (Class<?>[]) null)
                            .invoke(tlv, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Compares the id bytes with the record bytes cut by ByteUtils.truncate to the
                // id's length. The first match returns true, so the order of configured ids only
                // affects how soon the answer comes.
                if (Arrays.equals(ByteUtils.truncate(tlvValue, idBytes.length), idBytes)) {
                    return true;
                }
            }
            return false;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Shifts each char, rotates the result left by rotation and optionally reverses it.
    private static void unscrambleString(String encoded, int length, boolean reverse, int shift, int rotation,
                                         Object[] out) {
        // A null encoded string leaves chars null, so any length above zero then throws.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        // The lock guards the static ShiftState fields used as loop index, current char and
        // rotation amount; without it, concurrent calls would overwrite each other's index.
        synchronized (ShiftState.LOCK) {
            // Only the first length chars of encoded are read, so encoded must be at least that
            // long.
            char[] decoded = new char[length];
            ShiftState.index = 0;
            while (ShiftState.index < length) {
                ShiftState.countDown = chars[ShiftState.index];
                // Each char is raised by shift and lowered by offset, wrapping within 16 bits.
                // Example: char 10 with shift 219 and offset 117 becomes 112.
                decoded[ShiftState.index] = (char) (ShiftState.countDown + shift);
                decoded[ShiftState.index] -= offset;
                ShiftState.index++;
            }
            // Rotates left by rotation places, which must not exceed length. Example: length 5
            // with rotation 2 turns abcde into cdeab.
            if (rotation > 0) {
                ShiftState.keyTable = rotation;
                char[] tmp = new char[length];
                System.arraycopy(decoded, 0, tmp, 0, length);
                System.arraycopy(tmp, 0, decoded, length - ShiftState.keyTable, ShiftState.keyTable);
                System.arraycopy(tmp, ShiftState.keyTable, decoded, 0, length - ShiftState.keyTable);
            }
            // Reversal runs after the rotation, so cdeab would become baedc.
            if (reverse) {
                char[] reversed = new char[length];
                ShiftState.index = 0;
                while (ShiftState.index < length) {
                    reversed[ShiftState.index] = decoded[length - ShiftState.index - 1];
                    ShiftState.index++;
                }
                decoded = reversed;
            }
            result = new String(decoded);
        }
        // The result is stored after the lock is released; out needs at least one slot.
        out[0] = result;
    }

    // Decodes pairs of ints with a 16-round Feistel network keyed by keyTable.
    private static void unscrambleInts(int[] data, int length, Object[] out) {
        String result;
        // The lock guards the static BlockCipherState fields that hold the two halves and the pair
        // index.
        synchronized (BlockCipherState.LOCK) {
            char[] block = new char[4];
            // Each int yields two chars, so decoded holds twice as many chars as data has ints;
            // data needs an even count, because each step reads two ints.
            char[] decoded = new char[data.length << 1];
            // Each call works on a clone, so swapKeys receives a private copy rather than the
            // static keyTable itself.
            int[] table = keyTable.clone();
            BlockCipherState.countA = 0;
            while (BlockCipherState.countA < data.length) {
                // Splitting each int into 16-bit chars and rebuilding it keeps the same bits.
                // Example: 0x12345678 becomes chars 0x1234 and 0x5678, and set becomes 0x12345678
                // again.
                block[0] = (char) (data[BlockCipherState.countA] >> 16);
                block[1] = (char) data[BlockCipherState.countA];
                block[2] = (char) (data[BlockCipherState.countA + 1] >> 16);
                block[3] = (char) data[BlockCipherState.countA + 1];
                BlockCipherState.set = (block[0] << 16) + block[1];
                BlockCipherState.get = (block[2] << 16) + block[3];
                BlockCipherState.swapKeys(table);
                // Each round XORs set with its round key, passes it through roundFunction, mixes
                // the output into get and swaps the halves; the rounds use table[0] through
                // table[15].
                for (int round = 0; round < 16; round++) {
                    BlockCipherState.get = BlockCipherState.roundFunction(BlockCipherState.set ^= table[round])
                            ^ BlockCipherState.get;
                    int swap = BlockCipherState.set;
                    BlockCipherState.set = BlockCipherState.get;
                    BlockCipherState.get = swap;
                }
                // Undoes the swap made by the final round, then whitens the halves with table[16]
                // and table[17]. get ends as the former set XOR table[16].
                int swap = BlockCipherState.set;
                BlockCipherState.set = BlockCipherState.get;
                BlockCipherState.get = swap;
                BlockCipherState.get = swap ^ table[16];
                BlockCipherState.set ^= table[17];
                // The unsigned shift keeps sign bits out of the high half; the char cast drops
                // everything above 16 bits in either case.
                block[0] = (char) (BlockCipherState.set >>> 16);
                block[1] = (char) BlockCipherState.set;
                block[2] = (char) (BlockCipherState.get >>> 16);
                block[3] = (char) BlockCipherState.get;
                BlockCipherState.swapKeys(table);
                decoded[BlockCipherState.countA << 1] = block[0];
                decoded[(BlockCipherState.countA << 1) + 1] = block[1];
                decoded[(BlockCipherState.countA << 1) + 2] = block[2];
                decoded[(BlockCipherState.countA << 1) + 3] = block[3];
                BlockCipherState.countA += 2;
            }
            // Only the first length chars are kept, so any trailing chars from the last pair are
            // dropped; length must not exceed twice the int count. Example: 22 ints give 44 chars.
            result = new String(decoded, 0, length);
        }
        out[0] = result;
    }

    /**
     * Sets the values both decoders read; the static initializer calls it once, before INSTANCE is
     * created.
     */
    static void initTables() {
        offset = 117;
        keyTable = new int[]{};
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown as it
        // is. The RuntimeException return type lets callers write throw sneakyThrow(t) to satisfy
        // flow analysis, though the method never returns normally.
        throw (T) thrown;
    }
}
