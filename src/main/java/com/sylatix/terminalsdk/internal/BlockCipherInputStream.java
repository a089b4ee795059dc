/*
 * Decrypts a stream that was encrypted in 8-byte blocks, handing callers one plain byte at a time.
 * Each block is packed into two big-endian ints and run through CipherCore.transform with a
 * CipherKeySchedule built once in the constructor. When mode is 2, blocks are also chained by XOR
 * with the previous ciphertext block, starting from a caller IV. The stream always reads one byte
 * ahead, so it knows which block is last and can turn that block's trailing padding into -1
 * values. Every byte is pulled through a reflective call to a no-argument InputStream method whose
 * name decodeName rebuilds.
 */
package com.sylatix.terminalsdk.internal;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class BlockCipherInputStream extends FilterInputStream {
    /**
     * decodeName rebuilds the method name from this table, and element 5 also yields the seed
     * passed to it.
     */
    private static byte[] ENCODED_BYTES = { 125, -41, -113, -52, -8, 1, 8 };
    public static final int seedValue;
    private static final int BLOCK_SIZE;
    private final int rounds;
    private CipherKeySchedule keySchedule;
    /**
     * Holds the current block as ints in 0..255 once decrypted, with -1 standing for padding or
     * end of stream.
     */
    private int[] block;
    private int[] iv;
    /**
     * In mode 2, keeps a copy of the ciphertext of the block being decrypted so that it can become
     * the next IV.
     */
    private int[] prevBlock;
    private int[] cipherOut;
    private int blockPos;
    private int mode;
    /**
     * Holds the byte read just past the current block; -1 here means the current block is the last
     * one.
     */
    private int nextByte;
    static {
        BLOCK_SIZE = 4 + 4;
        seedValue = 240+5;
    }



    public BlockCipherInputStream(InputStream underlying, int[] keyWords, byte[] ivBytes,
                                  int rounds, boolean flag, int mode) throws IOException {
        super(underlying);

        // Clamps rounds into 3..16, so 20 becomes 16 and 1 becomes 3.
        this.rounds = Math.min(Math.max(rounds, 3), 16);
        
        this.block = new int[BLOCK_SIZE];
        this.iv = new int[BLOCK_SIZE];
        this.prevBlock = new int[BLOCK_SIZE];
        this.cipherOut = new int[2];
        // Setting blockPos to BLOCK_SIZE marks the buffer as used up, so the first read() calls
        // fillBuffer and available() reports 0 until then.
        this.blockPos = BLOCK_SIZE;

        this.mode = mode;

        // ivBytes must hold at least BLOCK_SIZE bytes, or arraycopy throws; each byte is widened
        // to 0..255 first.
        if (mode == 2) {
            int[] ivInts = toIntArray(ivBytes);
            System.arraycopy(ivInts, 0, this.iv, 0, BLOCK_SIZE);
        }

        this.keySchedule = new CipherKeySchedule(keyWords, this.rounds, true, flag);
        int value;
        // Primes the look-ahead by invoking the decoded method on the underlying stream and
        // unboxing its Integer result.
        try {
            byte seed = (byte) (ENCODED_BYTES[5] - 1);
            Object[] decoded = new Object[1];
            decodeName(seed, seed, seed, decoded);
            value = (Integer) InputStream.class.getMethod((String) decoded[0], (Class<?>[]) null)
                    .invoke(in, (Object[]) null);
        } catch (Throwable failure) {
            // Reflection wraps anything the target throws in InvocationTargetException, so the
            // cause is unwrapped and the original IOException reaches the caller.
            Throwable cause = failure.getCause();
            throw sneakyThrow(cause != null ? cause : failure);
        }
        this.nextByte = value;
    }

    // Rebuilds the name of the reflectively invoked stream method from ENCODED_BYTES.
    private static void decodeName(int lengthSeed, int valueSeed, short indexSeed, Object[] out) {
        int index = 4 - indexSeed * 4;
        int length = 4 - lengthSeed * 3;
        byte[] source = ENCODED_BYTES;
        int value = valueSeed * 4 + 114;
        byte[] chars = new byte[length];
        int pos;
        if (source == null) {
            pos = 0;
            value = index++ + length - 5;
        } else {
            pos = 0;
        }
        // Each character is the previous one plus source[index] minus 5, and the start value,
        // length and start index depend linearly on the seeds.
        while (true) {
            int next = pos + 1;
            chars[pos] = (byte) value;
            if (next == length) {
                // This String constructor maps each byte to a char whose high byte is 0.
                out[0] = new String(chars, 0);
                return;
            }
            byte step = source[index];
            index++;
            pos = next;
            value = value + step - 5;
        }
    }

    private int[] toIntArray(byte[] ivBytes) {
        int[] ivInts = new int[ivBytes.length];
        for (int i = 0; i < ivInts.length; i++) {
            ivInts[i] = ivBytes[i] & 0xFF;
        }
        return ivInts;
    }

    private void fillBuffer() throws IOException {
        // Refills only once all BLOCK_SIZE bytes have been handed out.
        if (this.blockPos != BLOCK_SIZE) {
            return;
        }

        if (nextByte == -1) {
            // At end of stream the block is filled with -1, so every further read() returns -1 and
            // this branch runs again after each eight reads.
            Arrays.fill(this.block, -1);
            this.blockPos = 0;
            return;
        }

        // The look-ahead byte becomes the first byte of the new block, and the remaining seven
        // come from the underlying stream.
        this.block[0] = this.nextByte;

        for (int i = 1; i < BLOCK_SIZE; i++) {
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
            this.block[i] = value;
        }

        // Decrypts in place before the next look-ahead, because the padding check below reads the
        // decrypted last byte.
        this.processBlock();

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
        // A -1 look-ahead means the block just decrypted is the final one.
        if (this.nextByte == -1) {
            // The last byte of the final block gives the padding length.
            int paddingStart = BLOCK_SIZE - this.block[BLOCK_SIZE - 1];
            // If the last plain byte is 3, paddingStart is 8 - 3 = 5, so slots 5..7 become -1 and
            // reads stop after five bytes.
            Arrays.fill(this.block, paddingStart, BLOCK_SIZE, -1);
        }

        this.blockPos = 0;
    }

    private void processBlock() {

        if (this.mode == 2) {
            // Saves the ciphertext before it is overwritten, since chaining needs it after
            // decryption.
            System.arraycopy(this.block, 0, this.prevBlock, 0, this.block.length);
        }


        // Packs bytes 0..3 and 4..7 into two big-endian ints; each mask keeps only its own byte.
        int high = (this.block[0] << 24 & 0xFF000000) + (this.block[1] << 16 & 0xFF0000) +
                (this.block[2] << 8 & 0xFF00) + (this.block[3] & 0xFF);
        int low = (this.block[4] << 24 & 0xFF000000) + (this.block[5] << 16 & 0xFF0000) +
                (this.block[6] << 8 & 0xFF00) + (this.block[7] & 0xFF);

        CipherCore.transform(high, low, false, this.rounds, this.keySchedule.roundKeys, this.keySchedule.keyTable, this.cipherOut);


        int highOut = this.cipherOut[0];
        int lowOut = this.cipherOut[1];
        // The unsigned shift >>> 24 keeps the top byte in 0..255 even when highOut is negative.
        this.block[0] = highOut >>> 24;
        this.block[1] = highOut >> 16 & 0xFF;
        this.block[2] = highOut >> 8 & 0xFF;
        this.block[3] = highOut & 0xFF;
        this.block[4] = lowOut >>> 24;
        this.block[5] = lowOut >> 16 & 0xFF;
        this.block[6] = lowOut >> 8 & 0xFF;
        this.block[7] = lowOut & 0xFF;


        if (this.mode == 2) {
            this.xorWithIv();

            // The ciphertext of this block becomes the IV for the next one, which gives the chain
            // its order.
            System.arraycopy(this.prevBlock, 0, this.iv, 0, this.prevBlock.length);
        }
    }

    private void xorWithIv() {
        for (int i = 0; i < BLOCK_SIZE; i++) {
            this.block[i] = (this.block[i] ^ this.iv[i]) & 0xFF;
        }
    }

    @Override
    public int available() throws IOException {
        // Counts only bytes left in the current block, not any still in the underlying stream.
        return BLOCK_SIZE - this.blockPos;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    @Override
    public int read() throws IOException {
        this.fillBuffer();
        // fillBuffer must run first so that blockPos is below BLOCK_SIZE before indexing.
        return this.block[this.blockPos++];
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
            // The method is invoked on this stream, not on in, so each byte comes through this
            // class's decrypting buffer.
            firstByte = (Integer) InputStream.class.getMethod((String) decoded[0], (Class<?>[]) null)
                    .invoke(this, (Object[]) null);
        } catch (Throwable failure) {
            Throwable cause = failure.getCause();
            throw sneakyThrow(cause != null ? cause : failure);
        }
        // Returns -1 only if nothing could be read at all.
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
            // Stops at the first -1, which can be padding in the last block as well as end of
            // stream.
            if (nextByte == -1) {
                break;
            }
            destBuffer[offset + pos] = (byte) nextByte;
            pos++;
        }

        // pos is the number of bytes written, between 1 and length.
        return pos;
    }

    @Override
    public long skip(long count) throws IOException {
        long remaining = count;

        // Consumes bytes one at a time through the decrypting path, so a zero or negative count
        // skips nothing and returns 0.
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

        // Returns how many bytes were actually skipped, which is less than count if the stream
        // ended first.
        return count - remaining;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
