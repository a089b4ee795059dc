package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.listeners.DEKListener;
import com.sylatix.terminalsdk.objects.ApplicationInput;
import com.sylatix.terminalsdk.utility.ByteArrayWrapper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Builds the application-data response from requested and received TLVs, and records its parts in
 * target, keyed by CardResponse values.
 */
final class CardReaderThread extends Thread implements CryptoConfig, DEKListener {
    public static byte[] keyBytes = null;
    public static int keyOffset;
    public static final int BUILD_CODE = 0;
    private static byte[] connectTable;
    static int cursorA;
    static int nextSequence;
    private static boolean statusFlag;
    private ArrayList<BerTlv> berTlvList;
    private boolean stopped = false;
    private boolean finished = false;
    private TerminalConfiguration callback;
    private Object target;

    /**
     * Returns the BER-TLV encoded response for the requested tags. As a side effect it stores the
     * listener's two write lists, the continue flag and the tags to read in target.
     */
    private final ByteArrayOutputStream buildApplicationData(ArrayList<BerTlv> receivedTlvs, ArrayList<BerTlv> requestedTlvs) {
        try {
            Class byteArrayClass = byte[].class;
            try {
                ((Class) ReflectionHelper.resolve(6642, '\0', 38)).getMethod("e", null).invoke(null, null);
            } catch (Throwable e) {
                // Reflective failures are unwrapped to their underlying cause before being rethrown.
                Throwable cause;
                try {
                    // connectTable needs at least 13 entries, because index 12 seeds the name
                    // decoding. It is read only on this failure path.
                    byte key = connectTable[12];
                    byte keyByte = (byte) key;
                    Object[] methodName = new Object[1];
                    decodeThrowableMethod(keyByte, (byte) (keyByte + 1), (byte) key, methodName);
                    // The caught exception is passed to a no-argument Throwable method whose name
                    // comes from decodeThrowableMethod. A non-null result is thrown in place of e;
                    // otherwise e itself is rethrown.
                    cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(e, null);
                } catch (Throwable reflectError) {
                    // If looking up the underlying cause fails in turn, the reflection error is
                    // unwrapped once. Its cause is thrown if present, otherwise the error itself.
                    Throwable inner = reflectError.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw reflectError;
                }
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            new ByteArrayOutputStream();
            byte[] continueFlag = new byte[1];
            ArrayList<BerTlv> collectedTlvs = collectTlvs(requestedTlvs);
            // Stored values are collected before the listener runs, and the listener's additional
            // TLVs are merged after them, so the response starts from the stored data.
            ApplicationInput input = this.callback.getDataListener().onDataReceived(receivedTlvs, requestedTlvs);
            ArrayList<BerTlv> responseTlvs = mergeTlvs(collectedTlvs, input.additionalTlvs());
            byte[] tagsToRead = input.tagsToRead();
            ArrayList<BerTlv> writeBeforeGenAc = input.tlvsToWriteBeforeGenAC();
            ArrayList<BerTlv> writeAfterGenAc = input.tlvsToWriteAfterGenAC();
            int flag;
            // The flag byte is 0 whenever the listener says not to continue or finished is set.
            // Only a continuing, unfinished run can produce a 1.
            if ((!input.continueWithTransaction() ? 10 : 61) != 10) {
                // cursorA and nextSequence are static and are always reduced modulo 128, so they
                // stay in 0..127 and are shared by every instance. With cursorA at 100,
                // nextSequence becomes (100 + 45) % 128 = 17.
                int counter = cursorA;
                int step = counter + 45;
                nextSequence = step % 128;
                int parity = step % 2;
                if (!finished) {
                    counter += 65;
                    int next = counter % 128;
                    nextSequence = next;
                    flag = counter % 2 != 0 ? 1 : 0;
                    next += 11;
                    cursorA = next % 128;
                    int nextParity = next % 2;
                } else {
                    flag = 0;
                }
            } else {
                flag = 0;
            }
            continueFlag[0] = (byte) flag;
            Object afterGenAcStore = target;
            // The four writes below run in a fixed order: after-GenAC TLVs, before-GenAC TLVs, the
            // continue flag, then the tags to read. If one write throws, the later keys are not
            // written for this call.
            byte[] afterGenAcKey = CardResponse.TLVS_AFTER_GEN_AC.toBytes();
            byte[] afterGenAcValue = encodeTlvs((Collection) writeAfterGenAc).toByteArray();
            try {
                Object[] args = new Object[4];
                args[3] = true;
                args[2] = afterGenAcValue;
                args[1] = false;
                args[0] = afterGenAcKey;
                // The argument order must match the resolved signature (byte[], boolean, byte[],
                // boolean): key, false, value, true. The returned Boolean is not checked.
                Boolean stored = (Boolean) ((Class) ReflectionHelper.resolve(592, '\u1dcf', 37))
                        .getMethod("e", byteArrayClass, boolean.class, byteArrayClass, boolean.class).invoke(afterGenAcStore, args);
            } catch (Throwable e) {
                Throwable cause;
                try {
                    byte key = connectTable[12];
                    byte keyByte = (byte) key;
                    Object[] methodName = new Object[1];
                    decodeThrowableMethod(keyByte, (byte) (keyByte + 1), (byte) key, methodName);
                    cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(e, null);
                } catch (Throwable reflectError) {
                    Throwable inner = reflectError.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw reflectError;
                }
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object beforeGenAcStore = target;
            byte[] beforeGenAcKey = CardResponse.TLVS_BEFORE_GEN_AC.toBytes();
            byte[] beforeGenAcValue = encodeTlvs((Collection) writeBeforeGenAc).toByteArray();
            try {
                Object[] args = new Object[4];
                args[3] = true;
                args[2] = beforeGenAcValue;
                args[1] = false;
                args[0] = beforeGenAcKey;
                Boolean stored = (Boolean) ((Class) ReflectionHelper.resolve(592, '\u1dcf', 37))
                        .getMethod("e", byteArrayClass, boolean.class, byteArrayClass, boolean.class).invoke(beforeGenAcStore, args);
            } catch (Throwable e) {
                Throwable cause;
                try {
                    byte key = connectTable[12];
                    byte keyByte = (byte) key;
                    Object[] methodName = new Object[1];
                    decodeThrowableMethod(keyByte, (byte) (keyByte + 1), (byte) key, methodName);
                    cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(e, null);
                } catch (Throwable reflectError) {
                    Throwable inner = reflectError.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw reflectError;
                }
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object flagStore = target;
            byte[] flagKey = CardResponse.CONTINUE_FLAG.toBytes();
            try {
                Object[] args = new Object[4];
                args[3] = true;
                args[2] = continueFlag;
                args[1] = false;
                args[0] = flagKey;
                Boolean stored = (Boolean) ((Class) ReflectionHelper.resolve(592, '\u1dcf', 37))
                        .getMethod("e", byteArrayClass, boolean.class, byteArrayClass, boolean.class).invoke(flagStore, args);
            } catch (Throwable e) {
                Throwable cause;
                try {
                    byte key = connectTable[12];
                    byte keyByte = (byte) key;
                    Object[] methodName = new Object[1];
                    decodeThrowableMethod(keyByte, (byte) (keyByte + 1), (byte) key, methodName);
                    cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(e, null);
                } catch (Throwable reflectError) {
                    Throwable inner = reflectError.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw reflectError;
                }
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object tagsStore = target;
            byte[] tagsKey = CardResponse.TAGS_TO_READ.toBytes();
            try {
                Object[] args = new Object[4];
                args[3] = true;
                args[2] = tagsToRead;
                args[1] = false;
                args[0] = tagsKey;
                Boolean stored = (Boolean) ((Class) ReflectionHelper.resolve(592, '\u1dcf', 37))
                        .getMethod("e", byteArrayClass, boolean.class, byteArrayClass, boolean.class).invoke(tagsStore, args);
            } catch (Throwable e) {
                Throwable cause;
                try {
                    byte key = connectTable[12];
                    byte keyByte = (byte) key;
                    Object[] methodName = new Object[1];
                    decodeThrowableMethod(keyByte, (byte) (keyByte + 1), (byte) key, methodName);
                    cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(e, null);
                } catch (Throwable reflectError) {
                    Throwable inner = reflectError.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw reflectError;
                }
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The returned stream holds only the collected and additional TLVs. The before- and
            // after-GenAC lists and the tags to read go to the store, not into this stream.
            return encodeTlvs((Collection) responseTlvs);
        } catch (Throwable undeclared$) {
            // Every Throwable, checked ones included, leaves through rethrow$, so this method
            // needs no throws clause.
            throw rethrow$(undeclared$);
        }
    }

    // Builds an empty-valued copy of each requested TLV and fills its value from the stored data when present.
    private final ArrayList<BerTlv> collectTlvs(ArrayList<BerTlv> tlvList) {
        try {
            try {
                ((Class) ReflectionHelper.resolve(6642, '\0', 38)).getMethod("e", null).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause;
                try {
                    byte key = connectTable[12];
                    byte keyByte = (byte) key;
                    Object[] methodName = new Object[1];
                    decodeThrowableMethod(keyByte, (byte) (keyByte + 1), (byte) key, methodName);
                    cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(e, null);
                } catch (Throwable reflectError) {
                    Throwable inner = reflectError.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw reflectError;
                }
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            ArrayList<BerTlv> result = new ArrayList<>();
            Iterator<BerTlv> iterator = tlvList.iterator();
            int step = cursorA + 3;
            nextSequence = step % 128;
            int parity = step % 2;
            while (iterator.hasNext()) {
                Object item = iterator.next();
                byte[] keys;
                short tagMethodKey;
                Tag tag;
                try {
                    keys = keyBytes;
                    // keyBytes must be set and hold at least 159 entries before this runs, because
                    // indexes up to 158 are read. While it is still null, the first access fails
                    // and the error leaves through rethrow$.
                    byte classKey = (byte) keys[64];
                    byte classLen = (byte) keys[5];
                    Object[] className = new Object[1];
                    decodeString(classKey, (short) (classKey | 0xc3), classLen, className);
                    Class<?> tlvClass = Class.forName((String) className[0]);
                    byte methodKey = (byte) keys[29];
                    // This key is kept in a local because the same method lookup is repeated on
                    // the stored entry further down, and both lookups must use the same value.
                    tagMethodKey = (short) 121;
                    byte methodLen = (byte) keys[31];
                    Object[] methodName = new Object[1];
                    decodeString(methodKey, tagMethodKey, methodLen, methodName);
                    tag = (Tag) tlvClass.getMethod((String) methodName[0], null).invoke(item, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The new TLV gets its own tag copy and an empty value, so the requested list's
                // objects are not reused as output.
                Tag tagCopy = tag.copy();
                byte[] emptyValue = new byte[0];
                ByteArrayWrapper emptyWrapper = new ByteArrayWrapper(emptyValue);
                BerTlv tlv = new BerTlv(tagCopy, emptyWrapper);
                int tagValue;
                try {
                    byte classKey = (byte) keys[64];
                    byte classLen = (byte) keys[5];
                    Object[] className = new Object[1];
                    decodeString(classKey, (short) (classKey | 0xc3), classLen, className);
                    Class<?> tlvClass = Class.forName((String) className[0]);
                    byte methodKey = (byte) keys[53];
                    short methodMask = (short) keys[4];
                    byte methodLen = (byte) keys[31];
                    Object[] methodName = new Object[1];
                    decodeString(methodKey, methodMask, methodLen, methodName);
                    tagValue = ((Integer) tlvClass.getMethod((String) methodName[0], null).invoke(tlv, null)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Object store = target;
                Object stored;
                int found;
                try {
                    Object[] args = {tagValue};
                    stored = ((Class) ReflectionHelper.resolve(592, '\u1dcf', 37)).getMethod("i", int.class).invoke(store, args);
                    // Only a non-null lookup result counts as found. A null result leaves the TLV
                    // with its empty value.
                    found = stored == null ? 0 : 1;
                } catch (Throwable e) {
                    Throwable cause;
                    try {
                        byte key = connectTable[12];
                        byte keyByte = (byte) key;
                        Object[] methodName = new Object[1];
                        decodeThrowableMethod(keyByte, (byte) (keyByte + 1), (byte) key, methodName);
                        cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(e, null);
                    } catch (Throwable reflectError) {
                        Throwable inner = reflectError.getCause();
                        if (inner != null) {
                            throw inner;
                        }
                        throw reflectError;
                    }
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Requested tags with no stored entry skip this block and keep the empty value set
                // above. The result therefore always holds one TLV per requested item, in request
                // order.
                if (found != 0) {
                    int foundStep = nextSequence + 83;
                    cursorA = foundStep % 128;
                    if ((foundStep % 2 == 0 ? 1 : 0) == 0) {
                        try {
                            byte classKey = (byte) keys[64];
                            byte classLen = (byte) keys[5];
                            Object[] className = new Object[1];
                            decodeString(classKey, (short) (classKey | 0xc3), classLen, className);
                            Class<?> tlvClass = Class.forName((String) className[0]);
                            byte methodKey = (byte) keys[41];
                            short methodMask = (short) (keyOffset | 0x40);
                            byte methodLen = (byte) keys[31];
                            Object[] methodName = new Object[1];
                            decodeString(methodKey, methodMask, methodLen, methodName);
                            ((Integer) tlvClass.getMethod((String) methodName[0], null).invoke(stored, null)).intValue();
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        throw null;
                    }
                    int lengthState;
                    try {
                        byte classKey = (byte) keys[64];
                        byte classLen = (byte) keys[5];
                        Object[] className = new Object[1];
                        decodeString(classKey, (short) (classKey | 0xc3), classLen, className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        byte methodKey = (byte) keys[41];
                        short methodMask = (short) (keyOffset | 0x40);
                        byte methodLen = (byte) keys[31];
                        Object[] methodName = new Object[1];
                        decodeString(methodKey, methodMask, methodLen, methodName);
                        lengthState = ((Integer) tlvClass.getMethod((String) methodName[0], null).invoke(stored, null)).intValue() == 0 ? 15 : 91;
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (lengthState != 15) {
                        ByteArrayWrapper value;
                        try {
                            byte classKey = (byte) keys[64];
                            byte classLen = (byte) keys[5];
                            Object[] className = new Object[1];
                            decodeString(classKey, (short) (classKey | 0xc3), classLen, className);
                            Class<?> tlvClass = Class.forName((String) className[0]);
                            byte methodKey = (byte) keys[158];
                            byte methodLen = (byte) keys[31];
                            Object[] methodName = new Object[1];
                            decodeString(methodKey, (short) 137, methodLen, methodName);
                            value = (ByteArrayWrapper) tlvClass.getMethod((String) methodName[0], null).invoke(stored, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // A copy of the stored value is set on the new TLV, not the stored wrapper
                        // itself.
                        ByteArrayWrapper valueCopy = value.copy();
                        try {
                            Object[] args = {valueCopy};
                            byte classKey = (byte) keys[64];
                            byte classLen = (byte) keys[5];
                            Object[] className = new Object[1];
                            decodeString(classKey, (short) (classKey | 0xc3), classLen, className);
                            Class<?> tlvClass = Class.forName((String) className[0]);
                            byte methodKey = (byte) keys[158];
                            byte methodLen = (byte) keys[62];
                            Object[] methodName = new Object[1];
                            decodeString(methodKey, (short) 77, methodLen, methodName);
                            tlvClass.getMethod((String) methodName[0], ByteArrayWrapper.class).invoke(tlv, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    } else {
                        Tag storedTag;
                        try {
                            byte classKey = (byte) keys[64];
                            byte classLen = (byte) keys[5];
                            Object[] className = new Object[1];
                            decodeString(classKey, (short) (classKey | 0xc3), classLen, className);
                            Class<?> tlvClass = Class.forName((String) className[0]);
                            byte methodKey = (byte) keys[29];
                            byte methodLen = (byte) keys[31];
                            Object[] methodName = new Object[1];
                            decodeString(methodKey, tagMethodKey, methodLen, methodName);
                            storedTag = (Tag) tlvClass.getMethod((String) methodName[0], null).invoke(stored, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // When the integer read from the stored entry is 0, the requested TLV gets
                        // a zero-filled value of the tag's minimum length instead of the stored
                        // bytes. A minimum length of 2 gives the value 00 00, and a minimum length
                        // of 0 leaves it empty.
                        byte[] zeros = new byte[storedTag.getMinLen()];
                        ByteArrayWrapper zeroWrapper = new ByteArrayWrapper(zeros);
                        try {
                            Object[] args = {zeroWrapper};
                            byte classKey = (byte) keys[64];
                            byte classLen = (byte) keys[5];
                            Object[] className = new Object[1];
                            decodeString(classKey, (short) (classKey | 0xc3), classLen, className);
                            Class<?> tlvClass = Class.forName((String) className[0]);
                            byte methodKey = (byte) keys[158];
                            byte methodLen = (byte) keys[62];
                            Object[] methodName = new Object[1];
                            decodeString(methodKey, (short) 77, methodLen, methodName);
                            tlvClass.getMethod((String) methodName[0], ByteArrayWrapper.class).invoke(tlv, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                }
                result.add(tlv);
            }
            // cursorA is also moved at each found entry, so its value after the call depends on
            // how many requested tags were found.
            int endStep = nextSequence + 49;
            cursorA = endStep % 128;
            int endParity = endStep % 2;
            return result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Writes a value for one response key, choosing its form by the parity of nextSequence + 113.
     * An even sum writes an empty value with the last flag true; an odd sum writes a single zero
     * byte with the last flag false. With nextSequence at 1 the sum 114 is even; with 0 the sum
     * 113 is odd.
     */
    private final void sendPayload(CardResponse cardResponse) {
        try {
            int step = nextSequence + 113;
            cursorA = step % 128;
            int branch = step % 2 == 0 ? 96 : 54;
            Class byteArrayClass = byte[].class;
            if (branch != 54) {
                try {
                    ((Class) ReflectionHelper.resolve(6642, '\0', 38)).getMethod("e", null).invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause;
                    try {
                        byte key = connectTable[12];
                        byte keyByte = (byte) key;
                        Object[] methodName = new Object[1];
                        decodeThrowableMethod(keyByte, (byte) (keyByte + 1), (byte) key, methodName);
                        cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(e, null);
                    } catch (Throwable reflectError) {
                        Throwable inner = reflectError.getCause();
                        if (inner != null) {
                            throw inner;
                        }
                        throw reflectError;
                    }
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Object store = target;
                byte[] responseKey = cardResponse.toBytes();
                byte[] emptyValue = new byte[0];
                try {
                    Object[] args = new Object[4];
                    args[3] = true;
                    args[2] = emptyValue;
                    args[1] = false;
                    args[0] = responseKey;
                    Boolean stored = (Boolean) ((Class) ReflectionHelper.resolve(592, '\u1dcf', 37))
                            .getMethod("e", byteArrayClass, boolean.class, byteArrayClass, boolean.class).invoke(store, args);
                    // Returning here keeps the odd-parity write below from also running for the
                    // same key.
                    return;
                } catch (Throwable e) {
                    Throwable cause;
                    try {
                        byte key = connectTable[12];
                        byte keyByte = (byte) key;
                        Object[] methodName = new Object[1];
                        decodeThrowableMethod(keyByte, (byte) (keyByte + 1), (byte) key, methodName);
                        cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(e, null);
                    } catch (Throwable reflectError) {
                        Throwable inner = reflectError.getCause();
                        if (inner != null) {
                            throw inner;
                        }
                        throw reflectError;
                    }
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            try {
                ((Class) ReflectionHelper.resolve(6642, '\0', 38)).getMethod("e", null).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause;
                try {
                    byte key = connectTable[12];
                    byte keyByte = (byte) key;
                    Object[] methodName = new Object[1];
                    decodeThrowableMethod(keyByte, (byte) (keyByte + 1), (byte) key, methodName);
                    cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(e, null);
                } catch (Throwable reflectError) {
                    Throwable inner = reflectError.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw reflectError;
                }
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object store = target;
            byte[] responseKey = cardResponse.toBytes();
            // A new one-element byte array holds a single 0 byte, which is the value written on
            // this path.
            byte[] zeroValue = new byte[1];
            try {
                Object[] args = new Object[4];
                args[3] = false;
                args[2] = zeroValue;
                args[1] = false;
                args[0] = responseKey;
                Boolean stored = (Boolean) ((Class) ReflectionHelper.resolve(592, '\u1dcf', 37))
                        .getMethod("e", byteArrayClass, boolean.class, byteArrayClass, boolean.class).invoke(store, args);
                return;
            } catch (Throwable e) {
                Throwable cause;
                try {
                    byte key = connectTable[12];
                    byte keyByte = (byte) key;
                    Object[] methodName = new Object[1];
                    decodeThrowableMethod(keyByte, (byte) (keyByte + 1), (byte) key, methodName);
                    cause = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(e, null);
                } catch (Throwable reflectError) {
                    Throwable inner = reflectError.getCause();
                    if (inner != null) {
                        throw inner;
                    }
                    throw reflectError;
                }
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }
}
