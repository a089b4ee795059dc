package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.exception.LibraryCheckedException;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.iso8825.TlvList;
import com.sylatix.terminalsdk.listeners.DEKListener;
import com.sylatix.terminalsdk.objects.OutcomeParameterSet;
import com.sylatix.terminalsdk.objects.ReaderOutcome;
import com.sylatix.terminalsdk.utility.ByteArrayWrapper;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class CardReaderThread extends Thread implements CryptoConfig, DEKListener {
    public static byte[] keyBytes = null;
    public static int keyOffset;
    public static final int Build = 0;
    private static byte[] Connect;
    private static char alphabetKey;
    static int cursorA;
    static int nextSequence;
    private static boolean initialized;
    private ArrayList<BerTlv> berTlvList;
    private boolean aborted = false;
    private boolean finished = false;
    private boolean stopped = false;
    private Object callbackTarget = null;
    private int retryCount = 0;
    private TerminalConfiguration configuration;
    private Object dataStore;

    static void initKeyTable() {
        keyBytes = new byte[]{};
        keyOffset = 152;
    }

    /**
     * Refreshes every TLV of the configured list with the value held in the data store,
     * stores the incremented sequence counter and hands the resulting list on.
     */
    final void syncTlvList() {
        try {
            Class byteArrayClass = byte[].class;
            TlvList list = this.configuration.getTlvList().getTlvs().clone();
            Iterator<BerTlv> iterator = list.getListOfBerTlv().iterator();
            int counter = cursorA + 13;
            nextSequence = counter % 128;
            int parity = counter % 2;
            while ((!iterator.hasNext() ? 1 : 0) != 1) {
                int loopCounter = cursorA + 115;
                nextSequence = loopCounter % 128;
                int loopParity = loopCounter % 2;
                Object tlv = iterator.next();
                Object store = dataStore;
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
                        byte seed = Connect[12];
                        Object[] name = new Object[1];
                        Build(seed, (byte) (seed + 1), seed, name);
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
                    int branchParity = branchCounter % 2;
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
            Object store = dataStore;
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
                    byte seed = Connect[12];
                    Object[] name = new Object[1];
                    Build(seed, (byte) (seed + 1), seed, name);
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
            Object counterStore = dataStore;
            int counterTagId = TagDefinitions.counterTag.getTagId();
            BerTlv counterTlv;
            try {
                Object[] args = {counterTagId};
                counterTlv = (BerTlv) ((Class) ClassResolver.resolve(592, '\u1dcf', 37)).getMethod("", int.class).invoke(counterStore, args);
            } catch (Throwable e) {
                Throwable unwrapped;
                try {
                    byte seed = Connect[12];
                    Object[] name = new Object[1];
                    Build(seed, (byte) (seed + 1), seed, name);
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
                    byte seed = Connect[12];
                    Object[] name = new Object[1];
                    Build(seed, (byte) (seed + 1), seed, name);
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
            throw rethrow(undeclared);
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
                    byte seed = Connect[12];
                    Object[] name = new Object[1];
                    Build(seed, (byte) (seed + 1), seed, name);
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
            sendOutcome(outcome);
            int counter = cursorA + 13;
            nextSequence = counter % 128;
            int parity = counter % 2;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private final void init() throws LibraryCheckedException {
        try {
            resetFlags();
            this.berTlvList = new ArrayList<>();
            TerminalConfiguration config = this.configuration;
            Object created;
            try {
                Object[] args = {config};
                created = ((Class) ClassResolver.resolve(1001, '\0', 37)).getDeclaredConstructor(TerminalConfiguration.class).newInstance(args);
            } catch (Throwable e) {
                Throwable unwrapped;
                try {
                    byte seed = Connect[12];
                    Object[] name = new Object[1];
                    Build(seed, (byte) (seed + 1), seed, name);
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
            startProcessing();
            int counter = nextSequence + 39;
            cursorA = counter % 128;
            int parity = counter % 2;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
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
                        byte seed = Connect[12];
                        Object[] name = new Object[1];
                        Build(seed, (byte) (seed + 1), seed, name);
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
                int exitParity = exitCounter % 2;
                return;
            }
            Object target = callbackTarget;
            try {
                ((Class) ClassResolver.resolve(964, '\u86cb', 37)).getMethod("", null).invoke(target, null);
            } catch (Throwable e) {
                Throwable unwrapped;
                try {
                    byte seed = Connect[12];
                    Object[] name = new Object[1];
                    Build(seed, (byte) (seed + 1), seed, name);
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
            try {
                throw new ArithmeticException();
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Optionally loads the tag definitions into the data store, then writes every
     * tag value of the given parameters that the data store knows.
     */
    final void applyParameters(SessionParameters parameters, boolean loadTags) {
        try {
            Class byteArrayClass = byte[].class;
            int branch;
            try {
                ((Class) ClassResolver.resolve(6642, '\0', 38)).getMethod("", null).invoke(null, null);
                branch = !loadTags ? 44 : 78;
            } catch (Throwable e) {
                Throwable unwrapped;
                try {
                    byte seed = Connect[12];
                    Object[] name = new Object[1];
                    Build(seed, (byte) (seed + 1), seed, name);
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
                Object store = dataStore;
                HashMap<Integer, Tag> tags = TagDatabase.getInstance().getTags();
                try {
                    Object[] args = new Object[2];
                    args[1] = true;
                    args[0] = tags;
                    ((Class) ClassResolver.resolve(592, '\u1dcf', 37)).getMethod("", HashMap.class, boolean.class).invoke(store, args);
                } catch (Throwable e) {
                    Throwable unwrapped;
                    try {
                        byte seed = Connect[12];
                        Object[] name = new Object[1];
                        Build(seed, (byte) (seed + 1), seed, name);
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
                refreshTags();
            }
            AbstractMap map = parameters.getTagValues();
            if ((map == null ? 4 : 11) != 4) {
                if (map.isEmpty()) {
                    int counter = cursorA + 55;
                    nextSequence = counter % 128;
                    int parity = counter % 2;
                    return;
                }
                Iterator iterator = map.keySet().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        return;
                    }
                    String key = (String) iterator.next();
                    Object store = dataStore;
                    Object tagBytes;
                    int unknownTag;
                    try {
                        Object[] args = {key};
                        tagBytes = ((Class) ClassResolver.resolve(592, '\u1dcf', 37)).getMethod("", String.class).invoke(store, args);
                        unknownTag = tagBytes == null ? 1 : 0;
                    } catch (Throwable e) {
                        Throwable unwrapped;
                        try {
                            byte seed = Connect[12];
                            Object[] name = new Object[1];
                            Build(seed, (byte) (seed + 1), seed, name);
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
                    Object valueStore = dataStore;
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
                            byte seed = Connect[12];
                            Object[] name = new Object[1];
                            Build(seed, (byte) (seed + 1), seed, name);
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
                    int loopParity = loopCounter % 2;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
}
