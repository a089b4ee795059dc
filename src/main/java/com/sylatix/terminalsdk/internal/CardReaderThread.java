package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.exception.LibraryCheckedException;
import com.sylatix.terminalsdk.exception.LibraryUncheckedException;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.listeners.CardCommunicationProvider;
import com.sylatix.terminalsdk.listeners.DEKListener;
import com.sylatix.terminalsdk.objects.ContentType;
import com.sylatix.terminalsdk.utility.ByteArrayWrapper;
import com.sylatix.terminalsdk.utility.TLVUtility;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Thread that registers itself as the configuration's crypto config, and as its DEK listener when
 * none is set. It then builds a reflective target and feeds parsed TLV elements to it.
 */
final class CardReaderThread extends Thread implements CryptoConfig, DEKListener {
    public static byte[] keyBytes = null;

    public static int keyOffset;

    public static int buildNumber = 0;

    private static byte[] encodedKey;

    private static char[] alphabet;

    private static char alphabetKey;

    static int cursorA;

    static int nextSequence;

    private static boolean initialized;

    private TerminalConfiguration callback;
    private Object target;
    private ArrayList<BerTlv> berTlvList;
    private boolean aborted = false;
    private boolean finished = false;
    private boolean stopped = false;
    private Object callbackTarget = null;
    private int retryCount = 0;

    static {
        keyOffset = 0;
        // initConnect must run before any call to decodeBytes, because decodeBytes reads
        // encodedKey, which only initConnect assigns.
        initKeys();
        initConnect();
        cursorA = 0;
        nextSequence = 1;
        initTables();
        initialized = false;
        int step = nextSequence + 15;
        // With nextSequence set to 1 just above, step is 16 and cursorA ends static setup at 16.
        // The % 128 keeps these counters in 0..127 everywhere they are updated.
        cursorA = step % 128;
        int parity = step % 2;
    }

    // Decodes an obfuscated identifier from keyBytes into out[0].
    private static void decodeString(int length, short offset, short seed, Object[] out) {
        // The output holds length + 5 bytes, so length 3 gives 5 bytes, and the first byte is 116
        // - seed. Each later byte is the previous one plus table[index] - 2, with index starting
        // at offset + 4.
        int value = 116 - seed;
        int size = length + 5;
        int index = offset + 4;
        byte[] table = keyBytes;
        byte[] decoded = new byte[size];
        int position;
        if (table == null) {
            position = 0;
            index++;
            value = size + value - 2;
        } else {
            position = 0;
        }
        while (true) {
            decoded[position] = (byte) value;
            if (++position == size) {
                // The hibyte constructor puts 0 in each char's high byte, so a byte of -1 becomes
                // char 255, not a sign-extended value.
                out[0] = new String(decoded, 0);
                return;
            }
            byte delta = table[index];
            index++;
            value = value + delta - 2;
        }
    }

