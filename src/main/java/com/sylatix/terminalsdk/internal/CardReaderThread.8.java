package com.sylatix.terminalsdk.internal;
import com.sylatix.terminalsdk.exception.ExceptionCode;
import com.sylatix.terminalsdk.exception.L1RSPException;
import com.sylatix.terminalsdk.exception.LibraryCheckedException;
import com.sylatix.terminalsdk.exception.LibraryUncheckedException;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.listeners.CardCommunicationProvider;
import com.sylatix.terminalsdk.listeners.DEKListener;
import com.sylatix.terminalsdk.objects.PaymentData;
import com.sylatix.terminalsdk.utility.ByteArrayWrapper;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * A card-reader thread. branchSeed and branchState are static, so every instance and every method
 * below advance the same shared pair of counters.
 */
final class CardReaderThread extends Thread implements CryptoConfig, DEKListener {
    public static byte[] keyBytes = null;
    public static int keyOffset;
    public static final int INITIAL_STATE = 0;
    private static byte[] nameTable;
    static int branchSeed;
    static int branchState;
    private static boolean initialized;
    private ArrayList<BerTlv> berTlvList;
    private boolean aborted = false;
    private boolean finished = false;
    private boolean stopped = false;
    private int retryCount = 0;
    private TerminalConfiguration callback;
    private Object target;

