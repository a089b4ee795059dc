package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.exception.LibraryCheckedException;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.iso8825.TlvList;
import com.sylatix.terminalsdk.listeners.DEKListener;
import com.sylatix.terminalsdk.utility.ByteArrayWrapper;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reader thread that holds a TerminalConfiguration as callback and a target object, and moves TLV
 * data between them through reflective calls. All checked exceptions leave its methods through
 * rethrow.
 */
final class CardReaderThread extends Thread implements CryptoConfig, DEKListener
{
    /**
     * Starts as null and must be filled before any method here runs. Entries 4, 5, 31, 53, 62, 64
     * and 158 are read, so it needs at least 159 bytes, or the lookups throw.
     */
    public static byte[] nameData = null;
    public static final int NONE = 0;
    /**
     * Entry 12 is read inside every failure handler. If this array is unset there, the handler
     * throws its own NullPointerException, and that replaces the failure it was handling.
     */
    private static byte[] throwableNameData;
    /**
     * flowSeed and flowIndex are static, so all instances and threads advance the same pair. Each
     * step adds a constant and keeps the sum modulo 128, so both stay in 0..127.
     */
    static int flowSeed;
    static int flowIndex;
    private static boolean enabled;
    private ArrayList<BerTlv> berTlvList;
    private boolean finished = false;
    private Object callbackTarget = null;
    private int retryCount = 0;
    private TerminalConfiguration callback;
    private Object target;

