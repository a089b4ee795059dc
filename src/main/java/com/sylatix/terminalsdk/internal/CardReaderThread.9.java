package com.sylatix.terminalsdk.internal;
import com.sylatix.terminalsdk.exception.ExceptionCode;
import com.sylatix.terminalsdk.exception.LibraryCheckedException;
import com.sylatix.terminalsdk.exception.LibraryUncheckedException;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.listeners.DEKListener;
import com.sylatix.terminalsdk.listeners.DETListener;
import com.sylatix.terminalsdk.objects.ContentType;
import com.sylatix.terminalsdk.utility.ByteArrayWrapper;
import com.sylatix.terminalsdk.utility.TLVUtility;

import java.io.ByteArrayOutputStream;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * A worker thread that prepares and initializes a reader. It also answers DEK signals with a DET
 * response built from exchange and requested TLVs.
 */
final class CardReaderThread extends Thread implements CryptoConfig, DEKListener {
    /**
     * Must hold at least 159 bytes before any TLV accessor runs, because indices up to 158 are
     * read. A shorter array fails with ArrayIndexOutOfBoundsException.
     */
    public static byte[] keyBytes = null;
    public static int keyOffset;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Index 12 is read each time an exception is unwrapped, so this must hold at least 13 bytes.
     */
    private static byte[] connectBytes;
    private static char alphabetKey;
    // Call counters; their parity selects the branch taken
    static int cursorA;
    /**
     * Both counters are static, so every instance and every thread reads and writes the same pair.
     * Each step stores into the other counter.
     */
    static int nextSequence;
    private static boolean initialized;
    private ArrayList<BerTlv> berTlvList;
    private boolean finished = false;
    private boolean stopped = false;
    private boolean aborted = false;
    private Object callbackTarget = null;
    private TerminalConfiguration callback;
    private Object target;

