package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.exception.LibraryCheckedException;
import com.sylatix.terminalsdk.exception.ReaderBusyException;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.listeners.DEKListener;
import com.sylatix.terminalsdk.objects.DiscretionaryData;
import com.sylatix.terminalsdk.objects.ReaderOutcome;
import com.sylatix.terminalsdk.objects.TransactionType;
import tags.StartDataTag;
import tags.TagListTag;
import tags.TagOrder;
import tags.TransactionTypeTag;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ThreadPoolExecutor;

final class CardReaderThread extends Thread implements CryptoConfig, DEKListener {
    public static byte[] keyBytes = null;
    public static final int Build = 0;
    private static byte[] Connect;
    static int cursorA;
    static int nextSequence;
    private static boolean initialized;
    private ArrayList<BerTlv> berTlvList;
    private boolean aborted = false;
    private boolean finished = false;
    private boolean stopped = false;
    private Object callbackTarget = null;
    private int retryCount = 0;
    private TerminalConfiguration callback;
    private Object target;

    /**
     * Stores the transaction type code in the target's data store.
     */
    protected final void startTransaction(TransactionType transactionType) {
        try {
            Class byteArrayClass = byte[].class;
            // sequence counters are updated around each step
            int step = nextSequence + 21;
            cursorA = step % 128;
            int parity = step % 2;
            try {
                ((Class) ClassResolver.lookup(6642, '\0', 38)).getMethod("", null).invoke(null, null);
            } catch (Throwable error) {
                Throwable cause;
                try {
                    byte seed = Connect[12];
                    byte seedByte = (byte) seed;
                    Object[] decoded = new Object[1];
                    Build(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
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
                    byte seed = Connect[12];
                    byte seedByte = (byte) seed;
                    Object[] decoded = new Object[1];
                    Build(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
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
                    byte seed = Connect[12];
                    byte seedByte = (byte) seed;
                    Object[] decoded = new Object[1];
                    Build(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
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
            int endParity = endStep % 2;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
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
            int parity = step % 2;
            try {
                ((Class) ClassResolver.lookup(6642, '\0', 38)).getMethod("", null).invoke(null, null);
            } catch (Throwable error) {
                Throwable cause;
                try {
                    byte seed = Connect[12];
                    byte seedByte = (byte) seed;
                    Object[] decoded = new Object[1];
                    Build(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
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
                    int loopParity = loopStep % 2;
                    byte[] tagBytes = tag.getTag();
                    try {
                        Object[] args = {tagBytes};
                        byte seed = Connect[12];
                        byte seedByte = (byte) seed;
                        Object[] methodName = new Object[1];
                        Build((byte) (seed + 1), seedByte, (byte) (seedByte + 1), methodName);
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
                    byte seed = Connect[12];
                    byte seedByte = (byte) seed;
                    Object[] decoded = new Object[1];
                    Build(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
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
                    byte seed = Connect[12];
                    byte seedByte = (byte) seed;
                    Object[] decoded = new Object[1];
                    Build(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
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
            throw rethrow(undeclared);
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
                            byte seed = Connect[12];
                            byte seedByte = (byte) seed;
                            Object[] decoded = new Object[1];
                            Build(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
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
                        byte seed = Connect[12];
                        byte seedByte = (byte) seed;
                        Object[] decoded = new Object[1];
                        Build(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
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
                        byte seed = Connect[12];
                        byte seedByte = (byte) seed;
                        Object[] decoded = new Object[1];
                        Build(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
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
                        byte seed = Connect[12];
                        byte seedByte = (byte) seed;
                        Object[] decoded = new Object[1];
                        Build(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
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
                this.finished = false;
                int endStep = nextSequence + 13;
                cursorA = endStep % 128;
                int endParity = endStep % 2;
                return;
            }
            isBusy();
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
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
            int parity = step % 2;
            try {
                ((Class) ClassResolver.lookup(6642, '\0', 38)).getMethod("", null).invoke(null, null);
            } catch (Throwable error) {
                Throwable cause;
                try {
                    byte seed = Connect[12];
                    byte seedByte = (byte) seed;
                    Object[] decoded = new Object[1];
                    Build(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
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
                int loopParity = loopStep % 2;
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
                    byte seed = Connect[12];
                    byte seedByte = (byte) seed;
                    Object[] decoded = new Object[1];
                    Build(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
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
                    byte seed = Connect[12];
                    byte seedByte = (byte) seed;
                    Object[] decoded = new Object[1];
                    Build(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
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
                    byte seed = Connect[12];
                    byte seedByte = (byte) seed;
                    Object[] decoded = new Object[1];
                    Build(seedByte, (byte) (seedByte + 1), (byte) seed, decoded);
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
            throw rethrow(undeclared);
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
            int parity = wrapped % 2;
            return true;
        }
        try {
            throw new ArithmeticException();
        } catch (Throwable e) {
            throw e;
        }
    }
}
