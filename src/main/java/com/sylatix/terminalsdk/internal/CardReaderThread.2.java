package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.exception.LibraryUncheckedException;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.listeners.DEKListener;
import com.sylatix.terminalsdk.objects.ContentType;
import com.sylatix.terminalsdk.utility.TLVUtility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

final class CardReaderThread extends Thread implements CryptoConfig, DEKListener {
    private ArrayList<BerTlv> berTlvList;
    private boolean aborted = false;
    private boolean finished = false;
    private TerminalConfiguration callback;
    private Object target;

    public static final int getILLType = 0;
    public static int intDeci;
    public static byte[] byteAraudivid = null;
    private static byte[] tableBytes;
    static int cursorA;
    static int nextSequence;
    private static boolean initialized;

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
                        byteArray = byteAraudivid;
                        byte classKey = byteArray[64];
                        byte classSalt = byteArray[5];
                        Object[] classNameOut = new Object[1];
                        decodeReflectName(classKey, (short) (classKey | 0xc3), classSalt, classNameOut);
                        Class<?> entryClass = Class.forName((String) classNameOut[0]);
                        byte methodKey = byteArray[158];
                        nameOffset = intDeci;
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
                    byte[] byteArray = byteAraudivid;
                    byte classKey = byteArray[64];
                    byte classSalt = byteArray[5];
                    Object[] classNameOut = new Object[1];
                    decodeReflectName(classKey, (short) (classKey | 0xc3), classSalt, classNameOut);
                    Class<?> entryClass = Class.forName((String) classNameOut[0]);
                    byte methodKey = byteArray[158];
                    short methodOffset = (short) (intDeci + 5);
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
            throw rethrowUnchecked(e);
        }
    }
}