    CardReaderThread(TerminalConfiguration configuration) throws LibraryCheckedException {
        try {
            this.callback = configuration;
            // Registration happens before the target is built, so this object is already the
            // crypto config when the reflective constructor runs.
            configuration.setCryptoConfig(this);
            // An existing DEK listener is kept; this object only fills an empty slot.
            if (this.callback.getDekListener() == null) {
                this.callback.withDekListner(this);
            }
            HashMap<Integer, Tag> tags = TagRegistry.getInstance().getTagMap();
            CardCommunicationProvider.InterfaceType type = CardCommunicationProvider.InterfaceType.CONTACT;
            Object instance;
            try {
                // The constructor receives the full tag map, true, and the CONTACT interface type,
                // in that order, to match the declared parameter types.
                Object[] args = new Object[]{tags, true, type};
                instance = ((Class) ClassResolver.resolveClass(592, '\u1dcf', 37))
                        .getDeclaredConstructor(HashMap.class, boolean.class,
                        CardCommunicationProvider.InterfaceType.class).newInstance(args);
            } catch (Throwable thrown) {
                Throwable cause;
                try {
                    byte keyByte = encodedKey[12];
                    byte start = (byte) keyByte;
                    Object[] name = new Object[1];
                    decodeBytes(start, (byte) (start + 1), (byte) keyByte, name);
                    // A no-arg Throwable method, named by decodeBytes, is called to extract an
                    // inner throwable. If it returns one, that is thrown instead of the wrapper.
                    // If the lookup itself fails, its cause is thrown when present, otherwise the
                    // lookup failure is thrown.
                    cause = (Throwable) Throwable.class.getMethod((String) name[0]).invoke(thrown);
                } catch (Throwable lookupFailure) {
                    Throwable innerCause = lookupFailure.getCause();
                    if (innerCause != null) {
                        throw innerCause;
                    }
                    throw lookupFailure;
                }
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }
            this.target = instance;
            // Runs only after target is assigned.
            this.sendTlvs();
        } catch (Throwable undeclared) {
            // Every Throwable, checked or not, leaves through rethrowUnchecked, so the constructor
            // declares nothing beyond LibraryCheckedException.
            throw rethrowUnchecked(undeclared);
        }
    }

    static void initConnect() {
        encodedKey = new byte[]{39, -49, 66, 81, -7, -24, 40, -39, -29, -7, 5, -4, 0, -20, 6};
        buildNumber = 126;
    }

    // Decodes an obfuscated identifier from encodedKey into out[0].
    private static void decodeBytes(int lengthSeed, byte valueSeed, int offsetSeed, Object[] out) {
        // The output holds 8 - 3 * lengthSeed bytes, so lengthSeed 1 gives 5 bytes and lengthSeed
        // 3 or more gives a negative array size. The first byte is 119 - 16 * valueSeed; each
        // later byte is the previous one minus table[index] - 9.
        int index = offsetSeed * 7 + 4;
        int size = 8 - lengthSeed * 3;
        byte[] table = encodedKey;
        int value = 119 - (valueSeed << 4);
        byte[] decoded = new byte[size];
        int last = size - 1;
        int position;
        if (table == null) {
            position = 0;
            value = value - last - 9;
            index++;
        } else {
            position = 0;
        }
        while (true) {
            decoded[position] = (byte) value;
            int next = position + 1;
            if (position == last) {
                out[0] = new String(decoded, 0);
                return;
            }
            byte delta = table[index];
            position = next;
            index++;
            value = value - delta - 9;
        }
    }

