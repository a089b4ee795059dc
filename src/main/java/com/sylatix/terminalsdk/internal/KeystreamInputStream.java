/*
 * Strips a keystream from a stream read in blocks of 4 to 8 bytes. Key and nonce state come from
 * ConfigStore.deriveState using constructor parameters masked by XOR. Before each block,
 * ConfigStore.advanceState updates that state, and the block's bytes are XORed with bytes of one
 * key word, chosen by a counter that cycles 0..3. As in the block-cipher stream, one byte is read
 * ahead so that the final block's trailing padding can be turned into -1 values. Each byte is
 * fetched through a reflective call to a no-argument InputStream method whose name decodeName
 * rebuilds.
 */
package com.sylatix.terminalsdk.internal;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class KeystreamInputStream extends FilterInputStream {

    public static final int FLAG;

    /**
     * Fixed once in the constructor, because buffer length, the end-of-block test and the padding
     * arithmetic all depend on it.
     */
    private final int blockSize;
    private long[] keyWords;
    private long[] nonceWords;
    /**
     * Picks which key word masks the current block and is passed to advanceState, cycling 0, 1, 2,
     * 3, 0.
     */
    private short counter;
    private int[] buffer;
    private int bufferPos;
    private int nextByte;
    private static byte[] ENCODED_BYTES = { 120, 126, 74, -25, -8, 1, 8 };
    static {
        FLAG = 232-3;
    }



    public KeystreamInputStream(InputStream underlying, int xParam, int k2, short blockSize,
                                int k4, int mask) throws IOException {
        super(underlying);

        // Clamps the block size into 4..8, so 10 becomes 8 and 2 becomes 4.
        this.blockSize = Math.min(Math.max(blockSize, 4), 8);

        this.buffer = new int[this.blockSize];
        this.keyWords = new long[4];
        this.nonceWords = new long[4];
        this.bufferPos = this.blockSize;


        int keyUpper = xParam ^ mask;
        // Uses the clamped block size, not the raw argument, so two arguments that clamp to the
        // same value derive the same key state.
        int keyLower = this.blockSize ^ mask;
        // Replaces the arrays allocated above; advanceKeystream indexes keyWords by counter up to
        // 3, so the result needs at least four entries.
        this.keyWords = ConfigStore.deriveState(keyUpper, keyLower);


        int nonceUpper = k2 ^ mask;
        int nonceLower = k4 ^ mask;
        this.nonceWords = ConfigStore.deriveState(nonceUpper, nonceLower);


        // Primes the look-ahead byte from the underlying stream and unwraps reflective exceptions
        // to their cause.
        int value;
        try {
            byte seed = (byte) (ENCODED_BYTES[5] - 1);
            Object[] decoded = new Object[1];
            decodeName(seed, seed, seed, decoded);
            value = (Integer) InputStream.class.getMethod((String) decoded[0], (Class<?>[]) null)
                    .invoke(in, (Object[]) null);
        } catch (Throwable failure) {
            Throwable cause = failure.getCause();
            throw sneakyThrow(cause != null ? cause : failure);
        }
        this.nextByte = value;
    }

    // Rebuilds the name of the reflectively invoked stream method from ENCODED_BYTES.
    private static void decodeName(short valueSeed, short indexSeed, byte lengthSeed, Object[] out) {
        int index = indexSeed * 4 + 4;
        int value = valueSeed * 3 + 114;
        byte[] source = ENCODED_BYTES;
        int length = lengthSeed * 2 + 4;
        byte[] chars = new byte[length];
        int pos;
        if (source == null) {
            value = index + value - 5;
            index++;
            pos = 0;
        } else {
            pos = 0;
        }
        // Each character adds source[index] minus 5 to the previous one, with start value, index
        // and length scaled from the seeds.
        while (true) {
            int next = pos + 1;
            chars[pos] = (byte) value;
            if (next == length) {
                out[0] = new String(chars, 0);
                return;
            }
            value = value + source[index] - 5;
            index++;
            pos = next;
        }
    }

    private void fillBuffer() throws IOException {
        if (this.bufferPos != this.blockSize) {
            return;
        }

        // At end of stream the buffer is filled with -1, so read() keeps returning -1.
        if (nextByte == -1) {
            Arrays.fill(this.buffer, -1);
            this.bufferPos = 0;
            return;
        }

        this.buffer[0] = this.nextByte;


        for (int i = 1; i < this.blockSize; i++) {
            int value;
            try {
                byte seed = (byte) (ENCODED_BYTES[5] - 1);
                Object[] decoded = new Object[1];
                decodeName(seed, seed, seed, decoded);
                value = (Integer) InputStream.class.getMethod((String) decoded[0], (Class<?>[]) null)
                        .invoke(in, (Object[]) null);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                throw sneakyThrow(cause != null ? cause : failure);
            }
            this.buffer[i] = value;
        }

        // XORs the raw block first, so the padding check below sees the unmasked last byte.
        this.advanceKeystream();

        int value;
        try {
            byte seed = (byte) (ENCODED_BYTES[5] - 1);
            Object[] decoded = new Object[1];
            decodeName(seed, seed, seed, decoded);
            value = (Integer) InputStream.class.getMethod((String) decoded[0], (Class<?>[]) null)
                    .invoke(in, (Object[]) null);
        } catch (Throwable failure) {
            Throwable cause = failure.getCause();
            throw sneakyThrow(cause != null ? cause : failure);
        }
        this.nextByte = value;
        if (this.nextByte == -1) {
            // The last byte of the final block gives the padding length.
            int paddingStart = this.blockSize - this.buffer[this.blockSize - 1];
            Arrays.fill(this.buffer, paddingStart, this.blockSize, -1);
        }

        this.bufferPos = 0;
    }

    private void advanceKeystream() {

        // Updates the state before any bytes are taken, so each block uses freshly advanced words.
        ConfigStore.advanceState(this.keyWords, this.nonceWords, this.counter);


        for (int i = 0; i < this.blockSize; i++) {
            long keyWord = this.keyWords[this.counter];
            // Byte i is taken from bits 8*i to 8*i+7 of the chosen key word; for i = 2 these are
            // bits 16..23, and at most bits 56..63 when blockSize is 8.
            int keyByte = (int) ((keyWord >> (i * 8)) & 0xFF);
            this.buffer[i] ^= keyByte;
        }

        // Wraps the counter at 4 so that it always indexes the first four key words.
        this.counter = (short) ((this.counter + 1) % 4);
    }

    @Override
    public int available() throws IOException {
        // Reports only the unread bytes of the current block.
        return this.blockSize - this.bufferPos;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        this.fillBuffer();
        return this.buffer[this.bufferPos++];
    }

    @Override
    public int read(byte[] destBuffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }

        int firstByte;
        try {
            byte seed = (byte) (ENCODED_BYTES[5] - 1);
            Object[] decoded = new Object[1];
            decodeName(seed, seed, seed, decoded);
            // The method is invoked on this stream itself, so each byte is unmasked through
            // fillBuffer.
            firstByte = (Integer) InputStream.class.getMethod((String) decoded[0], (Class<?>[]) null)
                    .invoke(this, (Object[]) null);
        } catch (Throwable failure) {
            Throwable cause = failure.getCause();
            throw sneakyThrow(cause != null ? cause : failure);
        }
        if (firstByte == -1) {
            return -1;
        }

        destBuffer[offset] = (byte) firstByte;

        int pos = 1;
        while (pos < length) {
            int nextByte;
            try {
                byte seed = (byte) (ENCODED_BYTES[5] - 1);
                Object[] decoded = new Object[1];
                decodeName(seed, seed, seed, decoded);
                nextByte = (Integer) InputStream.class.getMethod((String) decoded[0], (Class<?>[]) null)
                        .invoke(this, (Object[]) null);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                throw sneakyThrow(cause != null ? cause : failure);
            }
            // A -1 from padding or end of stream ends the copy early.
            if (nextByte == -1) {
                break;
            }
            destBuffer[offset + pos] = (byte) nextByte;
            pos++;
        }

        return pos;
    }

    @Override
    public long skip(long count) throws IOException {
        long remaining = count;

        // Counts bytes one at a time through the unmasking path, and stops at the first -1.
        while (remaining > 0) {
            int value;
            try {
                byte seed = (byte) (ENCODED_BYTES[5] - 1);
                Object[] decoded = new Object[1];
                decodeName(seed, seed, seed, decoded);
                value = (Integer) InputStream.class.getMethod((String) decoded[0], (Class<?>[]) null)
                        .invoke(this, (Object[]) null);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                throw sneakyThrow(cause != null ? cause : failure);
            }
            if (value == -1) {
                break;
            }
            remaining--;
        }

        return count - remaining;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