    /**
     * For each entry of the callback's data TLV list, reads a tag value and a ByteArrayWrapper
     * from the entry. It passes both, each paired with true, to method e on target. An empty list
     * writes nothing.
     */
    private final void sendTlvs()
    {
        try {
            // Used only to pick the e(byte[], boolean, byte[], boolean) overload by its parameter
            // types.
            Class byteArrayClass = byte[].class;
            int next = flowSeed + 121;
            flowIndex = next % 128;
            // The parity of flowSeed + 121 picks the branch. For example, a flowSeed of 0 gives
            // 121, which is odd, so the loop branch runs and flowIndex becomes 121.
            if ((next % 2 != 0 ? 61 : 31) != 31) {
                try {
                    ((Class) ClassResolver.resolve(6642, '\0', 38)).getMethod("e", null).invoke(null, null);
                } catch (Throwable e) {
                    // Recovers the failure behind a reflective call. A no-argument Throwable
                    // method named by decodeString is invoked on the caught exception. A non-null
                    // result is thrown instead of it; a null result rethrows the caught exception
                    // unchanged.
                    Throwable unwrapped;
                    try {
                        byte key = throwableNameData[12];
                        byte start = (byte) key;
                        Object[] name = new Object[1];
                        decodeString(start, (byte) (start + 1), (byte) key, name);
                        unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                    } catch (Throwable e2) {
                        // If the lookup in the handler fails itself, the cause of that failure is
                        // thrown if there is one, otherwise the failure itself.
                        Throwable cause = e2.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e2;
                    }
                    if (unwrapped != null) {
                        throw unwrapped;
                    }
                    throw e;
                }
                Iterator<BerTlv> iterator = this.callback.getDataTlvList().getListOfBerTlv().iterator();
                while (true) {
                    // Loop exit. Entries are sent in iterator order, and the first failing entry
                    // stops the rest from being sent.
                    if ((!iterator.hasNext() ? 0 : 1) != 1) {
                        return;
                    }
                    // Advances flowSeed from flowIndex. The parity is computed but no branch here
                    // reads it.
                    int step = flowIndex + 17;
                    flowSeed = step % 128;
                    int parity = step % 2;
                    Object tlv = iterator.next();
                    // target is read once per entry, so both reflective calls for that entry use
                    // the same object even if the field changes.
                    Object currentTarget = target;
                    byte[] table;
                    Object tagBytes;
                    try {
                        // The table is read once per entry and reused by the next lookup, which
                        // resolves the same class name from entries 64 and 5.
                        table = nameData;
                        byte classFirst = (byte) table[64];
                        byte classLast = (byte) table[5];
                        Object[] className = new Object[1];
                        decodeName(classFirst, (short) (classFirst | 0xc3), classLast, className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        byte methodFirst = (byte) table[62];
                        byte methodLast = (byte) table[31];
                        Object[] methodName = new Object[1];
                        decodeName(methodFirst, (short) 132, methodLast, methodName);
                        tagBytes = tlvClass.getMethod((String) methodName[0], null).invoke(tlv, null);
                    } catch (Throwable e) {
                        // A failure inside the invoked getter is thrown as itself. A failure to
                        // resolve the class or method, which has no cause, is thrown as is.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    ByteArrayWrapper wrapper;
                    try {
                        byte classFirst = (byte) table[64];
                        byte classLast = (byte) table[5];
                        Object[] className = new Object[1];
                        decodeName(classFirst, (short) (classFirst | 0xc3), classLast, className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        byte methodFirst = (byte) table[158];
                        byte methodLast = (byte) table[31];
                        Object[] methodName = new Object[1];
                        decodeName(methodFirst, (short) 137, methodLast, methodName);
                        wrapper = (ByteArrayWrapper) tlvClass.getMethod((String) methodName[0], null).invoke(tlv, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // A null wrapper from the entry ends the send with a NullPointerException.
                    byte[] bytes = wrapper.getBytes();
                    try {
                        // Argument order follows the overload chosen above: tag bytes, true, value
                        // bytes, true. The Boolean result is not checked, so a false return does
                        // not stop the loop.
                        Object[] args = new Object[4];
                        args[3] = true;
                        args[2] = bytes;
                        args[1] = true;
                        args[0] = tagBytes;
                        Boolean result = (Boolean) ((Class) ClassResolver.resolve(592, '\u1dcf', 37))
                                .getMethod("e", byteArrayClass, boolean.class, byteArrayClass, boolean.class).invoke(currentTarget, args);
                    } catch (Throwable e) {
                        Throwable unwrapped;
                        try {
                            byte key = throwableNameData[12];
                            byte start = (byte) key;
                            Object[] name = new Object[1];
                            decodeString(start, (byte) (start + 1), (byte) key, name);
                            unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                        } catch (Throwable e2) {
                            Throwable cause = e2.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e2;
                        }
                        if (unwrapped != null) {
                            throw unwrapped;
                        }
                        throw e;
                    }
                }
            }
            try {
                ((Class) ClassResolver.resolve(6642, '\0', 38)).getMethod("e", null).invoke(null, null);
            } catch (Throwable e) {
                Throwable unwrapped;
                try {
                    byte key = throwableNameData[12];
                    byte start = (byte) key;
                    Object[] name = new Object[1];
                    decodeString(start, (byte) (start + 1), (byte) key, name);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable e2) {
                    Throwable cause = e2.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e2;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw e;
            }
            this.callback.getDataTlvList().getListOfBerTlv().iterator();
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable undeclared) {
            // Every throwable, checked or not, leaves as the value produced by rethrow. This is
            // why the method needs no throws clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * Writes two entries into target, protocol version first and tag order second. Each one
     * resolves the TLV for the tag through i, reads its tag bytes, fetches the value from a static
     * method (d for protocol version, b for tag order), and stores it through e with both flags
     * true.
     */
    private final void prepareSession() throws LibraryCheckedException
    {
        try {
            Class byteArrayClass = byte[].class;
            int next = flowSeed + 69;
            flowIndex = next % 128;
            // Computed for the shared counter sequence only; no branch depends on it.
            int parity = next % 2;
            try {
                ((Class) ClassResolver.resolve(6642, '\0', 38)).getMethod("e", null).invoke(null, null);
            } catch (Throwable e) {
                Throwable unwrapped;
                try {
                    byte key = throwableNameData[12];
                    byte start = (byte) key;
                    Object[] name = new Object[1];
                    decodeString(start, (byte) (start + 1), (byte) key, name);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable e2) {
                    Throwable cause = e2.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e2;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw e;
            }
            // target is read separately for each of the two writes, so each write uses whatever
            // object the field holds at that point.
            Object firstTarget = target;
            int protocolTag = ConfigTag.ProtocolVersion.getValue();
            Object protocolTlv;
            try {
                Object[] args = {protocolTag};
                protocolTlv = ((Class) ClassResolver.resolve(592, '\u1dcf', 37)).getMethod("i", int.class).invoke(firstTarget, args);
            } catch (Throwable e) {
                Throwable unwrapped;
                try {
                    byte key = throwableNameData[12];
                    byte start = (byte) key;
                    Object[] name = new Object[1];
                    decodeString(start, (byte) (start + 1), (byte) key, name);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable e2) {
                    Throwable cause = e2.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e2;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw e;
            }
            // table and methodSeed are assigned here and reused for the tag-order lookup. If this
            // block is moved after that lookup, Java's definite-assignment rule rejects the code.
            byte[] table;
            short methodSeed;
            Object protocolTagBytes;
            try {
                table = nameData;
                byte classFirst = (byte) table[64];
                byte classLast = (byte) table[5];
                Object[] className = new Object[1];
                decodeName(classFirst, (short) (classFirst | 0xc3), classLast, className);
                Class<?> tlvClass = Class.forName((String) className[0]);
                byte methodFirst = (byte) table[62];
                // Kept in a local so both tag-byte lookups decode the method name with the same
                // seed.
                methodSeed = (short) 132;
                byte methodLast = (byte) table[31];
                Object[] methodName = new Object[1];
                decodeName(methodFirst, methodSeed, methodLast, methodName);
                protocolTagBytes = tlvClass.getMethod((String) methodName[0], null).invoke(protocolTlv, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object protocolValue;
            try {
                protocolValue = ((Class) ClassResolver.resolve(6526, '\0', 38)).getMethod("d", null).invoke(null, null);
            } catch (Throwable e) {
                Throwable unwrapped;
                try {
                    byte key = throwableNameData[12];
                    byte start = (byte) key;
                    Object[] name = new Object[1];
                    decodeString(start, (byte) (start + 1), (byte) key, name);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable e2) {
                    Throwable cause = e2.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e2;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw e;
            }
            // A failure here stops the tag-order write, so that entry is never written when the
            // protocol-version write fails.
            try {
                Object[] args = new Object[4];
                args[3] = true;
                args[2] = protocolValue;
                args[1] = true;
                args[0] = protocolTagBytes;
                Boolean result = (Boolean) ((Class) ClassResolver.resolve(592, '\u1dcf', 37))
                        .getMethod("e", byteArrayClass, boolean.class, byteArrayClass, boolean.class).invoke(firstTarget, args);
            } catch (Throwable e) {
                Throwable unwrapped;
                try {
                    byte key = throwableNameData[12];
                    byte start = (byte) key;
                    Object[] name = new Object[1];
                    decodeString(start, (byte) (start + 1), (byte) key, name);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable e2) {
                    Throwable cause = e2.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e2;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw e;
            }
            Object secondTarget = target;
            int orderTag = ConfigTag.TagOrder.getValue();
            Object orderTlv;
            try {
                Object[] args = {orderTag};
                orderTlv = ((Class) ClassResolver.resolve(592, '\u1dcf', 37)).getMethod("i", int.class).invoke(secondTarget, args);
            } catch (Throwable e) {
                Throwable unwrapped;
                try {
                    byte key = throwableNameData[12];
                    byte start = (byte) key;
                    Object[] name = new Object[1];
                    decodeString(start, (byte) (start + 1), (byte) key, name);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable e2) {
                    Throwable cause = e2.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e2;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw e;
            }
            Object orderTagBytes;
            try {
                byte classFirst = (byte) table[64];
                byte classLast = (byte) table[5];
                Object[] className = new Object[1];
                decodeName(classFirst, (short) (classFirst | 0xc3), classLast, className);
                Class<?> tlvClass = Class.forName((String) className[0]);
                byte methodFirst = (byte) table[62];
                byte methodLast = (byte) table[31];
                Object[] methodName = new Object[1];
                decodeName(methodFirst, methodSeed, methodLast, methodName);
                orderTagBytes = tlvClass.getMethod((String) methodName[0], null).invoke(orderTlv, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object orderValue;
            try {
                orderValue = ((Class) ClassResolver.resolve(6526, '\0', 38)).getMethod("b", null).invoke(null, null);
            } catch (Throwable e) {
                Throwable unwrapped;
                try {
                    byte key = throwableNameData[12];
                    byte start = (byte) key;
                    Object[] name = new Object[1];
                    decodeString(start, (byte) (start + 1), (byte) key, name);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable e2) {
                    Throwable cause = e2.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e2;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw e;
            }
            try {
                Object[] args = new Object[4];
                args[3] = true;
                args[2] = orderValue;
                args[1] = true;
                args[0] = orderTagBytes;
                Boolean result = (Boolean) ((Class) ClassResolver.resolve(592, '\u1dcf', 37))
                        .getMethod("e", byteArrayClass, boolean.class, byteArrayClass, boolean.class).invoke(secondTarget, args);
            } catch (Throwable e) {
                Throwable unwrapped;
                try {
                    byte key = throwableNameData[12];
                    byte start = (byte) key;
                    Object[] name = new Object[1];
                    decodeString(start, (byte) (start + 1), (byte) key, name);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable e2) {
                    Throwable cause = e2.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e2;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw e;
            }
            // Leaves flowIndex set for the next method. Other counter steps also keep the result
            // modulo 128, so it stays in 0..127.
            int last = flowSeed + 101;
            flowIndex = last % 128;
            int lastParity = last % 2;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Builds the per-session object and runs the setup in a fixed order: a fresh berTlvList, the
     * constructed object stored in callbackTarget, prepareSession, copyTlvList, loadTlvList, then
     * the copied list passed to c. The copy is taken after prepareSession has written its two
     * entries and before loadTlvList runs.
     */
    private final void initialize() throws LibraryCheckedException
    {
        try {
            // Replaces any list from an earlier call, so entries are not kept across repeated
            // initialization.
            this.berTlvList = new ArrayList<>();
            TerminalConfiguration configuration = this.callback;
            Object created;
            try {
                Object[] args = {configuration};
                // The constructor is picked by its single TerminalConfiguration parameter. The
                // current callback is passed as is, including null.
                created = ((Class) ClassResolver.resolve(1001, '\0', 37)).getDeclaredConstructor(TerminalConfiguration.class).newInstance(args);
            } catch (Throwable e) {
                Throwable unwrapped;
                try {
                    byte key = throwableNameData[12];
                    byte start = (byte) key;
                    Object[] name = new Object[1];
                    decodeString(start, (byte) (start + 1), (byte) key, name);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable e2) {
                    Throwable cause = e2.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e2;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw e;
            }
            // Assigned only after construction succeeds. If construction fails, callbackTarget
            // keeps its earlier value.
            callbackTarget = created;
            prepareSession();
            TlvList detectedChannels = copyTlvList();
            loadTlvList();
            // Read after loadTlvList has run, so c receives the object the field holds at this
            // point.
            Object currentCallbackTarget = callbackTarget;
            try {
                Object[] args = {detectedChannels};
                ((Class) ClassResolver.resolve(964, '\u86cb', 37)).getMethod("c", TlvList.class).invoke(currentCallbackTarget, args);
            } catch (Throwable e) {
                Throwable unwrapped;
                try {
                    byte key = throwableNameData[12];
                    byte start = (byte) key;
                    Object[] name = new Object[1];
                    decodeString(start, (byte) (start + 1), (byte) key, name);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable e2) {
                    Throwable cause = e2.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e2;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw e;
            }
            int next = flowSeed + 77;
            flowIndex = next % 128;
            int parity = next % 2;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Clones the configured TLV list and replaces each entry's value with the one held by the target.
     */
    final TlvList copyTlvList()
    {
        try {
            // The parity is computed but not used here. The loop below draws its own parity from
            // flowIndex.
            int next = flowSeed + 13;
            flowIndex = next % 128;
            int parity = next % 2;
            // Works on a clone of the callback's TLV list, so the value writes below go to the
            // clone's entries.
            TlvList detectedChannels = this.callback.getTlvList().clone();
            Iterator<BerTlv> iterator = detectedChannels.getListOfBerTlv().iterator();
            while (true) {
                // Exit test. An empty list returns the clone without any lookup in target.
                if ((!iterator.hasNext() ? 49 : 23) != 23) {
                    return detectedChannels;
                }
                int step = flowIndex + 25;
                flowSeed = step % 128;
                // An even step takes this branch. For example, a flowIndex of 1 gives 26, which is
                // even. This branch continues the loop after its write.
                if ((step % 2 == 0 ? 0 : 1) != 1) {
                    Object berTlv = iterator.next();
                    Object currentTarget = target;
                    byte[] table;
                    int tag;
                    try {
                        table = nameData;
                        byte classFirst = (byte) table[64];
                        byte classLast = (byte) table[5];
                        Object[] className = new Object[1];
                        decodeName(classFirst, (short) (classFirst | 0xc3), classLast, className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        byte methodFirst = (byte) table[53];
                        // Unlike the constant seeds used for the other getters, this seed is read
                        // from the table.
                        short methodSeed = (short) table[4];
                        byte methodLast = (byte) table[31];
                        Object[] methodName = new Object[1];
                        decodeName(methodFirst, methodSeed, methodLast, methodName);
                        // The tag is unboxed from Integer. A null result ends the copy with a
                        // NullPointerException.
                        tag = ((Integer) tlvClass.getMethod((String) methodName[0], null).invoke(berTlv, null)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Object storedTlv;
                    try {
                        Object[] args = {tag};
                        // Looks up target's entry for the same tag. If the result is null, the
                        // next reflective read throws NullPointerException, and the copy ends
                        // without returning a list.
                        storedTlv = ((Class) ClassResolver.resolve(592, '\u1dcf', 37)).getMethod("i", int.class).invoke(currentTarget, args);
                    } catch (Throwable e) {
                        Throwable unwrapped;
                        try {
                            byte key = throwableNameData[12];
                            byte start = (byte) key;
                            Object[] name = new Object[1];
                            decodeString(start, (byte) (start + 1), (byte) key, name);
                            unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                        } catch (Throwable e2) {
                            Throwable cause = e2.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e2;
                        }
                        if (unwrapped != null) {
                            throw unwrapped;
                        }
                        throw e;
                    }
                    Object value;
                    try {
                        byte classFirst = (byte) table[64];
                        byte classLast = (byte) table[5];
                        Object[] className = new Object[1];
                        decodeName(classFirst, (short) (classFirst | 0xc3), classLast, className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        byte methodFirst = (byte) table[158];
                        byte methodLast = (byte) table[31];
                        Object[] methodName = new Object[1];
                        decodeName(methodFirst, (short) 137, methodLast, methodName);
                        // The value is read from target's entry, not from the clone's.
                        value = tlvClass.getMethod((String) methodName[0], null).invoke(storedTlv, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] args = {value};
                        byte classFirst = (byte) table[64];
                        byte classLast = (byte) table[5];
                        Object[] className = new Object[1];
                        decodeName(classFirst, (short) (classFirst | 0xc3), classLast, className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        byte methodFirst = (byte) table[158];
                        // Decoded with a different last byte and seed than the getter above, so it
                        // names a separate method that takes a ByteArrayWrapper.
                        byte methodLast = (byte) table[62];
                        Object[] methodName = new Object[1];
                        decodeName(methodFirst, (short) 77, methodLast, methodName);
                        // Overwrites the clone entry's value in place. Its tag and its position in
                        // the list are kept.
                        tlvClass.getMethod((String) methodName[0], ByteArrayWrapper.class).invoke(berTlv, args);
                        continue;
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                // The odd-step path does the same lookup and value copy as the even-step path
                // above.
                Object berTlv = iterator.next();
                Object currentTarget = target;
                byte[] table;
                int tag;
                try {
                    table = nameData;
                    byte classFirst = (byte) table[64];
                    byte classLast = (byte) table[5];
                    Object[] className = new Object[1];
                    decodeName(classFirst, (short) (classFirst | 0xc3), classLast, className);
                    Class<?> tlvClass = Class.forName((String) className[0]);
                    byte methodFirst = (byte) table[53];
                    short methodSeed = (short) table[4];
                    byte methodLast = (byte) table[31];
                    Object[] methodName = new Object[1];
                    decodeName(methodFirst, methodSeed, methodLast, methodName);
                    tag = ((Integer) tlvClass.getMethod((String) methodName[0], null).invoke(berTlv, null)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Object storedTlv;
                try {
                    Object[] args = {tag};
                    storedTlv = ((Class) ClassResolver.resolve(592, '\u1dcf', 37)).getMethod("i", int.class).invoke(currentTarget, args);
                } catch (Throwable e) {
                    Throwable unwrapped;
                    try {
                        byte key = throwableNameData[12];
                        byte start = (byte) key;
                        Object[] name = new Object[1];
                        decodeString(start, (byte) (start + 1), (byte) key, name);
                        unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                    } catch (Throwable e2) {
                        Throwable cause = e2.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e2;
                    }
                    if (unwrapped != null) {
                        throw unwrapped;
                    }
                    throw e;
                }
                Object value;
                try {
                    byte classFirst = (byte) table[64];
                    byte classLast = (byte) table[5];
                    Object[] className = new Object[1];
                    decodeName(classFirst, (short) (classFirst | 0xc3), classLast, className);
                    Class<?> tlvClass = Class.forName((String) className[0]);
                    byte methodFirst = (byte) table[158];
                    byte methodLast = (byte) table[31];
                    Object[] methodName = new Object[1];
                    decodeName(methodFirst, (short) 137, methodLast, methodName);
                    value = tlvClass.getMethod((String) methodName[0], null).invoke(storedTlv, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] args = {value};
                    byte classFirst = (byte) table[64];
                    byte classLast = (byte) table[5];
                    Object[] className = new Object[1];
                    decodeName(classFirst, (short) (classFirst | 0xc3), classLast, className);
                    Class<?> tlvClass = Class.forName((String) className[0]);
                    byte methodFirst = (byte) table[158];
                    byte methodLast = (byte) table[62];
                    Object[] methodName = new Object[1];
                    decodeName(methodFirst, (short) 77, methodLast, methodName);
                    tlvClass.getMethod((String) methodName[0], ByteArrayWrapper.class).invoke(berTlv, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
}