    /**
     * Parses data as TLV and returns the list. Elements are also appended to berTlvList, and each
     * one whose key is found through the target is pushed into the matching entry.
     */
    private final ArrayList<BerTlv> parseTlv(ByteArrayWrapper data) {
        try {
            int step = cursorA + 89;
            nextSequence = step % 128;
            int parity = step % 2;
            try {
                ((Class) ClassResolver.resolveClass(6642, '\0', 38)).getMethod("e").invoke(null);
            } catch (Throwable thrown) {
                Throwable cause;
                try {
                    byte keyByte = encodedKey[12];
                    byte start = (byte) keyByte;
                    Object[] name = new Object[1];
                    decodeBytes(start, (byte) (start + 1), (byte) keyByte, name);
                    cause = (Throwable) Throwable.class.getMethod((String) name[0]).invoke(thrown);
                } catch (Throwable lookupFailure) {
                    Throwable innerCause = lookupFailure.getCause();
                    if (innerCause != null) {
                        throw innerCause;
                    }
                    throw lookupFailure;
                }
                if (cause != null) {
                    throw cause;
                }
                throw thrown;
            }

            ArrayList<BerTlv> parsed;
            try {
                parsed = TLVUtility.parseTlv(data.getBytes(), ContentType.TLV, decodeLiteral("\u009c", (byte) 111, 1).intern());
            } catch (LibraryUncheckedException ignored) {
                return new ArrayList<>();
            }

            int addStep = cursorA + 113;
            nextSequence = addStep % 128;
            int addParity = addStep % 2;
            if (parsed.size() > 0) {
                int innerStep = nextSequence + 123;
                cursorA = innerStep % 128;
                int innerParity = innerStep % 2;
                // Appends rather than replaces, so berTlvList accumulates elements across calls.
                this.berTlvList.addAll(parsed);
            }

            Iterator<BerTlv> iterator = parsed.iterator();
            int loopStep = cursorA + 35;
            nextSequence = loopStep % 128;
            int loopParity = loopStep % 2;

            while (iterator.hasNext()) {
                Object element = iterator.next();
                Object registry = this.target;
                byte[] table;
                int lookupKey;
                try {
                    table = keyBytes;
                    byte classLength = (byte) table[64];
                    byte classSeed = (byte) table[5];
                    Object[] className = new Object[1];
                    decodeString(classLength, (short) (classLength | 0xc3), classSeed, className);
                    Class<?> elementClass = Class.forName((String) className[0]);
                    byte nameLength = (byte) table[53];
                    short nameOffset = (short) table[4];
                    byte nameSeed = (byte) table[31];
                    Object[] methodName = new Object[1];
                    decodeString(nameLength, nameOffset, nameSeed, methodName);
                    // The element's int key comes from a no-arg method; a failing reflective call
                    // rethrows its cause when present.
                    lookupKey = ((Integer) elementClass.getMethod((String) methodName[0]).invoke(element)).intValue();
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }

                Object match;
                try {
                    Object[] args = {lookupKey};
                    // A null result means the element has no entry and is skipped.
                    match = ((Class) ClassResolver.resolveClass(592, '\u1dcf', 37)).getMethod("i", int.class).invoke(registry, args);
                } catch (Throwable thrown) {
                    Throwable cause;
                    try {
                        byte keyByte = encodedKey[12];
                        byte start = (byte) keyByte;
                        Object[] name = new Object[1];
                        decodeBytes(start, (byte) (start + 1), (byte) keyByte, name);
                        cause = (Throwable) Throwable.class.getMethod((String) name[0]).invoke(thrown);
                    } catch (Throwable lookupFailure) {
                        Throwable innerCause = lookupFailure.getCause();
                        if (innerCause != null) {
                            throw innerCause;
                        }
                        throw lookupFailure;
                    }
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }

                if (match != null) {
                    Object elementValue;
                    try {
                        byte classLength = (byte) table[64];
                        byte classSeed = (byte) table[5];
                        Object[] className = new Object[1];
                        decodeString(classLength, (short) (classLength | 0xc3), classSeed, className);
                        Class<?> elementClass = Class.forName((String) className[0]);
                        byte nameLength = (byte) table[158];
                        byte nameSeed = (byte) table[31];
                        Object[] methodName = new Object[1];
                        decodeString(nameLength, (short) 137, nameSeed, methodName);
                        elementValue = elementClass.getMethod((String) methodName[0]).invoke(element);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    try {
                        Object[] args = {elementValue};
                        byte classLength = (byte) table[64];
                        byte classSeed = (byte) table[5];
                        Object[] className = new Object[1];
                        decodeString(classLength, (short) (classLength | 0xc3), classSeed, className);
                        Class<?> matchClass = Class.forName((String) className[0]);
                        byte nameLength = (byte) table[158];
                        byte nameSeed = (byte) table[62];
                        Object[] methodName = new Object[1];
                        decodeString(nameLength, (short) 77, nameSeed, methodName);
                        // The element's value is passed to the match through a method taking a
                        // ByteArrayWrapper.
                        matchClass.getMethod((String) methodName[0], ByteArrayWrapper.class).invoke(match, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                }
            }
            // This is the same list whose elements were appended to berTlvList.
            return parsed;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }
}
