package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.exception.LibraryUncheckedException;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.listeners.DEKListener;
import com.sylatix.terminalsdk.objects.ContentType;
import com.sylatix.terminalsdk.utility.ByteArrayWrapper;
import com.sylatix.terminalsdk.utility.TLVUtility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

final class CardReaderThread extends Thread implements CryptoConfig, DEKListener {

    public static byte[] keyBytes = null;
    public static int keyOffset;
    public static final int Build = 0;
    private static byte[] Connect;
    private static char[] alphabet;
    private static char alphabetKey;
    static int branchCounter;
    static int branchIndex;
    private static boolean initialized;
    private ArrayList<BerTlv> berTlvList;
    private boolean Skip = false;
    private boolean finished = false;
    private Object callbackTarget = null;
    private TerminalConfiguration callback;

    // Decodes an obfuscated string with a digraph substitution over the alphabet table.
    private static String decodeString(String encoded, byte offset, int length) {
        Object source = encoded;
        if ((encoded == null ? 48 : 47) == 47) {
            source = encoded.toCharArray();
            int counter = branchCounter + 93;
            CardReaderThread.branchIndex = counter % 128;
            int parity = counter % 2;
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
                    int parity = counter % 2;
                    output[index] = (char) (first - offset);
                    output[nextIndex] = (char) (second - offset);
                    int laterCounter = state + 87;
                    branchCounter = laterCounter % 128;
                    int laterParity = laterCounter % 2;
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
                    byte seed = Connect[12];
                    byte start = (byte) seed;
                    Object[] causeName = new Object[1];
                    Build(start, (byte) (start + 1), (byte) seed, causeName);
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
            int parity = counter % 2;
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
                    byte seed = Connect[12];
                    byte start = (byte) seed;
                    Object[] causeName = new Object[1];
                    Build(start, (byte) (start + 1), (byte) seed, causeName);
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
                            int parity = counter % 2;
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
                        int parity = counter % 2;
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
                    byte seed = Connect[12];
                    byte start = (byte) seed;
                    Object[] causeName = new Object[1];
                    Build(start, (byte) (start + 1), (byte) seed, causeName);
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
                int parity = counter % 2;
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
                                byte seed = Connect[12];
                                byte start = (byte) seed;
                                Object[] writeName = new Object[1];
                                Build((byte) (seed + 1), start, (byte) (start + 1), writeName);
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
                                byte seed = Connect[12];
                                byte start = (byte) seed;
                                Object[] writeName = new Object[1];
                                Build((byte) (seed + 1), start, (byte) (start + 1), writeName);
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
            int parity = next % 2;
            return target;
        }
        try {
            throw new ArithmeticException();
        } catch (Throwable failure) {
            throw failure;
        }
    }
}