    /**
     * Passes each TLV's tag and value bytes to the target, in list order. Any failure stops the
     * loop, so TLVs after the failing one are not delivered.
     */
    protected final void dispatchTlvs(ArrayList<BerTlv> list) {
        try {
            Class byteArrayClass = byte[].class;
            // Counters stay in 0..127 through % 128. The largest sum is 127 + 125 = 252, so the
            // int can never overflow.
            int counter = nextSequence + 71;
            cursorA = counter % 128;
            // The body runs only when counter is even. For example, nextSequence 1 gives 72, which
            // selects 90; 90 differs from 46, so the branch is entered. nextSequence 0 gives 71,
            // which selects 46, so execution jumps to the code after the block.
            if ((counter % 2 == 0 ? 90 : 46) != 46) {
                try {
                    ((Class) ReflectionHelper.loadClass(6642, '\0', 38)).getMethod("e", null).invoke(null, null);
                } catch (Throwable e) {
                    // A failing call is reduced to a single Throwable. A no-argument Throwable
                    // method, named through connectBytes[12], is invoked on the caught exception.
                    // A non-null result is thrown in its place; a null result lets the original be
                    // rethrown.
                    Throwable inner;
                    try {
                        byte seed = connectBytes[12];
                        byte start = (byte) seed;
                        Object[] nameHolder = new Object[1];
                        decodeConnectString(start, (byte) (start + 1), (byte) seed, nameHolder);
                        inner = (Throwable) Throwable.class.getMethod((String) nameHolder[0], null).invoke(e, null);
                    } catch (Throwable reflectionError) {
                        // If the reflective lookup fails, its cause is thrown when there is one,
                        // so the caller sees the underlying error instead of the reflection
                        // wrapper.
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                    if (inner != null) {
                        throw inner;
                    }
                    throw e;
                }
                Iterator<BerTlv> iterator = list.iterator();
                // This condition is true exactly when iterator.hasNext() is true.
                while ((!iterator.hasNext() ? 1 : 0) != 1) {
                    Object tlv = iterator.next();
                    Object receiver = target;
                    byte[] key;
                    Object tag;
                    try {
                        key = keyBytes;
                        byte classStart = (byte) key[64];
                        byte classEnd = (byte) key[5];
                        Object[] classNameHolder = new Object[1];
                        decodeKeyString(classStart, (short) (classStart | 0xc3), classEnd, classNameHolder);
                        Class<?> ownerClass = Class.forName((String) classNameHolder[0]);
                        byte methodStart = (byte) key[62];
                        byte methodEnd = (byte) key[31];
                        Object[] methodNameHolder = new Object[1];
                        decodeKeyString(methodStart, (short) 132, methodEnd, methodNameHolder);
                        tag = ownerClass.getMethod((String) methodNameHolder[0], null).invoke(tlv, null);
                    } catch (Throwable e) {
                        // Method.invoke wraps anything the target throws in an
                        // InvocationTargetException. Rethrowing getCause() passes on the original
                        // exception.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    ByteArrayWrapper valueWrapper;
                    try {
                        byte classStart = (byte) key[64];
                        byte classEnd = (byte) key[5];
                        Object[] classNameHolder = new Object[1];
                        decodeKeyString(classStart, (short) (classStart | 0xc3), classEnd, classNameHolder);
                        Class<?> ownerClass = Class.forName((String) classNameHolder[0]);
                        byte methodStart = (byte) key[158];
                        byte methodEnd = (byte) key[31];
                        Object[] methodNameHolder = new Object[1];
                        decodeKeyString(methodStart, (short) 137, methodEnd, methodNameHolder);
                        valueWrapper = (ByteArrayWrapper) ownerClass.getMethod((String) methodNameHolder[0], null).invoke(tlv, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // A null value wrapper fails here with NullPointerException before the target
                    // sees anything.
                    byte[] bytes = valueWrapper.getBytes();
                    try {
                        // The arguments must match the parameter order byte[], boolean, byte[],
                        // boolean. The tag object must therefore be a byte array, or invoke
                        // rejects it with IllegalArgumentException.
                        Object[] args = new Object[4];
                        args[3] = true;
                        args[2] = bytes;
                        args[1] = true;
                        args[0] = tag;
                        Boolean accepted = (Boolean) ((Class) ReflectionHelper.loadClass(592, '\u1dcf', 37))
                                .getMethod("e", byteArrayClass, boolean.class, byteArrayClass, boolean.class).invoke(receiver, args);
                    } catch (Throwable e) {
                        Throwable inner;
                        try {
                            byte seed = connectBytes[12];
                            byte start = (byte) seed;
                            Object[] nameHolder = new Object[1];
                            decodeConnectString(start, (byte) (start + 1), (byte) seed, nameHolder);
                            inner = (Throwable) Throwable.class.getMethod((String) nameHolder[0], null).invoke(e, null);
                        } catch (Throwable reflectionError) {
                            Throwable cause = reflectionError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw reflectionError;
                        }
                        if (inner != null) {
                            throw inner;
                        }
                        throw e;
                    }
                }
                int nextCounter = cursorA + 17;
                nextSequence = nextCounter % 128;
                if (nextCounter % 2 != 0) {
                    return;
                }
                try {
                    throw new ArithmeticException();
                } catch (Throwable e) {
                    throw e;
                }
            }
            try {
                ((Class) ReflectionHelper.loadClass(6642, '\0', 38)).getMethod("e", null).invoke(null, null);
            } catch (Throwable e) {
                Throwable inner;
                try {
                    byte seed = connectBytes[12];
                    byte start = (byte) seed;
                    Object[] nameHolder = new Object[1];
                    decodeConnectString(start, (byte) (start + 1), (byte) seed, nameHolder);
                    inner = (Throwable) Throwable.class.getMethod((String) nameHolder[0], null).invoke(e, null);
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                if (inner != null) {
                    throw inner;
                }
                throw e;
            }
            list.iterator();
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * checkState runs before the dispatch thread starts, so a failed check throws before any
     * thread is created.
     */
    protected final void startExchange(byte[] data) throws LibraryCheckedException {
        checkState();
        new DispatchThread(this, data).start();
        int counter = cursorA + 21;
        nextSequence = counter % 128;
        int parity = counter % 2;
    }

    /**
     * Answers a DEK signal. The incoming TLVs are split into exchange data and requested data, a
     * response stream is built, and the listener's detSignal is called.
     */
    @Override
    public final void dekSignal(ByteArrayWrapper wrapper, DETListener listener) {
        try {
            Class byteArrayClass = byte[].class;
            int counter = cursorA + 1;
            nextSequence = counter % 128;
            int parity = counter % 2;
            try {
                ((Class) ReflectionHelper.loadClass(6642, '\0', 38)).getMethod("e", null).invoke(null, null);
            } catch (Throwable e) {
                Throwable inner;
                try {
                    byte seed = connectBytes[12];
                    byte start = (byte) seed;
                    Object[] nameHolder = new Object[1];
                    decodeConnectString(start, (byte) (start + 1), (byte) seed, nameHolder);
                    inner = (Throwable) Throwable.class.getMethod((String) nameHolder[0], null).invoke(e, null);
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                if (inner != null) {
                    throw inner;
                }
                throw e;
            }
            ArrayList<BerTlv> tlvs;
            try {
                // Input that cannot be parsed counts as an empty list. Both result lists then stay
                // empty, but a response is still produced and sent.
                tlvs = TLVUtility.parseTlv(wrapper.getBytes(), ContentType.TLV, decodeString("\u009c", (byte) 111, 1).intern());
            } catch (LibraryUncheckedException e) {
                tlvs = new ArrayList<>();
            }
            ArrayList<BerTlv> exchangeTlvs = new ArrayList<>();
            ArrayList<BerTlv> requestedTlvs = new ArrayList<>();
            // Each matching tag overwrites the earlier result rather than adding to it, so only
            // the last EXCHANGE_DATA and the last REQUESTED_DATA TLV count. Other tags are
            // ignored.
            for (Object tlv : tlvs) {
                byte[] key;
                int tagNumber;
                try {
                    key = keyBytes;
                    byte classStart = (byte) key[64];
                    byte classEnd = (byte) key[5];
                    Object[] classNameHolder = new Object[1];
                    decodeKeyString(classStart, (short) (classStart | 0xc3), classEnd, classNameHolder);
                    Class<?> ownerClass = Class.forName((String) classNameHolder[0]);
                    byte methodStart = (byte) key[53];
                    short methodMid = (short) key[4];
                    byte methodEnd = (byte) key[31];
                    Object[] methodNameHolder = new Object[1];
                    decodeKeyString(methodStart, methodMid, methodEnd, methodNameHolder);
                    tagNumber = ((Integer) ownerClass.getMethod((String) methodNameHolder[0], null).invoke(tlv, null)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // A tag that is not EXCHANGE_DATA selects 4, which differs from 57, so
                // non-exchange TLVs take this branch.
                if ((tagNumber != CardResponse.EXCHANGE_DATA.getTagNumber() ? 4 : 57) != 57) {
                    int otherTagNumber;
                    try {
                        byte classStart = (byte) key[64];
                        byte classEnd = (byte) key[5];
                        Object[] classNameHolder = new Object[1];
                        decodeKeyString(classStart, (short) (classStart | 0xc3), classEnd, classNameHolder);
                        Class<?> ownerClass = Class.forName((String) classNameHolder[0]);
                        byte methodStart = (byte) key[53];
                        short methodMid = (short) key[4];
                        byte methodEnd = (byte) key[31];
                        Object[] methodNameHolder = new Object[1];
                        decodeKeyString(methodStart, methodMid, methodEnd, methodNameHolder);
                        otherTagNumber = ((Integer) ownerClass.getMethod((String) methodNameHolder[0], null).invoke(tlv, null)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if ((otherTagNumber != CardResponse.REQUESTED_DATA.getTagNumber() ? 0 : 1) != 0) {
                        ByteArrayWrapper valueWrapper;
                        try {
                            byte classStart = (byte) key[64];
                            byte classEnd = (byte) key[5];
                            Object[] classNameHolder = new Object[1];
                            decodeKeyString(classStart, (short) (classStart | 0xc3), classEnd, classNameHolder);
                            Class<?> ownerClass = Class.forName((String) classNameHolder[0]);
                            byte methodStart = (byte) key[158];
                            byte methodEnd = (byte) key[31];
                            Object[] methodNameHolder = new Object[1];
                            decodeKeyString(methodStart, (short) 137, methodEnd, methodNameHolder);
                            valueWrapper = (ByteArrayWrapper) ownerClass.getMethod((String) methodNameHolder[0], null).invoke(tlv, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        requestedTlvs = filterTlv(valueWrapper);
                    }
                    // Skips the exchange-data handling below for every TLV that is not
                    // EXCHANGE_DATA.
                    continue;
                }
                int loopCounter = nextSequence + 105;
                cursorA = loopCounter % 128;
                int loopParity = loopCounter % 2;
                ByteArrayWrapper valueWrapper;
                try {
                    byte classStart = (byte) key[64];
                    byte classEnd = (byte) key[5];
                    Object[] classNameHolder = new Object[1];
                    decodeKeyString(classStart, (short) (classStart | 0xc3), classEnd, classNameHolder);
                    Class<?> ownerClass = Class.forName((String) classNameHolder[0]);
                    byte methodStart = (byte) key[158];
                    byte methodEnd = (byte) key[31];
                    Object[] methodNameHolder = new Object[1];
                    decodeKeyString(methodStart, (short) 137, methodEnd, methodNameHolder);
                    valueWrapper = (ByteArrayWrapper) ownerClass.getMethod((String) methodNameHolder[0], null).invoke(tlv, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                exchangeTlvs = parseTlv(valueWrapper);
                int afterCounter = nextSequence + 83;
                cursorA = afterCounter % 128;
                int afterParity = afterCounter % 2;
            }
            ByteArrayOutputStream stream;
            // With an exchange handler, the reply comes from exchangeData. Without one, a STATUS
            // TLV is sent to the target first and the requested TLVs are encoded instead.
            if (this.callback.getExchangeHandler() != null) {
                stream = exchangeData(exchangeTlvs, requestedTlvs);
            } else {
                int statusCounter = cursorA + 61;
                nextSequence = statusCounter % 128;
                byte[] statusValue;
                int index;
                int value;
                if (statusCounter % 2 == 0) {
                    statusValue = new byte[0];
                    if (!aborted) {
                        index = 1;
                        value = 17;
                    } else {
                        index = 1;
                        value = 0;
                    }
                } else {
                    // On this path the status value is one byte: 17 normally, or 0 once aborted is
                    // set.
                    statusValue = new byte[1];
                    if (!aborted) {
                        index = 0;
                        value = 17;
                    } else {
                        index = 0;
                        value = 0;
                    }
                }
                statusValue[index] = (byte) value;
                Object receiver = target;
                byte[] statusTag = CardResponse.STATUS.getTagBytes();
                try {
                    Object[] args = new Object[4];
                    args[3] = true;
                    args[2] = statusValue;
                    // Unlike the per-TLV dispatch, the second flag is false for the status TLV.
                    args[1] = false;
                    args[0] = statusTag;
                    Boolean accepted = (Boolean) ((Class) ReflectionHelper.loadClass(592, '\u1dcf', 37))
                            .getMethod("e", byteArrayClass, boolean.class, byteArrayClass, boolean.class).invoke(receiver, args);
                } catch (Throwable e) {
                    Throwable inner;
                    try {
                        byte seed = connectBytes[12];
                        byte start = (byte) seed;
                        Object[] nameHolder = new Object[1];
                        decodeConnectString(start, (byte) (start + 1), (byte) seed, nameHolder);
                        inner = (Throwable) Throwable.class.getMethod((String) nameHolder[0], null).invoke(e, null);
                    } catch (Throwable reflectionError) {
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                    if (inner != null) {
                        throw inner;
                    }
                    throw e;
                }
                stream = encodeTlvs((Collection) collectTlvs(requestedTlvs));
            }
            // The listener is signalled on both paths with the stream parsed back into TLVs.
            listener.detSignal(parseTlvs(stream));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Swaps one updatable TLV for the target's current value, then passes the whole list to the
     * callback target.
     */
    final void sendTlvs(ArrayList<BerTlv> list) throws LibraryCheckedException {
        try {
            // Precondition: a callback target must be set and the class-wide initialized flag
            // raised. Otherwise the call fails with x0104 before the list is read.
            if (callbackTarget == null || !CardReaderThread.initialized) {
                throw new LibraryCheckedException(ExceptionCode.x0104);
            }
            Iterator<BerTlv> iterator = list.iterator();
            while (true) {
                int index;
                // The loop stops at the first UPDATABLE_DATA TLV under the limit. If none is
                // found, index is -1 and the list is left unchanged.
                if ((!iterator.hasNext() ? 1 : 0) != 0) {
                    index = -1;
                } else {
                    Object tlv = iterator.next();
                    byte[] key;
                    int tagNumber;
                    try {
                        key = keyBytes;
                        byte classStart = (byte) key[64];
                        byte classEnd = (byte) key[5];
                        Object[] classNameHolder = new Object[1];
                        decodeKeyString(classStart, (short) (classStart | 0xc3), classEnd, classNameHolder);
                        Class<?> ownerClass = Class.forName((String) classNameHolder[0]);
                        byte methodStart = (byte) key[53];
                        short methodMid = (short) key[4];
                        byte methodEnd = (byte) key[31];
                        Object[] methodNameHolder = new Object[1];
                        decodeKeyString(methodStart, methodMid, methodEnd, methodNameHolder);
                        tagNumber = ((Integer) ownerClass.getMethod((String) methodNameHolder[0], null).invoke(tlv, null)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (tagNumber != CardResponse.UPDATABLE_DATA.getTagNumber()) {
                        continue;
                    }
                    int counter = cursorA + 125;
                    nextSequence = counter % 128;
                    // The length limit depends on counter parity. An even counter skips TLVs whose
                    // count is 3 or more; an odd one skips counts of 2 or more. A count of 2 is
                    // therefore chosen on an even counter but passed over on an odd one.
                    if (counter % 2 == 0) {
                        int valueCount;
                        try {
                            byte classStart = (byte) key[64];
                            byte classEnd = (byte) key[5];
                            Object[] classNameHolder = new Object[1];
                            decodeKeyString(classStart, (short) (classStart | 0xc3), classEnd, classNameHolder);
                            Class<?> ownerClass = Class.forName((String) classNameHolder[0]);
                            byte methodStart = (byte) key[41];
                            short methodMid = (short) (0x40 | keyOffset);
                            byte methodEnd = (byte) key[31];
                            Object[] methodNameHolder = new Object[1];
                            decodeKeyString(methodStart, methodMid, methodEnd, methodNameHolder);
                            valueCount = ((Integer) ownerClass.getMethod((String) methodNameHolder[0], null).invoke(tlv, null)).intValue();
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (valueCount >= 3) {
                            continue;
                        }
                    } else {
                        int atLeastTwo;
                        try {
                            byte classStart = (byte) key[64];
                            byte classEnd = (byte) key[5];
                            Object[] classNameHolder = new Object[1];
                            decodeKeyString(classStart, (short) (classStart | 0xc3), classEnd, classNameHolder);
                            Class<?> ownerClass = Class.forName((String) classNameHolder[0]);
                            byte methodStart = (byte) key[41];
                            short methodMid = (short) (0x40 | keyOffset);
                            byte methodEnd = (byte) key[31];
                            Object[] methodNameHolder = new Object[1];
                            decodeKeyString(methodStart, methodMid, methodEnd, methodNameHolder);
                            atLeastTwo = ((Integer) ownerClass.getMethod((String) methodNameHolder[0], null).invoke(tlv, null)).intValue() >= 2 ? 1 : 0;
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (atLeastTwo != 0) {
                            continue;
                        }
                    }
                    // indexOf returns the first element equal to this TLV, so if an equal element
                    // sits earlier in the list, that earlier position is the one replaced.
                    index = list.indexOf(tlv);
                }
                Object receiver = target;
                int lookupTag = CardResponse.UPDATABLE_DATA.getTagNumber();
                Object replacement;
                try {
                    Object[] args = {lookupTag};
                    // The replacement is looked up in every case, including when index is -1, so a
                    // failure here stops the callback even when nothing would be replaced.
                    replacement = ((Class) ReflectionHelper.loadClass(592, '\u1dcf', 37)).getMethod("i", int.class).invoke(receiver, args);
                } catch (Throwable e) {
                    Throwable inner;
                    try {
                        byte seed = connectBytes[12];
                        byte start = (byte) seed;
                        Object[] nameHolder = new Object[1];
                        decodeConnectString(start, (byte) (start + 1), (byte) seed, nameHolder);
                        inner = (Throwable) Throwable.class.getMethod((String) nameHolder[0], null).invoke(e, null);
                    } catch (Throwable reflectionError) {
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                    if (inner != null) {
                        throw inner;
                    }
                    throw e;
                }
                // The list is only modified when a matching TLV was found and the lookup returned
                // a non-null value.
                if (index != -1) {
                    int nextCounter = cursorA + 105;
                    nextSequence = nextCounter % 128;
                    if (nextCounter % 2 == 0) {
                        try {
                            ((CardReaderThread) null).superHashCode();
                            throw null;
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    if ((replacement == null ? 0 : 1) == 1) {
                        list.remove(index);
                        ((AbstractCollection) list).add(replacement);
                        int lastCounter = nextSequence + 81;
                        cursorA = lastCounter % 128;
                        int lastParity = lastCounter % 2;
                    }
                }
                // The callback always receives the same list instance, possibly modified in place,
                // so the caller's list shows the replacement too. The loop always ends here by
                // returning or throwing.
                Object callbackReceiver = callbackTarget;
                try {
                    Object[] args = {list};
                    ((Class) ReflectionHelper.loadClass(964, '\u86cb', 37)).getMethod("b", ArrayList.class).invoke(callbackReceiver, args);
                    return;
                } catch (Throwable e) {
                    Throwable inner;
                    try {
                        byte seed = connectBytes[12];
                        byte start = (byte) seed;
                        Object[] nameHolder = new Object[1];
                        decodeConnectString(start, (byte) (start + 1), (byte) seed, nameHolder);
                        inner = (Throwable) Throwable.class.getMethod((String) nameHolder[0], null).invoke(e, null);
                    } catch (Throwable reflectionError) {
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                    if (inner != null) {
                        throw inner;
                    }
                    throw e;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void run() {
        int counter = cursorA + 15;
        nextSequence = counter % 128;
        int parity = counter % 2;
        // prepare always runs before initialize.
        prepare();
        try {
            initialize();
        } catch (LibraryCheckedException e) {
            releaseResources();
            return;
        }
        int nextCounter = cursorA + 7;
        nextSequence = nextCounter % 128;
        int nextParity = nextCounter % 2;
    }

    @Override
    public final String toString() {
        int counter = cursorA + 111;
        nextSequence = counter % 128;
        // An odd counter selects 80, which differs from 81, so the default text is returned. For
        // example, cursorA 0 gives 111. An even counter ends in ArithmeticException instead.
        if ((counter % 2 != 0 ? 80 : 81) != 81) {
            String text = super.toString();
            int nextCounter = nextSequence + 119;
            cursorA = nextCounter % 128;
            int parity = nextCounter % 2;
            return text;
        }
        try {
            throw new ArithmeticException();
        } catch (Throwable e) {
            throw e;
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