    /**
     * Sends the command held by the given object to the card and wraps the card's reply.
     * Returns null when the card reports a layer-1 error.
     */
    protected final Object runCommand(Object command) {
        try {
            Class byteArrayClass = byte[].class;
            // Worked example: with branchState 0, step is 27, so branchSeed becomes 27 and parity
            // is 1, and this block is skipped.
            int step = branchState + 27;
            branchSeed = step % 128;
            int parity = step % 2;
            Object response = null;
            // Only an even step reaches the provider and the command exchange. An odd step
            // continues after this block.
            if (parity == 0) {
                try {
                    ((Class) ClassResolver.resolve(6642, '\0', 38)).getMethod("e", null).invoke(null, null);
                } catch (Throwable thrown) {
                    // unwrap the reflective failure and rethrow what caused it
                    Throwable unwrapped;
                    // The accessor called on the caught throwable is found by a name decoded at
                    // runtime. If it returns a non-null throwable, that one is thrown; otherwise
                    // the caught wrapper itself is thrown.
                    try {
                        byte seed = nameTable[12];
                        byte seedByte = (byte) seed;
                        Object[] nameOut = new Object[1];
                        decodeMemberName(seedByte, (byte) (seedByte + 1), (byte) seed, nameOut);
                        unwrapped = (Throwable) Throwable.class.getMethod((String) nameOut[0], null).invoke(thrown, null);
                    } catch (Throwable lookupError) {
                        // If the lookup itself fails, the lookup's cause, or the lookup failure
                        // itself, escapes instead of the original exception.
                        Throwable cause = lookupError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw lookupError;
                    }
                    if (unwrapped != null) {
                        throw unwrapped;
                    }
                    throw thrown;
                }
                CardCommunicationProvider provider = this.callback.getCardCommunication();
                // The 49-or-79 choice only tests the flag. This block runs only while aborted is
                // false, and the end of the block sets it. The provider check therefore runs once,
                // until resetFlags clears aborted on an odd step.
                if ((aborted ? 49 : 79) == 79) {
                    try {
                        byte[] table = keyBytes;
                        byte classArg0 = (byte) table[87];
                        short classArg1 = (short) table[158];
                        byte classArg2 = (byte) table[5];
                        Object[] classNameOut = new Object[1];
                        decodeString(classArg0, classArg1, classArg2, classNameOut);
                        Class<?> providerClass = Class.forName((String) classNameOut[0]);
                        byte methodArg0 = (byte) table[158];
                        short methodArg1 = (short) -table[45];
                        byte methodArg2 = (byte) table[5];
                        Object[] methodNameOut = new Object[1];
                        decodeString(methodArg0, methodArg1, methodArg2, methodNameOut);
                        Boolean result = (Boolean) providerClass.getMethod((String) methodNameOut[0], null).invoke(provider, null);
                    } catch (Throwable thrown) {
                        // This unwraps the reflective wrapper so that the provider's own
                        // exception, such as L1RSPException, reaches the catch below.
                        try {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        } catch (L1RSPException cardError) {
                            return null;
                        }
                    }
                    // Both counters stay within 0 to 127, because every value stored is a
                    // non-negative sum taken modulo 128.
                    int nextStep = branchSeed + 119;
                    branchState = nextStep % 128;
                    int nextParity = nextStep % 2;
                    aborted = true;
                }
                byte[] commandBytes;
                L1RSPException lastError;
                try {
                    // The command bytes come from a no-argument "d" method. If the command is not
                    // an instance of the resolved class, invoke fails with an error other than
                    // L1RSPException, and that error propagates.
                    commandBytes = (byte[]) ((Class) ClassResolver.resolve(666, '\u59b7', 37)).getMethod("d", null).invoke(command, null);
                } catch (Throwable thrown) {
                    Throwable unwrapped;
                    try {
                        byte seed = nameTable[12];
                        byte seedByte = (byte) seed;
                        Object[] nameOut = new Object[1];
                        decodeMemberName(seedByte, (byte) (seedByte + 1), (byte) seed, nameOut);
                        unwrapped = (Throwable) Throwable.class.getMethod((String) nameOut[0], null).invoke(thrown, null);
                    } catch (Throwable lookupError) {
                        try {
                            Throwable cause = lookupError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw lookupError;
                        } catch (L1RSPException caught) {
                            // response is still null here, so a layer-1 error while reading the
                            // command bytes also returns null.
                            lastError = caught;
                            return response;
                        }
                    }
                    try {
                        if (unwrapped != null) {
                            throw unwrapped;
                        }
                        throw thrown;
                    } catch (L1RSPException caught) {
                        lastError = caught;
                        return response;
                    }
                }
                Object reply;
                try {
                    Object[] sendArgs = {commandBytes};
                    byte[] table = keyBytes;
                    byte classArg0 = (byte) table[87];
                    short classArg1 = (short) table[158];
                    byte classArg2 = (byte) table[5];
                    Object[] classNameOut = new Object[1];
                    decodeString(classArg0, classArg1, classArg2, classNameOut);
                    Class<?> providerClass = Class.forName((String) classNameOut[0]);
                    byte methodArg0 = (byte) table[158];
                    short methodArg1 = (short) (keyOffset - 5);
                    byte methodArg2 = (byte) table[62];
                    Object[] methodNameOut = new Object[1];
                    decodeString(methodArg0, methodArg1, methodArg2, methodNameOut);
                    // The method is looked up with a single byte[] parameter and is called on the
                    // provider fetched above, with the command bytes as its only argument.
                    reply = providerClass.getMethod((String) methodNameOut[0], byteArrayClass).invoke(provider, sendArgs);
                } catch (Throwable thrown) {
                    try {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    } catch (L1RSPException caught) {
                        // A layer-1 error during transmission returns null in the same way, and
                        // the card reply is lost.
                        lastError = caught;
                        return response;
                    }
                }
                try {
                    Object[] responseArgs = {reply};
                    // The provider's reply is the only argument to the byte[] constructor of the
                    // resolved response class.
                    response = ((Class) ClassResolver.resolve(703, '\u615e', 37)).getDeclaredConstructor(byteArrayClass).newInstance(responseArgs);
                } catch (Throwable thrown) {
                    Throwable unwrapped;
                    try {
                        byte seed = nameTable[12];
                        byte seedByte = (byte) seed;
                        Object[] nameOut = new Object[1];
                        decodeMemberName(seedByte, (byte) (seedByte + 1), (byte) seed, nameOut);
                        unwrapped = (Throwable) Throwable.class.getMethod((String) nameOut[0], null).invoke(thrown, null);
                    } catch (Throwable lookupError) {
                        try {
                            Throwable cause = lookupError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw lookupError;
                        } catch (L1RSPException caught) {
                            lastError = caught;
                            return response;
                        }
                    }
                    try {
                        if (unwrapped != null) {
                            throw unwrapped;
                        }
                        throw thrown;
                    } catch (L1RSPException caught) {
                        // There is no return here. A layer-1 error while building the response
                        // falls through to the final return, where response is still null.
                        lastError = caught;
                    }
                }
                return response;
            }
            try {
                ((Class) ClassResolver.resolve(6642, '\0', 38)).getMethod("e", null).invoke(null, null);
            } catch (Throwable thrown) {
                Throwable unwrapped;
                try {
                    byte seed = nameTable[12];
                    byte seedByte = (byte) seed;
                    Object[] nameOut = new Object[1];
                    decodeMemberName(seedByte, (byte) (seedByte + 1), (byte) seed, nameOut);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) nameOut[0], null).invoke(thrown, null);
                } catch (Throwable lookupError) {
                    Throwable cause = lookupError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw lookupError;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw thrown;
            }
            this.callback.getCardCommunication();
            try {
                throw null;
            } catch (Throwable thrown) {
                throw thrown;
            }
        } catch (Throwable undeclared) {
            // Any throwable, checked or not, leaves through rethrow$, and whatever it returns is
            // thrown.
            throw rethrow$(undeclared);
        }
    }

    /**
     * Advances branchState from branchSeed and always marks the class initialized. An odd step
     * clears aborted and an even one sets it. Example: branchSeed 27 gives step 72, which is even,
     * so aborted becomes true.
     */
    protected final void resetFlags() {
        int step = branchSeed + 45;
        branchState = step % 128;
        int odd = step % 2 != 0 ? 1 : 0;
        initialized = true;
        if (odd != 0) {
            aborted = false;
            return;
        }
        aborted = true;
    }

    /**
     * Stores the payment data's tag values for every known TLV; a TLV without a
     * supplied value must not already be present.
     */
    protected final void fillTagValues(PaymentData data) throws LibraryCheckedException {
        try {
            Class byteArrayClass = byte[].class;
            int step = branchSeed + 33;
            branchState = step % 128;
            int parity = step % 2;
            try {
                ((Class) ClassResolver.resolve(6642, '\0', 38)).getMethod("e", null).invoke(null, null);
            } catch (Throwable thrown) {
                Throwable unwrapped;
                try {
                    byte seed = nameTable[12];
                    byte seedByte = (byte) seed;
                    Object[] nameOut = new Object[1];
                    decodeMemberName(seedByte, (byte) (seedByte + 1), (byte) seed, nameOut);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) nameOut[0], null).invoke(thrown, null);
                } catch (Throwable lookupError) {
                    Throwable cause = lookupError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw lookupError;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw thrown;
            }
            Map tagValues = data.getTagValues();
            if (tagValues == null) {
                // A null map is rejected before prepareSession, so prepareSession is never called
                // for it.
                throw new LibraryCheckedException(ExceptionCode.X0105);
            }
            prepareSession();
            Object store = target;
            byte[] markerBytes = CardResponse.MARKER.toBytes();
            // The marker entry is stored with a one-byte value before any tag entry is written.
            byte[] emptyValue = new byte[1];
            try {
                Object[] args = new Object[4];
                args[3] = false;
                args[2] = emptyValue;
                args[1] = true;
                args[0] = markerBytes;
                Boolean added = (Boolean) ((Class) ClassResolver.resolve(592, '\u1dcf', 37))
                        .getMethod("e", byteArrayClass, boolean.class, byteArrayClass, boolean.class).invoke(store, args);
            } catch (Throwable thrown) {
                Throwable unwrapped;
                try {
                    byte seed = nameTable[12];
                    byte seedByte = (byte) seed;
                    Object[] nameOut = new Object[1];
                    decodeMemberName(seedByte, (byte) (seedByte + 1), (byte) seed, nameOut);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) nameOut[0], null).invoke(thrown, null);
                } catch (Throwable lookupError) {
                    Throwable cause = lookupError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw lookupError;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw thrown;
            }
            Iterator<BerTlv> iterator = this.callback.getTlvList().getListOfBerTlv().iterator();
            // This is equivalent to iterator.hasNext(). Every TLV in the configured list is
            // visited once, in list order.
            while ((!iterator.hasNext() ? 56 : 85) != 56) {
                Object tlv = iterator.next();
                byte[] table;
                int tag;
                try {
                    table = keyBytes;
                    byte classArg0 = (byte) table[64];
                    byte classArg2 = (byte) table[5];
                    Object[] classNameOut = new Object[1];
                    decodeString(classArg0, (short) (classArg0 | 0xc3), classArg2, classNameOut);
                    Class<?> tlvClass = Class.forName((String) classNameOut[0]);
                    byte methodArg0 = (byte) table[53];
                    short methodArg1 = (short) table[4];
                    byte methodArg2 = (byte) table[31];
                    Object[] methodNameOut = new Object[1];
                    decodeString(methodArg0, methodArg1, methodArg2, methodNameOut);
                    tag = ((Integer) tlvClass.getMethod((String) methodNameOut[0], null).invoke(tlv, null)).intValue();
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                // The map is looked up with a boxed Integer tag. Keys of any other type never
                // match, so those TLVs fall to the else branch.
                if (tagValues.containsKey(tag)) {
                    short getterArg;
                    int hasValue;
                    try {
                        byte classArg0 = (byte) table[64];
                        byte classArg2 = (byte) table[5];
                        Object[] classNameOut = new Object[1];
                        decodeString(classArg0, (short) (classArg0 | 0xc3), classArg2, classNameOut);
                        Class<?> tlvClass = Class.forName((String) classNameOut[0]);
                        byte methodArg0 = (byte) table[158];
                        // getterArg is set here and reused in the else branch below. It is always
                        // assigned by the time that branch runs, because any failure here leaves
                        // the method.
                        getterArg = (short) 137;
                        byte methodArg2 = (byte) table[31];
                        Object[] methodNameOut = new Object[1];
                        decodeString(methodArg0, getterArg, methodArg2, methodNameOut);
                        hasValue = tlvClass.getMethod((String) methodNameOut[0], null).invoke(tlv, null) != null ? 1 : 0;
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    Object value;
                    // If the TLV already carries a value, those bytes are stored and the supplied
                    // text for that tag is ignored.
                    if (hasValue != 1) {
                        // no value on the TLV: convert the supplied text value
                        int tagKey;
                        try {
                            byte classArg0 = (byte) table[64];
                            byte classArg2 = (byte) table[5];
                            Object[] classNameOut = new Object[1];
                            decodeString(classArg0, (short) (classArg0 | 0xc3), classArg2, classNameOut);
                            Class<?> tlvClass = Class.forName((String) classNameOut[0]);
                            byte methodArg0 = (byte) table[53];
                            short methodArg1 = (short) table[4];
                            byte methodArg2 = (byte) table[31];
                            Object[] methodNameOut = new Object[1];
                            decodeString(methodArg0, methodArg1, methodArg2, methodNameOut);
                            tagKey = ((Integer) tlvClass.getMethod((String) methodNameOut[0], null).invoke(tlv, null)).intValue();
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        // Values in the map must be Strings; any other type fails this cast with a
                        // ClassCastException.
                        String textValue = (String) tagValues.get(tagKey);
                        try {
                            Object[] convertArgs = {textValue};
                            byte classArg0 = (byte) table[223];
                            byte classArg2 = (byte) table[5];
                            Object[] classNameOut = new Object[1];
                            decodeString(classArg0, (short) 167, classArg2, classNameOut);
                            Class<?> converterClass = Class.forName((String) classNameOut[0]);
                            byte methodArg0 = (byte) table[8];
                            byte methodArg2 = (byte) table[38];
                            Object[] methodNameOut = new Object[1];
                            decodeString(methodArg0, (short) 102, methodArg2, methodNameOut);
                            value = converterClass.getMethod((String) methodNameOut[0], String.class).invoke(null, convertArgs);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        int branchStep = branchSeed + 97;
                        branchState = branchStep % 128;
                        int branchParity = branchStep % 2;
                    } else {
                        ByteArrayWrapper wrapper;
                        try {
                            byte classArg0 = (byte) table[64];
                            byte classArg2 = (byte) table[5];
                            Object[] classNameOut = new Object[1];
                            decodeString(classArg0, (short) (classArg0 | 0xc3), classArg2, classNameOut);
                            Class<?> tlvClass = Class.forName((String) classNameOut[0]);
                            byte methodArg0 = (byte) table[158];
                            byte methodArg2 = (byte) table[31];
                            Object[] methodNameOut = new Object[1];
                            decodeString(methodArg0, getterArg, methodArg2, methodNameOut);
                            wrapper = (ByteArrayWrapper) tlvClass.getMethod((String) methodNameOut[0], null).invoke(tlv, null);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        value = wrapper.getBytes();
                    }
                    Object entryStore = target;
                    Object tagBytes;
                    try {
                        byte classArg0 = (byte) table[64];
                        byte classArg2 = (byte) table[5];
                        Object[] classNameOut = new Object[1];
                        decodeString(classArg0, (short) (classArg0 | 0xc3), classArg2, classNameOut);
                        Class<?> tlvClass = Class.forName((String) classNameOut[0]);
                        byte methodArg0 = (byte) table[62];
                        byte methodArg2 = (byte) table[31];
                        Object[] methodNameOut = new Object[1];
                        decodeString(methodArg0, (short) 132, methodArg2, methodNameOut);
                        tagBytes = tlvClass.getMethod((String) methodNameOut[0], null).invoke(tlv, null);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    boolean stored;
                    try {
                        Object[] args = new Object[4];
                        // Both flags are true for tag entries, whereas the marker entry passed
                        // false as its last flag.
                        args[3] = true;
                        args[2] = value;
                        args[1] = true;
                        args[0] = tagBytes;
                        stored = (Boolean) ((Class) ClassResolver.resolve(592, '\u1dcf', 37))
                                .getMethod("e", byteArrayClass, boolean.class, byteArrayClass, boolean.class).invoke(entryStore, args);
                    } catch (Throwable thrown) {
                        Throwable unwrapped;
                        try {
                            byte seed = nameTable[12];
                            byte seedByte = (byte) seed;
                            Object[] nameOut = new Object[1];
                            decodeMemberName(seedByte, (byte) (seedByte + 1), (byte) seed, nameOut);
                            unwrapped = (Throwable) Throwable.class.getMethod((String) nameOut[0], null).invoke(thrown, null);
                        } catch (Throwable lookupError) {
                            Throwable cause = lookupError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw lookupError;
                        }
                        if (unwrapped != null) {
                            throw unwrapped;
                        }
                        throw thrown;
                    }
                    // A rejected store ends the whole fill with X6F66. Entries stored for earlier
                    // TLVs remain, since nothing here removes them.
                    if (!stored) {
                        throw new LibraryUncheckedException(ExceptionCode.X6F66);
                    }
                    int branchStep = branchSeed + 89;
                    branchState = branchStep % 128;
                    int branchParity = branchStep % 2;
                } else {
                    Object entryStore = target;
                    int tagKey;
                    try {
                        byte classArg0 = (byte) table[64];
                        byte classArg2 = (byte) table[5];
                        Object[] classNameOut = new Object[1];
                        decodeString(classArg0, (short) (classArg0 | 0xc3), classArg2, classNameOut);
                        Class<?> tlvClass = Class.forName((String) classNameOut[0]);
                        byte methodArg0 = (byte) table[53];
                        short methodArg1 = (short) table[4];
                        byte methodArg2 = (byte) table[31];
                        Object[] methodNameOut = new Object[1];
                        decodeString(methodArg0, methodArg1, methodArg2, methodNameOut);
                        tagKey = ((Integer) tlvClass.getMethod((String) methodNameOut[0], null).invoke(tlv, null)).intValue();
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    boolean present;
                    try {
                        Object[] args = {tagKey};
                        present = (Boolean) ((Class) ClassResolver.resolve(592, '\u1dcf', 37)).getMethod("d", int.class)
                                .invoke(entryStore, args);
                    } catch (Throwable thrown) {
                        Throwable unwrapped;
                        try {
                            byte seed = nameTable[12];
                            byte seedByte = (byte) seed;
                            Object[] nameOut = new Object[1];
                            decodeMemberName(seedByte, (byte) (seedByte + 1), (byte) seed, nameOut);
                            unwrapped = (Throwable) Throwable.class.getMethod((String) nameOut[0], null).invoke(thrown, null);
                        } catch (Throwable lookupError) {
                            Throwable cause = lookupError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw lookupError;
                        }
                        if (unwrapped != null) {
                            throw unwrapped;
                        }
                        throw thrown;
                    }
                    // A known tag with no supplied value must not already be in the store. If it
                    // is found, the fill ends with X6F65.
                    if (present) {
                        throw new LibraryUncheckedException(ExceptionCode.X6F65);
                    }
                }
                int loopStep = branchSeed + 55;
                branchState = loopStep % 128;
                int loopParity = loopStep % 2;
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }
}
