package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.exception.ExceptionCode;
import com.sylatix.terminalsdk.exception.L1RSPException;
import com.sylatix.terminalsdk.exception.LibraryCheckedException;
import com.sylatix.terminalsdk.exception.LibraryUncheckedException;
import com.sylatix.terminalsdk.exception.ReaderBusyException;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.iso8825.TlvList;
import com.sylatix.terminalsdk.listeners.CardCommunicationProvider;
import com.sylatix.terminalsdk.listeners.DEKListener;
import com.sylatix.terminalsdk.listeners.DETListener;
import com.sylatix.terminalsdk.objects.ApplicationInput;
import com.sylatix.terminalsdk.objects.ContentType;
import com.sylatix.terminalsdk.objects.DiscretionaryData;
import com.sylatix.terminalsdk.objects.OutcomeParameterSet;
import com.sylatix.terminalsdk.objects.PaymentData;
import com.sylatix.terminalsdk.objects.ReaderOutcome;
import com.sylatix.terminalsdk.objects.TransactionType;
import com.sylatix.terminalsdk.utility.ByteArrayWrapper;
import com.sylatix.terminalsdk.utility.TLVUtility;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import tags.StartDataTag;
import tags.TagListTag;
import tags.TagOrder;
import tags.TransactionTypeTag;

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
    private ArrayList<BerTlv> berTlvList = new ArrayList<>();
    private boolean aborted = false;
    private boolean finished = false;
    private boolean stopped = false;
    private Object callbackTarget = null;
    private int retryCount = 0;

    static {
        keyOffset = 0;
        // initConnect must run before any call to decodeBytes, because decodeBytes reads
        // encodedKey, which only initConnect assigns.
        initKeyTable();
        initConnect();
        cursorA = 0;
        nextSequence = 1;
        initTables();
        initialized = false;
        int step = nextSequence + 15;
        // With nextSequence set to 1 just above, step is 16 and cursorA ends static setup at 16.
        // The % 128 keeps these counters in 0..127 everywhere they are updated.
        cursorA = step % 128;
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
            throw sneakyThrow(undeclared);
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
                parsed = TLVUtility.parseTlv(data.getBytes(), ContentType.TLV, decodeString("\u009c", (byte) 111, 1).intern());
            } catch (LibraryUncheckedException ignored) {
                return new ArrayList<>();
            }

            int addStep = cursorA + 113;
            nextSequence = addStep % 128;
            if (parsed.size() > 0) {
                int innerStep = nextSequence + 123;
                cursorA = innerStep % 128;
                // Appends rather than replaces, so berTlvList accumulates elements across calls.
                this.berTlvList.addAll(parsed);
            }

            Iterator<BerTlv> iterator = parsed.iterator();
            int loopStep = cursorA + 35;
            nextSequence = loopStep % 128;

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
            throw sneakyThrow(undeclared);
        }
    }

    public static int reflectNameOffset;
    public static byte[] reflectNames = null;
    private static byte[] tableBytes;

    /**
     * Writes the stored data entries into the stream and parses the collected bytes as TLV.
     * Returns an empty list when reading or writing an entry fails.
     */
    private final ArrayList<BerTlv> parseTlv(ByteArrayOutputStream byteArrayOutputStream) {
        try {
            int counter = nextSequence + 57;
            cursorA = counter % 128;
            Class<?> byteArrayType = byte[].class;
            ArrayList<BerTlv> tlvList;
            if (counter % 2 != 0) {
                try {
                    ((Class<?>) ReflectionHelper.resolveClass(6642, '\u0000', 38)).getMethod("e", null).invoke(null, null);
                } catch (Throwable th) {
                    Throwable unwrapped;
                    try {
                        byte key = tableBytes[12];
                        Object[] nameOut = new Object[1];
                        decodeTableString(key, (byte) (key + 1), key, nameOut);
                        unwrapped = (Throwable) Throwable.class.getMethod((String) nameOut[0], null).invoke(th, null);
                    } catch (Throwable th2) {
                        Throwable cause = th2.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th2;
                    }
                    if (unwrapped != null) {
                        throw unwrapped;
                    }
                    throw th;
                }
                byte[] byteArray;
                int nameOffset;
                boolean hasExtraData;
                try {
                    Object leadingSource = target;
                    int leadingId = CardResponse.LEADING_DATA.getId();
                    Object leadingEntry;
                    try {
                        leadingEntry = ((Class<?>) ReflectionHelper.resolveClass(592, '\u1dcf', 37)).getMethod("i", int.class).invoke(leadingSource, new Object[]{leadingId});
                    } catch (Throwable th) {
                        Throwable unwrapped;
                        try {
                            byte key = tableBytes[12];
                            Object[] nameOut = new Object[1];
                            decodeTableString(key, (byte) (key + 1), key, nameOut);
                            unwrapped = (Throwable) Throwable.class.getMethod((String) nameOut[0], null).invoke(th, null);
                        } catch (Throwable th2) {
                            Throwable cause = th2.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th2;
                        }
                        if (unwrapped != null) {
                            throw unwrapped;
                        }
                        throw th;
                    }
                    Object leadingBytes;
                    try {
                        byteArray = reflectNames;
                        byte classKey = byteArray[64];
                        byte classSalt = byteArray[5];
                        Object[] classNameOut = new Object[1];
                        decodeReflectName(classKey, (short) (classKey | 0xc3), classSalt, classNameOut);
                        Class<?> entryClass = Class.forName((String) classNameOut[0]);
                        byte methodKey = byteArray[158];
                        nameOffset = reflectNameOffset;
                        byte methodSalt = byteArray[4];
                        Object[] methodNameOut = new Object[1];
                        decodeReflectName(methodKey, (short) (nameOffset + 5), methodSalt, methodNameOut);
                        leadingBytes = entryClass.getMethod((String) methodNameOut[0], null).invoke(leadingEntry, null);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                    try {
                        byte key = tableBytes[12];
                        Object[] nameOut = new Object[1];
                        decodeTableString((byte) (key + 1), key, (byte) (key + 1), nameOut);
                        ByteArrayOutputStream.class.getMethod((String) nameOut[0], byteArrayType).invoke(byteArrayOutputStream, new Object[]{leadingBytes});
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                    sendPayload(CardResponse.LEADING_DATA);
                    Object optionalSource = target;
                    int optionalId = CardResponse.OPTIONAL_DATA.getId();
                    boolean hasOptionalData;
                    try {
                        hasOptionalData = (Boolean) ((Class<?>) ReflectionHelper.resolveClass(592, '\u1dcf', 37)).getMethod("h", int.class).invoke(optionalSource, new Object[]{optionalId});
                    } catch (Throwable th) {
                        Throwable unwrapped;
                        try {
                            byte key = tableBytes[12];
                            Object[] nameOut = new Object[1];
                            decodeTableString(key, (byte) (key + 1), key, nameOut);
                            unwrapped = (Throwable) Throwable.class.getMethod((String) nameOut[0], null).invoke(th, null);
                        } catch (Throwable th2) {
                            Throwable cause = th2.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th2;
                        }
                        if (unwrapped != null) {
                            throw unwrapped;
                        }
                        throw th;
                    }
                    if (hasOptionalData) {
                        Object optionalEntrySource = target;
                        int optionalEntryId = CardResponse.OPTIONAL_DATA.getId();
                        Object optionalEntry;
                        try {
                            optionalEntry = ((Class<?>) ReflectionHelper.resolveClass(592, '\u1dcf', 37)).getMethod("i", int.class).invoke(optionalEntrySource, new Object[]{optionalEntryId});
                        } catch (Throwable th) {
                            Throwable unwrapped;
                            try {
                                byte key = tableBytes[12];
                                Object[] nameOut = new Object[1];
                                decodeTableString(key, (byte) (key + 1), key, nameOut);
                                unwrapped = (Throwable) Throwable.class.getMethod((String) nameOut[0], null).invoke(th, null);
                            } catch (Throwable th2) {
                                Throwable cause = th2.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw th2;
                            }
                            if (unwrapped != null) {
                                throw unwrapped;
                            }
                            throw th;
                        }
                        Object optionalBytes;
                        try {
                            byte classKey = byteArray[64];
                            byte classSalt = byteArray[5];
                            Object[] classNameOut = new Object[1];
                            decodeReflectName(classKey, (short) (classKey | 0xc3), classSalt, classNameOut);
                            Class<?> entryClass = Class.forName((String) classNameOut[0]);
                            byte methodKey = byteArray[158];
                            byte methodSalt = byteArray[4];
                            Object[] methodNameOut = new Object[1];
                            decodeReflectName(methodKey, (short) (nameOffset + 5), methodSalt, methodNameOut);
                            optionalBytes = entryClass.getMethod((String) methodNameOut[0], null).invoke(optionalEntry, null);
                        } catch (Throwable th) {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                        try {
                            byte key = tableBytes[12];
                            Object[] nameOut = new Object[1];
                            decodeTableString((byte) (key + 1), key, (byte) (key + 1), nameOut);
                            ByteArrayOutputStream.class.getMethod((String) nameOut[0], byteArrayType).invoke(byteArrayOutputStream, new Object[]{optionalBytes});
                        } catch (Throwable th) {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                        sendPayload(CardResponse.OPTIONAL_DATA);
                    }
                    Object extraSource = target;
                    int extraId = CardResponse.EXTRA_DATA.getId();
                    try {
                        hasExtraData = (Boolean) ((Class<?>) ReflectionHelper.resolveClass(592, '\u1dcf', 37)).getMethod("h", int.class).invoke(extraSource, new Object[]{extraId});
                    } catch (Throwable th) {
                        Throwable unwrapped;
                        try {
                            byte key = tableBytes[12];
                            Object[] nameOut = new Object[1];
                            decodeTableString(key, (byte) (key + 1), key, nameOut);
                            unwrapped = (Throwable) Throwable.class.getMethod((String) nameOut[0], null).invoke(th, null);
                        } catch (Throwable th2) {
                            Throwable cause = th2.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th2;
                        }
                        if (unwrapped != null) {
                            throw unwrapped;
                        }
                        throw th;
                    }
                } catch (IOException | LibraryUncheckedException e) {
                    tlvList = new ArrayList<>();
                    nextSequence = (cursorA + 55) % 128;
                    return tlvList;
                }
                if (hasExtraData) {
                    nextSequence = (cursorA + 1) % 128;
                    try {
                        Object extraEntrySource = target;
                        int extraEntryId = CardResponse.EXTRA_DATA.getId();
                        Object extraEntry;
                        try {
                            extraEntry = ((Class<?>) ReflectionHelper.resolveClass(592, '\u1dcf', 37)).getMethod("i", int.class).invoke(extraEntrySource, new Object[]{extraEntryId});
                        } catch (Throwable th) {
                            Throwable unwrapped;
                            try {
                                byte key = tableBytes[12];
                                Object[] nameOut = new Object[1];
                                decodeTableString(key, (byte) (key + 1), key, nameOut);
                                unwrapped = (Throwable) Throwable.class.getMethod((String) nameOut[0], null).invoke(th, null);
                            } catch (Throwable th2) {
                                Throwable cause = th2.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw th2;
                            }
                            if (unwrapped != null) {
                                throw unwrapped;
                            }
                            throw th;
                        }
                        Object extraBytes;
                        try {
                            byte classKey = byteArray[64];
                            byte classSalt = byteArray[5];
                            Object[] classNameOut = new Object[1];
                            decodeReflectName(classKey, (short) (classKey | 0xc3), classSalt, classNameOut);
                            Class<?> entryClass = Class.forName((String) classNameOut[0]);
                            byte methodKey = byteArray[158];
                            byte methodSalt = byteArray[4];
                            Object[] methodNameOut = new Object[1];
                            decodeReflectName(methodKey, (short) (nameOffset + 5), methodSalt, methodNameOut);
                            extraBytes = entryClass.getMethod((String) methodNameOut[0], null).invoke(extraEntry, null);
                        } catch (Throwable th) {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                        try {
                            byte key = tableBytes[12];
                            Object[] nameOut = new Object[1];
                            decodeTableString((byte) (key + 1), key, (byte) (key + 1), nameOut);
                            ByteArrayOutputStream.class.getMethod((String) nameOut[0], byteArrayType).invoke(byteArrayOutputStream, new Object[]{extraBytes});
                        } catch (Throwable th) {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                        sendPayload(CardResponse.EXTRA_DATA);
                    } catch (IOException | LibraryUncheckedException e) {
                        tlvList = new ArrayList<>();
                        nextSequence = (cursorA + 55) % 128;
                        return tlvList;
                    }
                }
                try {
                    Object trailingSource = target;
                    int trailingId = CardResponse.TRAILING_DATA.getId();
                    Object trailingEntry;
                    try {
                        trailingEntry = ((Class<?>) ReflectionHelper.resolveClass(592, '\u1dcf', 37)).getMethod("i", int.class).invoke(trailingSource, new Object[]{trailingId});
                    } catch (Throwable th) {
                        Throwable unwrapped;
                        try {
                            byte key = tableBytes[12];
                            Object[] nameOut = new Object[1];
                            decodeTableString(key, (byte) (key + 1), key, nameOut);
                            unwrapped = (Throwable) Throwable.class.getMethod((String) nameOut[0], null).invoke(th, null);
                        } catch (Throwable th2) {
                            Throwable cause = th2.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th2;
                        }
                        if (unwrapped != null) {
                            throw unwrapped;
                        }
                        throw th;
                    }
                    Object trailingBytes;
                    try {
                        byte classKey = byteArray[64];
                        byte classSalt = byteArray[5];
                        Object[] classNameOut = new Object[1];
                        decodeReflectName(classKey, (short) (classKey | 0xc3), classSalt, classNameOut);
                        Class<?> entryClass = Class.forName((String) classNameOut[0]);
                        byte methodKey = byteArray[158];
                        byte methodSalt = byteArray[4];
                        Object[] methodNameOut = new Object[1];
                        decodeReflectName(methodKey, (short) (nameOffset + 5), methodSalt, methodNameOut);
                        trailingBytes = entryClass.getMethod((String) methodNameOut[0], null).invoke(trailingEntry, null);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                    try {
                        byte key = tableBytes[12];
                        Object[] nameOut = new Object[1];
                        decodeTableString((byte) (key + 1), key, (byte) (key + 1), nameOut);
                        ByteArrayOutputStream.class.getMethod((String) nameOut[0], byteArrayType).invoke(byteArrayOutputStream, new Object[]{trailingBytes});
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                    tlvList = TLVUtility.parseTlv(byteArrayOutputStream.toByteArray(), ContentType.TLV, decodeString("\u009c", (byte) 111, 1).intern());
                } catch (IOException | LibraryUncheckedException e) {
                    tlvList = new ArrayList<>();
                    nextSequence = (cursorA + 55) % 128;
                    return tlvList;
                }
                nextSequence = (cursorA + 55) % 128;
                return tlvList;
            }
            try {
                ((Class<?>) ReflectionHelper.resolveClass(6642, '\u0000', 38)).getMethod("e", null).invoke(null, null);
            } catch (Throwable th) {
                Throwable unwrapped;
                try {
                    byte key = tableBytes[12];
                    Object[] nameOut = new Object[1];
                    decodeTableString(key, (byte) (key + 1), key, nameOut);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) nameOut[0], null).invoke(th, null);
                } catch (Throwable th2) {
                    Throwable cause = th2.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th2;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw th;
            }
            try {
                Object leadingSource = target;
                int leadingId = CardResponse.LEADING_DATA.getId();
                Object leadingEntry;
                try {
                    leadingEntry = ((Class<?>) ReflectionHelper.resolveClass(592, '\u1dcf', 37)).getMethod("i", int.class).invoke(leadingSource, new Object[]{leadingId});
                } catch (Throwable th) {
                    Throwable unwrapped;
                    try {
                        byte key = tableBytes[12];
                        Object[] nameOut = new Object[1];
                        decodeTableString(key, (byte) (key + 1), key, nameOut);
                        unwrapped = (Throwable) Throwable.class.getMethod((String) nameOut[0], null).invoke(th, null);
                    } catch (Throwable th2) {
                        Throwable cause = th2.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th2;
                    }
                    if (unwrapped != null) {
                        throw unwrapped;
                    }
                    throw th;
                }
                Object leadingBytes;
                try {
                    byte[] byteArray = reflectNames;
                    byte classKey = byteArray[64];
                    byte classSalt = byteArray[5];
                    Object[] classNameOut = new Object[1];
                    decodeReflectName(classKey, (short) (classKey | 0xc3), classSalt, classNameOut);
                    Class<?> entryClass = Class.forName((String) classNameOut[0]);
                    byte methodKey = byteArray[158];
                    short methodOffset = (short) (reflectNameOffset + 5);
                    byte methodSalt = byteArray[4];
                    Object[] methodNameOut = new Object[1];
                    decodeReflectName(methodKey, methodOffset, methodSalt, methodNameOut);
                    leadingBytes = entryClass.getMethod((String) methodNameOut[0], null).invoke(leadingEntry, null);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                try {
                    byte key = tableBytes[12];
                    Object[] nameOut = new Object[1];
                    decodeTableString((byte) (key + 1), key, (byte) (key + 1), nameOut);
                    ByteArrayOutputStream.class.getMethod((String) nameOut[0], byteArrayType).invoke(byteArrayOutputStream, new Object[]{leadingBytes});
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                sendPayload(CardResponse.LEADING_DATA);
                Object optionalSource = target;
                int optionalId = CardResponse.OPTIONAL_DATA.getId();
                try {
                    // the result is not used on this path
                    Boolean hasOptionalData = (Boolean) ((Class<?>) ReflectionHelper.resolveClass(592, '\u1dcf', 37)).getMethod("h", int.class).invoke(optionalSource, new Object[]{optionalId});
                } catch (Throwable th) {
                    Throwable unwrapped;
                    try {
                        byte key = tableBytes[12];
                        Object[] nameOut = new Object[1];
                        decodeTableString(key, (byte) (key + 1), key, nameOut);
                        unwrapped = (Throwable) Throwable.class.getMethod((String) nameOut[0], null).invoke(th, null);
                    } catch (Throwable th2) {
                        Throwable cause = th2.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th2;
                    }
                    if (unwrapped != null) {
                        throw unwrapped;
                    }
                    throw th;
                }
            } catch (IOException | LibraryUncheckedException e) {
                tlvList = new ArrayList<>();
                nextSequence = (cursorA + 55) % 128;
                return tlvList;
            }
            // this path always ends with an ArithmeticException
            throw new ArithmeticException();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    public static final int BUILD_CODE = 0;
    private static byte[] connectTable;
    private static boolean statusFlag;

    /**
     * Returns the BER-TLV encoded response for the requested tags. As a side effect it stores the
     * listener's two write lists, the continue flag and the tags to read in target.
     */
    private final ByteArrayOutputStream exchangeData(ArrayList<BerTlv> receivedTlvs, ArrayList<BerTlv> requestedTlvs) {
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
            ApplicationInput input = this.callback.getSessionHandler().onDataReceived(receivedTlvs, requestedTlvs);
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
                if (!finished) {
                    counter += 65;
                    int next = counter % 128;
                    nextSequence = next;
                    flag = 1;
                    next += 11;
                    cursorA = next % 128;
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
            throw sneakyThrow(undeclared$);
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
            return result;
        } catch (Throwable undeclared$) {
            throw sneakyThrow(undeclared$);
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
            throw sneakyThrow(undeclared$);
        }
    }
    private static byte[] stringKeys;
    static int branchCounter;
    static int branchIndex;

    // Decodes an obfuscated string with a digraph substitution over the alphabet table.
    private static String decodeString(String encoded, byte offset, int length) {
        Object source = encoded;
        if ((encoded == null ? 48 : 47) == 47) {
            source = encoded.toCharArray();
            int counter = branchCounter + 93;
            CardReaderThread.branchIndex = counter % 128;
        }
        char[] input = (char[]) source;
        char[] alphabet = CardReaderThread.alphabet;
        char alphabetKey = CardReaderThread.alphabetKey;
        char[] output = new char[length];
        if (length % 2 != 0) {
            length--;
            output[length] = (char) (input[length] - offset);
        }
        if ((length <= 1 ? 31 : 84) == 84) {
            for (int index = 0; index < length; index += 2) {
                char first = input[index];
                int nextIndex = index + 1;
                char second = input[nextIndex];
                if ((first != second ? 0 : 1) != 0) {
                    int state = CardReaderThread.branchIndex;
                    int counter = state + 23;
                    branchCounter = counter % 128;
                    output[index] = (char) (first - offset);
                    output[nextIndex] = (char) (second - offset);
                    int laterCounter = state + 87;
                    branchCounter = laterCounter % 128;
                } else {
                    int firstRow = CharCipher.rowOf(first, alphabetKey);
                    int firstColumn = CharCipher.columnOf(first, alphabetKey);
                    int secondRow = CharCipher.rowOf(second, alphabetKey);
                    int secondColumn = CharCipher.columnOf(second, alphabetKey);
                    if ((firstColumn != secondColumn ? 1 : 0) != 1) {
                        int shiftedFirst = CharCipher.shift(firstRow, alphabetKey);
                        int shiftedSecond = CharCipher.shift(secondRow, alphabetKey);
                        int firstCell = CharCipher.cellIndex(shiftedFirst, firstColumn, alphabetKey);
                        int secondCell = CharCipher.cellIndex(shiftedSecond, secondColumn, alphabetKey);
                        output[index] = alphabet[firstCell];
                        output[nextIndex] = alphabet[secondCell];
                    } else if (firstRow == secondRow) {
                        int shiftedFirst = CharCipher.shift(firstColumn, alphabetKey);
                        int shiftedSecond = CharCipher.shift(secondColumn, alphabetKey);
                        int firstCell = CharCipher.cellIndex(firstRow, shiftedFirst, alphabetKey);
                        int secondCell = CharCipher.cellIndex(secondRow, shiftedSecond, alphabetKey);
                        output[index] = alphabet[firstCell];
                        output[nextIndex] = alphabet[secondCell];
                    } else {
                        int firstCell = CharCipher.cellIndex(firstRow, secondColumn, alphabetKey);
                        int secondCell = CharCipher.cellIndex(secondRow, firstColumn, alphabetKey);
                        output[index] = alphabet[firstCell];
                        output[nextIndex] = alphabet[secondCell];
                    }
                }
            }
        }
        return new String(output);
    }

    //Merge the old and the new TLV lists.
    private final ArrayList<BerTlv> mergeTlvs(ArrayList<BerTlv> old, ArrayList<BerTlv> src) {
        try {
            // Reflective check run first; on failure its underlying cause is rethrown.
            try {
                ((Class) ClassResolver.resolve(6642, '\0', 38)).getMethod("e", null).invoke(null, null);
            } catch (Throwable checkFailure) {
                Throwable rootCause;
                try {
                    byte seed = stringKeys[12];
                    byte start = (byte) seed;
                    Object[] causeName = new Object[1];
                    decodeHiddenString(start, (byte) (start + 1), (byte) seed, causeName);
                    rootCause = (Throwable) Throwable.class.getMethod((String) causeName[0], null).invoke(checkFailure, null);
                } catch (Throwable reflectionFailure) {
                    Throwable cause = reflectionFailure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionFailure;
                }
                if (rootCause != null) {
                    throw rootCause;
                }
                throw checkFailure;
            }
            AbstractMap map = new HashMap<>();
            Iterator<BerTlv> iterator = old.iterator();
            int counter = branchIndex + 11;
            branchCounter = counter % 128;
            while (true) {
                if (!iterator.hasNext()) {
                    Iterator<BerTlv> srcIterator = src.iterator();
                    while (true) {
                        if ((!srcIterator.hasNext() ? 46 : 13) != 13) {
                            return new ArrayList<>(map.values());
                        }
                        Object tlv = srcIterator.next();
                        byte[] table;
                        int existingKey;
                        try {
                            table = keyBytes;
                            byte classStart = (byte) table[64];
                            byte classSalt = (byte) table[5];
                            Object[] className = new Object[1];
                            decodeReflectionName(classStart, (short) (classStart | 0xc3), classSalt, className);
                            Class<?> targetClass = Class.forName((String) className[0]);
                            byte methodStart = (byte) table[53];
                            short methodSpan = (short) table[4];
                            byte methodSalt = (byte) table[31];
                            Object[] methodName = new Object[1];
                            decodeReflectionName(methodStart, methodSpan, methodSalt, methodName);
                            existingKey = ((Integer) targetClass.getMethod((String) methodName[0], null).invoke(tlv, null)).intValue();
                        } catch (Throwable failure) {
                            Throwable cause = failure.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw failure;
                        }
                        int mapKey;
                        if (!map.containsKey(existingKey)) {
                            try {
                                byte classStart = (byte) table[64];
                                byte classSalt = (byte) table[5];
                                Object[] className = new Object[1];
                                decodeReflectionName(classStart, (short) (classStart | 0xc3), classSalt, className);
                                Class<?> targetClass = Class.forName((String) className[0]);
                                byte methodStart = (byte) table[53];
                                short methodSpan = (short) table[4];
                                byte methodSalt = (byte) table[31];
                                Object[] methodName = new Object[1];
                                decodeReflectionName(methodStart, methodSpan, methodSalt, methodName);
                                mapKey = ((Integer) targetClass.getMethod((String) methodName[0], null).invoke(tlv, null)).intValue();
                            } catch (Throwable failure) {
                                Throwable cause = failure.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw failure;
                            }
                        } else {
                            int branch = branchIndex + 47;
                            branchCounter = branch % 128;
                            if ((branch % 2 == 0 ? 70 : 36) != 70) {
                                try {
                                    byte classStart = (byte) table[64];
                                    byte classSalt = (byte) table[5];
                                    Object[] className = new Object[1];
                                    decodeReflectionName(classStart, (short) (classStart | 0xc3), classSalt, className);
                                    Class<?> targetClass = Class.forName((String) className[0]);
                                    byte methodStart = (byte) table[41];
                                    short methodSpan = (short) (keyOffset | 0x40);
                                    byte methodSalt = (byte) table[31];
                                    Object[] methodName = new Object[1];
                                    decodeReflectionName(methodStart, methodSpan, methodSalt, methodName);
                                    Integer probe = (Integer) targetClass.getMethod((String) methodName[0], null).invoke(tlv, null);
                                } catch (Throwable failure) {
                                    Throwable cause = failure.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw failure;
                                }
                                try {
                                    throw new ArithmeticException();
                                } catch (Throwable failure) {
                                    throw failure;
                                }
                            }
                            int checkValue;
                            try {
                                byte classStart = (byte) table[64];
                                byte classSalt = (byte) table[5];
                                Object[] className = new Object[1];
                                decodeReflectionName(classStart, (short) (classStart | 0xc3), classSalt, className);
                                Class<?> targetClass = Class.forName((String) className[0]);
                                byte methodStart = (byte) table[41];
                                short methodSpan = (short) (keyOffset | 0x40);
                                byte methodSalt = (byte) table[31];
                                Object[] methodName = new Object[1];
                                decodeReflectionName(methodStart, methodSpan, methodSalt, methodName);
                                checkValue = ((Integer) targetClass.getMethod((String) methodName[0], null).invoke(tlv, null)).intValue();
                            } catch (Throwable failure) {
                                Throwable cause = failure.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw failure;
                            }
                            // An existing entry is only replaced when this value is positive.
                            if (checkValue <= 0) {
                                continue;
                            }
                            try {
                                byte classStart = (byte) table[64];
                                byte classSalt = (byte) table[5];
                                Object[] className = new Object[1];
                                decodeReflectionName(classStart, (short) (classStart | 0xc3), classSalt, className);
                                Class<?> targetClass = Class.forName((String) className[0]);
                                byte methodStart = (byte) table[53];
                                short methodSpan = (short) table[4];
                                byte methodSalt = (byte) table[31];
                                Object[] methodName = new Object[1];
                                decodeReflectionName(methodStart, methodSpan, methodSalt, methodName);
                                mapKey = ((Integer) targetClass.getMethod((String) methodName[0], null).invoke(tlv, null)).intValue();
                            } catch (Throwable failure) {
                                Throwable cause = failure.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw failure;
                            }
                        }
                        map.put(mapKey, tlv);
                    }
                }
                int branch = branchIndex + 125;
                branchCounter = branch % 128;
                if (branch % 2 == 0) {
                    Object tlv = iterator.next();
                    int mapKey;
                    try {
                        byte[] table = keyBytes;
                        byte classStart = (byte) table[64];
                        byte classSalt = (byte) table[5];
                        Object[] className = new Object[1];
                        decodeReflectionName(classStart, (short) (classStart | 0xc3), classSalt, className);
                        Class<?> targetClass = Class.forName((String) className[0]);
                        byte methodStart = (byte) table[53];
                        short methodSpan = (short) table[4];
                        byte methodSalt = (byte) table[31];
                        Object[] methodName = new Object[1];
                        decodeReflectionName(methodStart, methodSpan, methodSalt, methodName);
                        mapKey = ((Integer) targetClass.getMethod((String) methodName[0], null).invoke(tlv, null)).intValue();
                    } catch (Throwable failure) {
                        Throwable cause = failure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw failure;
                    }
                    map.put(mapKey, tlv);
                    continue;
                }
                Object tlv = iterator.next();
                int mapKey;
                try {
                    byte[] table = keyBytes;
                    byte classStart = (byte) table[64];
                    byte classSalt = (byte) table[5];
                    Object[] className = new Object[1];
                    decodeReflectionName(classStart, (short) (classStart | 0xc3), classSalt, className);
                    Class<?> targetClass = Class.forName((String) className[0]);
                    byte methodStart = (byte) table[53];
                    short methodSpan = (short) table[4];
                    byte methodSalt = (byte) table[31];
                    Object[] methodName = new Object[1];
                    decodeReflectionName(methodStart, methodSpan, methodSalt, methodName);
                    mapKey = ((Integer) targetClass.getMethod((String) methodName[0], null).invoke(tlv, null)).intValue();
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                map.put(mapKey, tlv);
                try {
                    throw new ArithmeticException();
                } catch (Throwable failure) {
                    throw failure;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Parses the wrapped bytes and drops every TLV whose tag is one of the excluded tags.
     * Returns an empty list when parsing fails.
     */
    private final ArrayList<BerTlv> filterTlv(ByteArrayWrapper wrapper) {
        try {
            // Reflective check run first; on failure its underlying cause is rethrown.
            try {
                ((Class) ClassResolver.resolve(6642, '\0', 38)).getMethod("e", null).invoke(null, null);
            } catch (Throwable checkFailure) {
                Throwable rootCause;
                try {
                    byte seed = stringKeys[12];
                    byte start = (byte) seed;
                    Object[] causeName = new Object[1];
                    decodeHiddenString(start, (byte) (start + 1), (byte) seed, causeName);
                    rootCause = (Throwable) Throwable.class.getMethod((String) causeName[0], null).invoke(checkFailure, null);
                } catch (Throwable reflectionFailure) {
                    Throwable cause = reflectionFailure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionFailure;
                }
                if (rootCause != null) {
                    throw rootCause;
                }
                throw checkFailure;
            }
            parsing: {
                ArrayList<BerTlv> parsed;
                ArrayList excludedIndexes;
                Iterator<BerTlv> iterator;
                int position;
                LibraryUncheckedException parseError;
                try {
                    parsed = TLVUtility.parseTlv(wrapper.getBytes(), ContentType.T, decodeString("\u009c", (byte) 111, 1).intern());
                    excludedIndexes = new ArrayList<>();
                    iterator = parsed.iterator();
                    position = 0;
                } catch (LibraryUncheckedException caught) {
                    parseError = caught;
                    break parsing;
                }
                while (true) {
                    next: {
                        excluded: {
                            int tag;
                            checkOthers: {
                                Iterator removalIterator;
                                try {
                                    if ((!iterator.hasNext() ? 0 : 1) != 0) {
                                        Object tlv = iterator.next();
                                        try {
                                            byte[] table = keyBytes;
                                            byte classStart = (byte) table[64];
                                            byte classSalt = (byte) table[5];
                                            Object[] className = new Object[1];
                                            decodeReflectionName(classStart, (short) (classStart | 0xc3), classSalt, className);
                                            Class<?> targetClass = Class.forName((String) className[0]);
                                            byte methodStart = (byte) table[53];
                                            short methodSpan = (short) table[4];
                                            byte methodSalt = (byte) table[31];
                                            Object[] methodName = new Object[1];
                                            decodeReflectionName(methodStart, methodSpan, methodSalt, methodName);
                                            tag = ((Integer) targetClass.getMethod((String) methodName[0], null).invoke(tlv, null))
                                                    .intValue();
                                        } catch (Throwable failure) {
                                            Throwable cause = failure.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw failure;
                                        }
                                        if (tag == CardResponse.EXCLUDED_TAG_PRIMARY.getTag()) {
                                            break excluded;
                                        }
                                        break checkOthers;
                                    }
                                    // Remove from the highest index down so earlier removals do not shift later ones.
                                    Collections.reverse(excludedIndexes);
                                    removalIterator = excludedIndexes.iterator();
                                } catch (LibraryUncheckedException caught) {
                                    parseError = caught;
                                    break;
                                }
                                while (true) {
                                    try {
                                        if ((!removalIterator.hasNext() ? 2 : 66) == 2) {
                                            return parsed;
                                        }
                                    } catch (LibraryUncheckedException caught) {
                                        parseError = caught;
                                        break;
                                    }
                                    int counter = branchIndex + 29;
                                    branchCounter = counter % 128;
                                    int parity = counter % 2;
                                    try {
                                        if ((parity == 0 ? 1 : 0) == 1) {
                                            parsed.remove(((Integer) removalIterator.next()).intValue());
                                            continue;
                                        }
                                        parsed.remove(((Integer) removalIterator.next()).intValue());
                                    } catch (LibraryUncheckedException caught) {
                                        parseError = caught;
                                        break;
                                    }
                                    try {
                                        try {
                                            throw new ArithmeticException();
                                        } catch (LibraryUncheckedException caught) {
                                            parseError = caught;
                                            break;
                                        }
                                    } catch (Throwable failure) {
                                        throw failure;
                                    }
                                }
                                break;
                            }
                            int counter = branchCounter + 105;
                            branchIndex = counter % 128;
                            try {
                                if (tag != CardResponse.EXCLUDED_TAG_SECONDARY.getTag()
                                        && (tag == CardResponse.EXCLUDED_TAG_TERTIARY.getTag() ? 76 : 88) != 76
                                        && tag != CardResponse.EXCLUDED_TAG_QUATERNARY.getTag()) {
                                    break next;
                                }
                            } catch (LibraryUncheckedException caught) {
                                parseError = caught;
                                break;
                            }
                        }
                        try {
                            excludedIndexes.add(position);
                        } catch (LibraryUncheckedException caught) {
                            parseError = caught;
                            break;
                        }
                        int counter = branchCounter + 107;
                        branchIndex = counter % 128;
                    }
                    try {
                        position++;
                    } catch (LibraryUncheckedException caught) {
                        parseError = caught;
                        break;
                    }
                }
            }
            return new ArrayList<>();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes the encoded form of each TLV to a new stream.
     */
    private final ByteArrayOutputStream encodeTlvs(Collection<BerTlv> tlvs) {
        try {
            // Reflective check run first; on failure its underlying cause is rethrown.
            try {
                ((Class) ClassResolver.resolve(6642, '\0', 38)).getMethod("e", null).invoke(null, null);
            } catch (Throwable checkFailure) {
                Throwable rootCause;
                try {
                    byte seed = stringKeys[12];
                    byte start = (byte) seed;
                    Object[] causeName = new Object[1];
                    decodeHiddenString(start, (byte) (start + 1), (byte) seed, causeName);
                    rootCause = (Throwable) Throwable.class.getMethod((String) causeName[0], null).invoke(checkFailure, null);
                } catch (Throwable reflectionFailure) {
                    Throwable cause = reflectionFailure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionFailure;
                }
                if (rootCause != null) {
                    throw rootCause;
                }
                throw checkFailure;
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Iterator<BerTlv> iterator = tlvs.iterator();
            int counter = branchIndex + 57;
            branchCounter = counter % 128;
            while (true) {
                if ((!iterator.hasNext() ? 68 : 56) != 68) {
                    int branch = branchCounter + 7;
                    branchIndex = branch % 128;
                    int branchParity = branch % 2;
                    Class byteArrayType = byte[].class;
                    writing: {
                        IOException writeError;
                        if (branchParity != 0) {
                            Object tlv = iterator.next();
                            Object encoded;
                            try {
                                byte[] table = keyBytes;
                                byte classStart = (byte) table[64];
                                byte classSalt = (byte) table[5];
                                Object[] className = new Object[1];
                                decodeReflectionName(classStart, (short) (classStart | 0xc3), classSalt, className);
                                Class<?> targetClass = Class.forName((String) className[0]);
                                byte methodStart = (byte) table[158];
                                short methodSpan = (short) (keyOffset + 5);
                                byte methodSalt = (byte) table[4];
                                Object[] methodName = new Object[1];
                                decodeReflectionName(methodStart, methodSpan, methodSalt, methodName);
                                encoded = targetClass.getMethod((String) methodName[0], null).invoke(tlv, null);
                            } catch (Throwable failure) {
                                try {
                                    Throwable cause = failure.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw failure;
                                } catch (IOException ioFailure) {
                                    writeError = ioFailure;
                                    break writing;
                                }
                            }
                            try {
                                Object[] arguments = {encoded};
                                byte seed = stringKeys[12];
                                byte start = (byte) seed;
                                Object[] writeName = new Object[1];
                                decodeHiddenString((byte) (seed + 1), start, (byte) (start + 1), writeName);
                                ByteArrayOutputStream.class.getMethod((String) writeName[0], byteArrayType).invoke(stream, arguments);
                            } catch (Throwable failure) {
                                try {
                                    Throwable cause = failure.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw failure;
                                } catch (IOException ioFailure) {
                                    writeError = ioFailure;
                                }
                            }
                        } else {
                            Object tlv = iterator.next();
                            Object encoded;
                            try {
                                byte[] table = keyBytes;
                                byte classStart = (byte) table[64];
                                byte classSalt = (byte) table[5];
                                Object[] className = new Object[1];
                                decodeReflectionName(classStart, (short) (classStart | 0xc3), classSalt, className);
                                Class<?> targetClass = Class.forName((String) className[0]);
                                byte methodStart = (byte) table[158];
                                short methodSpan = (short) (keyOffset + 5);
                                byte methodSalt = (byte) table[4];
                                Object[] methodName = new Object[1];
                                decodeReflectionName(methodStart, methodSpan, methodSalt, methodName);
                                encoded = targetClass.getMethod((String) methodName[0], null).invoke(tlv, null);
                            } catch (Throwable failure) {
                                try {
                                    Throwable cause = failure.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw failure;
                                } catch (IOException ioFailure) {
                                    writeError = ioFailure;
                                    break writing;
                                }
                            }
                            try {
                                Object[] arguments = {encoded};
                                byte seed = stringKeys[12];
                                byte start = (byte) seed;
                                Object[] writeName = new Object[1];
                                decodeHiddenString((byte) (seed + 1), start, (byte) (start + 1), writeName);
                                ByteArrayOutputStream.class.getMethod((String) writeName[0], byteArrayType).invoke(stream, arguments);
                            } catch (Throwable failure) {
                                try {
                                    Throwable cause = failure.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw failure;
                                } catch (IOException ioFailure) {
                                    writeError = ioFailure;
                                    break writing;
                                }
                            }
                            try {
                                try {
                                    if (false) {
                                        throw (IOException) null;
                                    }
                                    throw null;
                                } catch (IOException ioFailure) {
                                    writeError = ioFailure;
                                }
                            } catch (Throwable failure) {
                                throw failure;
                            }
                        }
                    }
                    counter = branchCounter + 17;
                    branchIndex = counter % 128;
                    continue;
                }
                int branch = branchIndex + 89;
                branchCounter = branch % 128;
                if (branch % 2 == 0) {
                    return stream;
                }
                try {
                    ((CardReaderThread) null).superHashCode();
                    throw null;
                } catch (Throwable failure) {
                    throw failure;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static void initTables() {
        alphabet = new char[]{'-', 'T', 'r', 'a', 'n', 's', 'c', 't', 'i', 'o', ' ', 'p', 'g', 'e', ',', 'l', 'w', 'f', 'm',
                'C', 'L', 'E', 'A', 'N', '.'};
        alphabetKey = '\u0005';
    }

    static Object getCallbackTarget(CardReaderThread thread) {
        int counter = branchCounter + 115;
        int next = counter % 128;
        branchIndex = next;
        int marker = counter % 2 != 0 ? 1 : 94;
        Object target = thread.callbackTarget;
        if (marker != 94) {
            next += 107;
            branchCounter = next % 128;
            return target;
        }
        try {
            throw new ArithmeticException();
        } catch (Throwable failure) {
            throw failure;
        }
    }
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
                Iterator<BerTlv> iterator = this.callback.loadTlvList().getListOfBerTlv().iterator();
                while (true) {
                    // Loop exit. Entries are sent in iterator order, and the first failing entry
                    // stops the rest from being sent.
                    if ((!iterator.hasNext() ? 0 : 1) != 1) {
                        return;
                    }
                    // Advances flowSeed from flowIndex.
                    int step = flowIndex + 17;
                    flowSeed = step % 128;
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
            this.callback.loadTlvList().getListOfBerTlv().iterator();
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable undeclared) {
            // Every throwable, checked or not, leaves as the value produced by rethrow. This is
            // why the method needs no throws clause.
            throw sneakyThrow(undeclared);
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
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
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
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Clones the configured TLV list and replaces each entry's value with the one held by the target.
     */
    final TlvList copyTlvList()
    {
        try {
            // Advances flowIndex. The loop below draws its own parity from it.
            int next = flowSeed + 13;
            flowIndex = next % 128;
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
            throw sneakyThrow(undeclared);
        }
    }

    static void initKeyTable() {
        keyBytes = new byte[]{};
        keyOffset = 152;
    }

    /**
     * Refreshes every TLV of the configured list with the value held in the data store,
     * stores the incremented sequence counter and hands the resulting list on.
     */
    final void loadTlvList() {
        try {
            Class byteArrayClass = byte[].class;
            TlvList list = this.callback.getTlvList().clone();
            Iterator<BerTlv> iterator = list.getListOfBerTlv().iterator();
            int counter = cursorA + 13;
            nextSequence = counter % 128;
            while ((!iterator.hasNext() ? 1 : 0) != 1) {
                int loopCounter = cursorA + 115;
                nextSequence = loopCounter % 128;
                Object tlv = iterator.next();
                Object store = target;
                byte[] keys;
                int tagId;
                try {
                    keys = keyBytes;
                    byte classStart = keys[64];
                    byte classEnd = keys[5];
                    Object[] className = new Object[1];
                    decodeString(classStart, (short) (classStart | 0xc3), classEnd, className);
                    Class<?> tlvClass = Class.forName((String) className[0]);
                    byte nameStart = keys[53];
                    short nameKey = keys[4];
                    byte nameEnd = keys[31];
                    Object[] methodName = new Object[1];
                    decodeString(nameStart, nameKey, nameEnd, methodName);
                    tagId = ((Integer) tlvClass.getMethod((String) methodName[0], null).invoke(tlv, null)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Object storedTlv;
                try {
                    Object[] args = {tagId};
                    storedTlv = ((Class) ClassResolver.resolve(592, '\u1dcf', 37)).getMethod("", int.class).invoke(store, args);
                } catch (Throwable e) {
                    Throwable unwrapped;
                    try {
                        byte seed = stringKeys[12];
                        Object[] name = new Object[1];
                        decodeHiddenString(seed, (byte) (seed + 1), seed, name);
                        unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                    } catch (Throwable inner) {
                        Throwable cause = inner.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw inner;
                    }
                    if (unwrapped != null) {
                        throw unwrapped;
                    }
                    throw e;
                }
                Object storedValue;
                try {
                    byte classStart = keys[64];
                    byte classEnd = keys[5];
                    Object[] className = new Object[1];
                    decodeString(classStart, (short) (classStart | 0xc3), classEnd, className);
                    Class<?> tlvClass = Class.forName((String) className[0]);
                    byte nameStart = keys[4];
                    byte nameEnd = keys[5];
                    Object[] methodName = new Object[1];
                    decodeString(nameStart, (short) (nameStart | 0xd4), nameEnd, methodName);
                    storedValue = tlvClass.getMethod((String) methodName[0], null).invoke(storedTlv, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (storedValue != null) {
                    int isEmpty;
                    try {
                        byte classStart = keys[64];
                        byte classEnd = keys[5];
                        Object[] className = new Object[1];
                        decodeString(classStart, (short) (classStart | 0xc3), classEnd, className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        byte nameStart = keys[41];
                        short nameKey = (short) (keyOffset | 0x40);
                        byte nameEnd = keys[31];
                        Object[] methodName = new Object[1];
                        decodeString(nameStart, nameKey, nameEnd, methodName);
                        isEmpty = ((Integer) tlvClass.getMethod((String) methodName[0], null).invoke(storedValue, null)).intValue() == 0 ? 1 : 0;
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (isEmpty != 0) {
                        continue;
                    }
                    int branchCounter = nextSequence + 95;
                    cursorA = branchCounter % 128;
                    Object valueBytes;
                    try {
                        byte classStart = keys[64];
                        byte classEnd = keys[5];
                        Object[] className = new Object[1];
                        decodeString(classStart, (short) (classStart | 0xc3), classEnd, className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        byte nameStart = keys[158];
                        byte nameEnd = keys[31];
                        Object[] methodName = new Object[1];
                        decodeString(nameStart, (short) 137, nameEnd, methodName);
                        valueBytes = tlvClass.getMethod((String) methodName[0], null).invoke(storedValue, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] args = {valueBytes};
                        byte classStart = keys[64];
                        byte classEnd = keys[5];
                        Object[] className = new Object[1];
                        decodeString(classStart, (short) (classStart | 0xc3), classEnd, className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        byte nameStart = keys[158];
                        byte nameEnd = keys[62];
                        Object[] methodName = new Object[1];
                        decodeString(nameStart, (short) 77, nameEnd, methodName);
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
            int sequence = ++retryCount;
            Object encodedSequence;
            try {
                Object[] args = new Object[2];
                args[1] = 4;
                args[0] = sequence;
                byte[] keys = keyBytes;
                byte classStart = keys[223];
                byte classEnd = keys[5];
                Object[] className = new Object[1];
                decodeString(classStart, (short) 167, classEnd, className);
                Class<?> encoderClass = Class.forName((String) className[0]);
                byte nameStart = keys[41];
                short nameKey = keys[3];
                byte nameEnd = keys[158];
                Object[] methodName = new Object[1];
                decodeString(nameStart, nameKey, nameEnd, methodName);
                encodedSequence = encoderClass.getMethod((String) methodName[0], int.class, int.class).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object store = target;
            byte[] counterTagBytes = TagDefinitions.counterTag.getTagBytes();
            try {
                Object[] args = new Object[4];
                args[3] = false;
                args[2] = encodedSequence;
                args[1] = true;
                args[0] = counterTagBytes;
                Boolean updated = (Boolean) ((Class) ClassResolver.resolve(592, '\u1dcf', 37))
                        .getMethod("", byteArrayClass, boolean.class, byteArrayClass, boolean.class).invoke(store, args);
            } catch (Throwable e) {
                Throwable unwrapped;
                try {
                    byte seed = stringKeys[12];
                    Object[] name = new Object[1];
                    decodeHiddenString(seed, (byte) (seed + 1), seed, name);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable inner) {
                    Throwable cause = inner.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw inner;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw e;
            }
            Object counterStore = target;
            int counterTagId = TagDefinitions.counterTag.getTagId();
            BerTlv counterTlv;
            try {
                Object[] args = {counterTagId};
                counterTlv = (BerTlv) ((Class) ClassResolver.resolve(592, '\u1dcf', 37)).getMethod("", int.class).invoke(counterStore, args);
            } catch (Throwable e) {
                Throwable unwrapped;
                try {
                    byte seed = stringKeys[12];
                    Object[] name = new Object[1];
                    decodeHiddenString(seed, (byte) (seed + 1), seed, name);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable inner) {
                    Throwable cause = inner.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw inner;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw e;
            }
            list.addTLVtoList(counterTlv);
            Object target = callbackTarget;
            ArrayList<BerTlv> listOfBerTlv = list.getListOfBerTlv();
            try {
                Object[] args = {listOfBerTlv};
                ((Class) ClassResolver.resolve(964, '\u86cb', 37)).getMethod("", ArrayList.class).invoke(target, args);
                return;
            } catch (Throwable e) {
                Throwable unwrapped;
                try {
                    byte seed = stringKeys[12];
                    Object[] name = new Object[1];
                    decodeHiddenString(seed, (byte) (seed + 1), seed, name);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable inner) {
                    Throwable cause = inner.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw inner;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw e;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /** Reports an END_APPLICATION outcome. */
    private void endApplication() {
        try {
            try {
                ((Class) ClassResolver.resolve(6642, '\0', 38)).getMethod("", null).invoke(null, null);
            } catch (Throwable e) {
                Throwable unwrapped;
                try {
                    byte seed = stringKeys[12];
                    Object[] name = new Object[1];
                    decodeHiddenString(seed, (byte) (seed + 1), seed, name);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable inner) {
                    Throwable cause = inner.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw inner;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw e;
            }
            ReaderOutcome outcome = new ReaderOutcome();
            OutcomeParameterSet set = new OutcomeParameterSet();
            set.setStatus(OutcomeParameterSet.Status.END_APPLICATION);
            outcome.setOutcomeParameterSet(set);
            onReaderOutcome(outcome);
            int counter = cursorA + 13;
            nextSequence = counter % 128;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private final void init() throws LibraryCheckedException {
        try {
            resetFlags();
            this.berTlvList = new ArrayList<>();
            TerminalConfiguration config = this.callback;
            Object created;
            try {
                Object[] args = {config};
                created = ((Class) ClassResolver.resolve(1001, '\0', 37)).getDeclaredConstructor(TerminalConfiguration.class).newInstance(args);
            } catch (Throwable e) {
                Throwable unwrapped;
                try {
                    byte seed = stringKeys[12];
                    Object[] name = new Object[1];
                    decodeHiddenString(seed, (byte) (seed + 1), seed, name);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable inner) {
                    Throwable cause = inner.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw inner;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw e;
            }
            callbackTarget = created;
            start();
            int counter = nextSequence + 39;
            cursorA = counter % 128;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    protected final void stopProcessing() {
        try {
            int counter = cursorA + 95;
            nextSequence = counter % 128;
            if ((counter % 2 != 0 ? 28 : 56) == 28) {
                Object target = callbackTarget;
                try {
                    ((Class) ClassResolver.resolve(964, '\u86cb', 37)).getMethod("", null).invoke(target, null);
                } catch (Throwable e) {
                    Throwable unwrapped;
                    try {
                        byte seed = stringKeys[12];
                        Object[] name = new Object[1];
                        decodeHiddenString(seed, (byte) (seed + 1), seed, name);
                        unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                    } catch (Throwable inner) {
                        Throwable cause = inner.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw inner;
                    }
                    if (unwrapped != null) {
                        throw unwrapped;
                    }
                    throw e;
                }
                int exitCounter = nextSequence + 105;
                cursorA = exitCounter % 128;
                return;
            }
            Object target = callbackTarget;
            try {
                ((Class) ClassResolver.resolve(964, '\u86cb', 37)).getMethod("", null).invoke(target, null);
            } catch (Throwable e) {
                Throwable unwrapped;
                try {
                    byte seed = stringKeys[12];
                    Object[] name = new Object[1];
                    decodeHiddenString(seed, (byte) (seed + 1), seed, name);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable inner) {
                    Throwable cause = inner.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw inner;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw e;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Optionally loads the tag definitions into the data store, then writes every
     * tag value of the given parameters that the data store knows.
     */
    final void applyProfile(OutcomeData parameters, boolean loadTags) {
        try {
            Class byteArrayClass = byte[].class;
            int branch;
            try {
                ((Class) ClassResolver.resolve(6642, '\0', 38)).getMethod("", null).invoke(null, null);
                branch = !loadTags ? 44 : 78;
            } catch (Throwable e) {
                Throwable unwrapped;
                try {
                    byte seed = stringKeys[12];
                    Object[] name = new Object[1];
                    decodeHiddenString(seed, (byte) (seed + 1), seed, name);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable inner) {
                    Throwable cause = inner.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw inner;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw e;
            }
            if (branch != 44) {
                Object store = target;
                HashMap<Integer, Tag> tags = TagRegistry.getInstance().getTagMap();
                try {
                    Object[] args = new Object[2];
                    args[1] = true;
                    args[0] = tags;
                    ((Class) ClassResolver.resolve(592, '\u1dcf', 37)).getMethod("", HashMap.class, boolean.class).invoke(store, args);
                } catch (Throwable e) {
                    Throwable unwrapped;
                    try {
                        byte seed = stringKeys[12];
                        Object[] name = new Object[1];
                        decodeHiddenString(seed, (byte) (seed + 1), seed, name);
                        unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                    } catch (Throwable inner) {
                        Throwable cause = inner.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw inner;
                    }
                    if (unwrapped != null) {
                        throw unwrapped;
                    }
                    throw e;
                }
                loadTlvList();
            }
            AbstractMap map = parameters.getTagValues();
            if ((map == null ? 4 : 11) != 4) {
                if (map.isEmpty()) {
                    int counter = cursorA + 55;
                    nextSequence = counter % 128;
                    return;
                }
                Iterator iterator = map.keySet().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        return;
                    }
                    String key = (String) iterator.next();
                    Object store = target;
                    Object tagBytes;
                    int unknownTag;
                    try {
                        Object[] args = {key};
                        tagBytes = ((Class) ClassResolver.resolve(592, '\u1dcf', 37)).getMethod("", String.class).invoke(store, args);
                        unknownTag = tagBytes == null ? 1 : 0;
                    } catch (Throwable e) {
                        Throwable unwrapped;
                        try {
                            byte seed = stringKeys[12];
                            Object[] name = new Object[1];
                            decodeHiddenString(seed, (byte) (seed + 1), seed, name);
                            unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                        } catch (Throwable inner) {
                            Throwable cause = inner.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw inner;
                        }
                        if (unwrapped != null) {
                            throw unwrapped;
                        }
                        throw e;
                    }
                    if (unknownTag != 0) {
                        continue;
                    }
                    Object valueStore = target;
                    byte[] value = (byte[]) map.get(key);
                    try {
                        Object[] args = new Object[4];
                        args[3] = true;
                        args[2] = value;
                        args[1] = true;
                        args[0] = tagBytes;
                        Boolean updated = (Boolean) ((Class) ClassResolver.resolve(592, '\u1dcf', 37))
                                .getMethod("", byteArrayClass, boolean.class, byteArrayClass, boolean.class).invoke(valueStore, args);
                    } catch (Throwable e) {
                        Throwable unwrapped;
                        try {
                            byte seed = stringKeys[12];
                            Object[] name = new Object[1];
                            decodeHiddenString(seed, (byte) (seed + 1), seed, name);
                            unwrapped = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                        } catch (Throwable inner) {
                            Throwable cause = inner.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw inner;
                        }
                        if (unwrapped != null) {
                            throw unwrapped;
                        }
                        throw e;
                    }
                    int loopCounter = cursorA + 31;
                    nextSequence = loopCounter % 128;
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Stores the transaction type code in the target's data store.
     */
    protected final void startTransaction(TransactionType transactionType) {
        try {
            Class byteArrayClass = byte[].class;
            // sequence counters are updated around each step
            int step = nextSequence + 21;
            cursorA = step % 128;
            try {
                ((Class) ClassResolver.lookup(6642, '\0', 38)).getMethod("", null).invoke(null, null);
            } catch (Throwable error) {
                Throwable cause;
                try {
                    byte seed = stringKeys[12];
                    byte seedByte = (byte) seed;
                    Object[] decoded = new Object[1];
                    decodeHiddenString(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
                    cause = (Throwable) Throwable.class.getMethod((String) decoded[0], null).invoke(error, null);
                } catch (Throwable reflectError) {
                    Throwable reflectCause = reflectError.getCause();
                    if (reflectCause != null) {
                        throw reflectCause;
                    }
                    throw reflectError;
                }
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            Object store = this.target;
            int tagId = TransactionTypeTag.id();
            Object tagEntry;
            try {
                Object[] args = {tagId};
                tagEntry = ((Class) ClassResolver.lookup(592, '\u1dcf', 37)).getMethod("", int.class).invoke(store, args);
            } catch (Throwable error) {
                Throwable cause;
                try {
                    byte seed = stringKeys[12];
                    byte seedByte = (byte) seed;
                    Object[] decoded = new Object[1];
                    decodeHiddenString(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
                    cause = (Throwable) Throwable.class.getMethod((String) decoded[0], null).invoke(error, null);
                } catch (Throwable reflectError) {
                    Throwable reflectCause = reflectError.getCause();
                    if (reflectCause != null) {
                        throw reflectCause;
                    }
                    throw reflectError;
                }
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            String code = transactionType.getCode();
            byte[] table;
            Object valueBytes;
            try {
                Object[] args = {code};
                table = keyBytes;
                byte classKey = (byte) table[223];
                byte classSalt = (byte) table[5];
                Object[] className = new Object[1];
                decodeName(classKey, (short) 167, classSalt, className);
                Class<?> converterClass = Class.forName((String) className[0]);
                byte methodKey = (byte) table[8];
                byte methodSalt = (byte) table[38];
                Object[] methodName = new Object[1];
                decodeName(methodKey, (short) 102, methodSalt, methodName);
                valueBytes = converterClass.getMethod((String) methodName[0], String.class).invoke(null, args);
            } catch (Throwable error) {
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            Object receiver = this.target;
            Object tagBytes;
            try {
                byte classKey = (byte) table[64];
                byte classSalt = (byte) table[5];
                Object[] className = new Object[1];
                decodeName(classKey, (short) (classKey | 0xc3), classSalt, className);
                Class<?> entryClass = Class.forName((String) className[0]);
                byte methodKey = (byte) table[62];
                byte methodSalt = (byte) table[31];
                Object[] methodName = new Object[1];
                decodeName(methodKey, (short) 132, methodSalt, methodName);
                tagBytes = entryClass.getMethod((String) methodName[0], null).invoke(tagEntry, null);
            } catch (Throwable error) {
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            try {
                Object[] args = new Object[4];
                args[3] = true;
                args[2] = valueBytes;
                args[1] = true;
                args[0] = tagBytes;
                Boolean stored = (Boolean) ((Class) ClassResolver.lookup(592, '\u1dcf', 37))
                        .getMethod("", byteArrayClass, boolean.class, byteArrayClass, boolean.class).invoke(receiver, args);
            } catch (Throwable error) {
                Throwable cause;
                try {
                    byte seed = stringKeys[12];
                    byte seedByte = (byte) seed;
                    Object[] decoded = new Object[1];
                    decodeHiddenString(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
                    cause = (Throwable) Throwable.class.getMethod((String) decoded[0], null).invoke(error, null);
                } catch (Throwable reflectError) {
                    Throwable reflectCause = reflectError.getCause();
                    if (reflectCause != null) {
                        throw reflectCause;
                    }
                    throw reflectError;
                }
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            int endStep = nextSequence + 125;
            cursorA = endStep % 128;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Concatenates the given tags and stores them in the target's data store.
     */
    protected final void sendTags(ArrayList<Tag> tags) {
        try {
            Class byteArrayClass = byte[].class;
            int step = cursorA + 89;
            nextSequence = step % 128;
            try {
                ((Class) ClassResolver.lookup(6642, '\0', 38)).getMethod("", null).invoke(null, null);
            } catch (Throwable error) {
                Throwable cause;
                try {
                    byte seed = stringKeys[12];
                    byte seedByte = (byte) seed;
                    Object[] decoded = new Object[1];
                    decodeHiddenString(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
                    cause = (Throwable) Throwable.class.getMethod((String) decoded[0], null).invoke(error, null);
                } catch (Throwable reflectError) {
                    Throwable reflectCause = reflectError.getCause();
                    if (reflectCause != null) {
                        throw reflectCause;
                    }
                    throw reflectError;
                }
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            this.stopped = true;
            if (tags.size() <= 0) {
                return;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                for (Tag tag : tags) {
                    int loopStep = nextSequence + 25;
                    cursorA = loopStep % 128;
                    byte[] tagBytes = tag.getTag();
                    try {
                        Object[] args = {tagBytes};
                        byte seed = stringKeys[12];
                        byte seedByte = (byte) seed;
                        Object[] methodName = new Object[1];
                        decodeHiddenString((byte) (seed + 1), seedByte, (byte) (seedByte + 1), methodName);
                        ByteArrayOutputStream.class.getMethod((String) methodName[0], byteArrayClass).invoke(byteArrayOutputStream, args);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                }
            } catch (IOException e) {
                // stop collecting at the first failed write
            }
            Object store = this.target;
            int tagId = TagListTag.id();
            Object tagEntry;
            try {
                Object[] args = {tagId};
                tagEntry = ((Class) ClassResolver.lookup(592, '\u1dcf', 37)).getMethod("", int.class).invoke(store, args);
            } catch (Throwable error) {
                Throwable cause;
                try {
                    byte seed = stringKeys[12];
                    byte seedByte = (byte) seed;
                    Object[] decoded = new Object[1];
                    decodeHiddenString(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
                    cause = (Throwable) Throwable.class.getMethod((String) decoded[0], null).invoke(error, null);
                } catch (Throwable reflectError) {
                    Throwable reflectCause = reflectError.getCause();
                    if (reflectCause != null) {
                        throw reflectCause;
                    }
                    throw reflectError;
                }
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            Object receiver = this.target;
            Object tagBytes;
            try {
                byte[] table = keyBytes;
                byte classKey = (byte) table[64];
                byte classSalt = (byte) table[5];
                Object[] className = new Object[1];
                decodeName(classKey, (short) (classKey | 0xc3), classSalt, className);
                Class<?> entryClass = Class.forName((String) className[0]);
                byte methodKey = (byte) table[62];
                byte methodSalt = (byte) table[31];
                Object[] methodName = new Object[1];
                decodeName(methodKey, (short) 132, methodSalt, methodName);
                tagBytes = entryClass.getMethod((String) methodName[0], null).invoke(tagEntry, null);
            } catch (Throwable error) {
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            byte[] toByteArray = byteArrayOutputStream.toByteArray();
            try {
                Object[] args = new Object[4];
                args[3] = true;
                args[2] = toByteArray;
                args[1] = false;
                args[0] = tagBytes;
                Boolean stored = (Boolean) ((Class) ClassResolver.lookup(592, '\u1dcf', 37))
                        .getMethod("", byteArrayClass, boolean.class, byteArrayClass, boolean.class).invoke(receiver, args);
                return;
            } catch (Throwable error) {
                Throwable cause;
                try {
                    byte seed = stringKeys[12];
                    byte seedByte = (byte) seed;
                    Object[] decoded = new Object[1];
                    decodeHiddenString(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
                    cause = (Throwable) Throwable.class.getMethod((String) decoded[0], null).invoke(error, null);
                } catch (Throwable reflectError) {
                    Throwable reflectCause = reflectError.getCause();
                    if (reflectCause != null) {
                        throw reflectCause;
                    }
                    throw reflectError;
                }
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Creates a new session object and starts it with the current start data.
     */
    protected final void startReading() throws ReaderBusyException, LibraryCheckedException {
        try {
            int step = cursorA + 85;
            nextSequence = step % 128;
            if (step % 2 != 0) {
                if (isBusy()) {
                    throw new ReaderBusyException(decodeString("",
                            (byte) 26, 91).intern());
                }
                try {
                    TerminalConfiguration configuration = this.callback;
                    Object session;
                    try {
                        Object[] args = {configuration};
                        session = ((Class) ClassResolver.lookup(1001, '\0', 37)).getDeclaredConstructor(TerminalConfiguration.class).newInstance(args);
                    } catch (Throwable error) {
                        Throwable cause;
                        try {
                            byte seed = stringKeys[12];
                            byte seedByte = (byte) seed;
                            Object[] decoded = new Object[1];
                            decodeHiddenString(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
                            cause = (Throwable) Throwable.class.getMethod((String) decoded[0], null).invoke(error, null);
                        } catch (Throwable reflectError) {
                            Throwable reflectCause = reflectError.getCause();
                            if (reflectCause != null) {
                                throw reflectCause;
                            }
                            throw reflectError;
                        }
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    this.callbackTarget = session;
                } catch (LibraryCheckedException e) {
                    throw e;
                }
                this.finished = true;
                // Lowered again however the start ends, so a failed start leaves the reader free.
                try {
                    prepareSession();
                    AbstractCollection startData = new ArrayList<>();
                    Object store = this.target;
                    int firstTagId = StartDataTag.id();
                    Object firstEntry;
                    try {
                        Object[] args = {firstTagId};
                        firstEntry = ((Class) ClassResolver.lookup(592, '\u1dcf', 37)).getMethod("", int.class).invoke(store, args);
                    } catch (Throwable error) {
                        Throwable cause;
                        try {
                            byte seed = stringKeys[12];
                            byte seedByte = (byte) seed;
                            Object[] decoded = new Object[1];
                            decodeHiddenString(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
                            cause = (Throwable) Throwable.class.getMethod((String) decoded[0], null).invoke(error, null);
                        } catch (Throwable reflectError) {
                            Throwable reflectCause = reflectError.getCause();
                            if (reflectCause != null) {
                                throw reflectCause;
                            }
                            throw reflectError;
                        }
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    byte[] table;
                    Object firstValue;
                    try {
                        table = keyBytes;
                        byte classKey = (byte) table[64];
                        byte classSalt = (byte) table[5];
                        Object[] className = new Object[1];
                        decodeName(classKey, (short) (classKey | 0xc3), classSalt, className);
                        Class<?> entryClass = Class.forName((String) className[0]);
                        byte methodKey = (byte) table[4];
                        byte methodSalt = (byte) table[5];
                        Object[] methodName = new Object[1];
                        decodeName(methodKey, (short) (methodKey | 0xd4), methodSalt, methodName);
                        firstValue = entryClass.getMethod((String) methodName[0], null).invoke(firstEntry, null);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    startData.add(firstValue);
                    Object secondStore = this.target;
                    int secondTagId = TagOrder.id();
                    Object secondEntry;
                    try {
                        Object[] args = {secondTagId};
                        secondEntry = ((Class) ClassResolver.lookup(592, '\u1dcf', 37)).getMethod("", int.class).invoke(secondStore, args);
                    } catch (Throwable error) {
                        Throwable cause;
                        try {
                            byte seed = stringKeys[12];
                            byte seedByte = (byte) seed;
                            Object[] decoded = new Object[1];
                            decodeHiddenString(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
                            cause = (Throwable) Throwable.class.getMethod((String) decoded[0], null).invoke(error, null);
                        } catch (Throwable reflectError) {
                            Throwable reflectCause = reflectError.getCause();
                            if (reflectCause != null) {
                                throw reflectCause;
                            }
                            throw reflectError;
                        }
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    Object secondValue;
                    try {
                        byte classKey = (byte) table[64];
                        byte classSalt = (byte) table[5];
                        Object[] className = new Object[1];
                        decodeName(classKey, (short) (classKey | 0xc3), classSalt, className);
                        Class<?> entryClass = Class.forName((String) className[0]);
                        byte methodKey = (byte) table[4];
                        byte methodSalt = (byte) table[5];
                        Object[] methodName = new Object[1];
                        decodeName(methodKey, (short) (methodKey | 0xd4), methodSalt, methodName);
                        secondValue = entryClass.getMethod((String) methodName[0], null).invoke(secondEntry, null);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    startData.add(secondValue);
                    Object session = this.callbackTarget;
                    try {
                        Object[] args = {startData};
                        ((Class) ClassResolver.lookup(964, '\u86cb', 37)).getMethod("", ArrayList.class).invoke(session, args);
                    } catch (Throwable error) {
                        Throwable cause;
                        try {
                            byte seed = stringKeys[12];
                            byte seedByte = (byte) seed;
                            Object[] decoded = new Object[1];
                            decodeHiddenString(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
                            cause = (Throwable) Throwable.class.getMethod((String) decoded[0], null).invoke(error, null);
                        } catch (Throwable reflectError) {
                            Throwable reflectCause = reflectError.getCause();
                            if (reflectCause != null) {
                                throw reflectCause;
                            }
                            throw reflectError;
                        }
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                } finally {
                    this.finished = false;
                }
                int endStep = nextSequence + 13;
                cursorA = endStep % 128;
                return;
            }
            isBusy();
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Adds the pending TLVs to the outcome, stops the executors and reports the outcome.
     */
    @Override
    public final void onReaderOutcome(ReaderOutcome readerOutcome) {
        try {
            int step = cursorA + 93;
            nextSequence = step % 128;
            try {
                ((Class) ClassResolver.lookup(6642, '\0', 38)).getMethod("", null).invoke(null, null);
            } catch (Throwable error) {
                Throwable cause;
                try {
                    byte seed = stringKeys[12];
                    byte seedByte = (byte) seed;
                    Object[] decoded = new Object[1];
                    decodeHiddenString(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
                    cause = (Throwable) Throwable.class.getMethod((String) decoded[0], null).invoke(error, null);
                } catch (Throwable reflectError) {
                    Throwable reflectCause = reflectError.getCause();
                    if (reflectCause != null) {
                        throw reflectCause;
                    }
                    throw reflectError;
                }
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            CardReaderThread.initialized = false;
            this.stopped = false;
            DiscretionaryData discretionaryData = readerOutcome.getDiscretionaryData();
            AbstractCollection pending = this.berTlvList;
            if (pending != null && !pending.isEmpty()) {
                Iterator<BerTlv> iterator = this.berTlvList.iterator();
                int loopStep = nextSequence + 31;
                cursorA = loopStep % 128;
                while (iterator.hasNext()) {
                    discretionaryData.addContent(iterator.next());
                }
                this.berTlvList.clear();
            }
            Object executorHolder;
            try {
                executorHolder = ((Class) ClassResolver.lookup(740, '\u644a', 37)).getMethod("", null).invoke(null, null);
            } catch (Throwable error) {
                Throwable cause;
                try {
                    byte seed = stringKeys[12];
                    byte seedByte = (byte) seed;
                    Object[] decoded = new Object[1];
                    decodeHiddenString(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
                    cause = (Throwable) Throwable.class.getMethod((String) decoded[0], null).invoke(error, null);
                } catch (Throwable reflectError) {
                    Throwable reflectCause = reflectError.getCause();
                    if (reflectCause != null) {
                        throw reflectCause;
                    }
                    throw reflectError;
                }
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            ThreadPoolExecutor executor;
            try {
                executor = (ThreadPoolExecutor) ((Class) ClassResolver.lookup(740, '\u644a', 37)).getMethod("", null).invoke(executorHolder, null);
            } catch (Throwable error) {
                Throwable cause;
                try {
                    byte seed = stringKeys[12];
                    byte seedByte = (byte) seed;
                    Object[] decoded = new Object[1];
                    decodeHiddenString(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
                    cause = (Throwable) Throwable.class.getMethod((String) decoded[0], null).invoke(error, null);
                } catch (Throwable reflectError) {
                    Throwable reflectCause = reflectError.getCause();
                    if (reflectCause != null) {
                        throw reflectCause;
                    }
                    throw reflectError;
                }
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            executor.shutdownNow();
            try {
                ((Class) ClassResolver.lookup(740, '\u644a', 37)).getMethod("", null).invoke(null, null);
            } catch (Throwable error) {
                Throwable cause;
                try {
                    byte seed = stringKeys[12];
                    byte seedByte = (byte) seed;
                    Object[] decoded = new Object[1];
                    decodeHiddenString(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
                    cause = (Throwable) Throwable.class.getMethod((String) decoded[0], null).invoke(error, null);
                } catch (Throwable reflectError) {
                    Throwable reflectCause = reflectError.getCause();
                    if (reflectCause != null) {
                        throw reflectCause;
                    }
                    throw reflectError;
                }
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            this.callback.getTransactionObserver().transactionOutcome(readerOutcome);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Tells whether a transaction is running or a session is being started.
     */
    protected final boolean isBusy() {
        int step = nextSequence + 7;
        int wrapped = step % 128;
        cursorA = wrapped;
        if (step % 2 == 0) {
            if (!CardReaderThread.initialized && !finished) {
                return false;
            }
            wrapped += 5;
            nextSequence = wrapped % 128;
            return true;
        }
        try {
            throw new ArithmeticException();
        } catch (Throwable e) {
            throw e;
        }
    }
    public static final int INITIAL_STATE = 0;
    private static byte[] nameTable;
    static int branchSeed;
    static int branchState;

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
            throw sneakyThrow(undeclared);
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
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }
    public static final int DEFAULT_VALUE = 0;
    /**
     * Index 12 is read each time an exception is unwrapped, so this must hold at least 13 bytes.
     */
    private static byte[] connectBytes;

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
            }
            ByteArrayOutputStream stream;
            // With an exchange handler, the reply comes from exchangeData. Without one, a STATUS
            // TLV is sent to the target first and the requested TLVs are encoded instead.
            if (this.callback.getSessionHandler() != null) {
                stream = exchangeData(exchangeTlvs, requestedTlvs);
            } else {
                int statusCounter = cursorA + 61;
                nextSequence = statusCounter % 128;
                byte[] statusValue;
                int index;
                int value;
                // On both paths the status value is one byte: 17 normally, or 0 once aborted is
                // set.
                if (statusCounter % 2 == 0) {
                    statusValue = new byte[1];
                    if (!aborted) {
                        index = 0;
                        value = 17;
                    } else {
                        index = 0;
                        value = 0;
                    }
                } else {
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
            listener.detSignal(parseTlv(stream));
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
            // raised. Otherwise the call fails with X0104 before the list is read.
            if (callbackTarget == null || !CardReaderThread.initialized) {
                throw new LibraryCheckedException(ExceptionCode.X0104);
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
                    // Either counter parity skips TLVs whose count is 2 or more.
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
                        if (valueCount >= 2) {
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
                    if ((replacement == null ? 0 : 1) == 1) {
                        list.remove(index);
                        ((AbstractCollection) list).add(replacement);
                        int lastCounter = nextSequence + 81;
                        cursorA = lastCounter % 128;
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
        // resetFlags always runs before initialize.
        resetFlags();
        try {
            initialize();
        } catch (LibraryCheckedException e) {
            releaseResources();
            return;
        }
        int nextCounter = cursorA + 7;
        nextSequence = nextCounter % 128;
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
            return text;
        }
        try {
            throw new ArithmeticException();
        } catch (Throwable e) {
            throw e;
        }
    }

    /** Fails with X0104 unless a callback target is set and the class-wide initialized flag raised. */
    private void checkState() throws LibraryCheckedException {
        if (callbackTarget == null || !CardReaderThread.initialized) {
            throw new LibraryCheckedException(ExceptionCode.X0104);
        }
    }

    /** Lowers the class-wide initialized flag that resetFlags raised, after a failed start. */
    private void releaseResources() {
        initialized = false;
    }

    // The obfuscator's string decoders: their tables are hidden data that this build doesn't ship,
    // so they are not written here and refuse.
    private static void decodeHiddenString(byte a, byte b, byte c, Object[] out) { throw new UnsupportedOperationException("hidden strings are not decoded"); }
    private static void decodeConnectString(byte a, byte b, byte c, Object[] out) { decodeHiddenString(a, b, c, out); }
    private static void decodeKeyString(byte a, short b, byte c, Object[] out) { decodeHiddenString(a, (byte) b, c, out); }
    private static void decodeMemberName(byte a, byte b, byte c, Object[] out) { decodeHiddenString(a, b, c, out); }
    private static void decodeName(byte a, short b, byte c, Object[] out) { decodeHiddenString(a, (byte) b, c, out); }
    private static void decodeReflectName(byte a, short b, byte c, Object[] out) { decodeHiddenString(a, (byte) b, c, out); }
    private static void decodeReflectionName(byte a, short b, byte c, Object[] out) { decodeHiddenString(a, (byte) b, c, out); }
    private static void decodeTableString(byte a, byte b, byte c, Object[] out) { decodeHiddenString(a, b, c, out); }
    private static void decodeThrowableMethod(byte a, byte b, byte c, Object[] out) { decodeHiddenString(a, b, c, out); }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
