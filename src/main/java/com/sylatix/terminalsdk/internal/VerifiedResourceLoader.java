package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.exception.ExceptionCode;
import com.sylatix.terminalsdk.exception.LibraryCheckedException;
import com.sylatix.terminalsdk.listeners.ResourceProvider;
import com.sylatix.terminalsdk.utility.ByteArrayWrapper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.DigestInputStream;
import java.security.NoSuchAlgorithmException;

public abstract class VerifiedResourceLoader {

    private ResourceProvider resourceProvider;
    private DigestInputStream digestStream;

    protected VerifiedResourceLoader(ResourceProvider resourceProvider){
        this.resourceProvider = resourceProvider;
    }

    // Open resource stream and load into buffered reader
    protected final BufferedReader openReader(HashType arg) throws LibraryCheckedException
    {
        try {
            try {
                InputStream inputStream = resourceProvider.getResource(arg.getResourceName());
                String algorithm = unscramble("\u0001\u0002\0\u0005p", (byte) 63, 5).intern();

                Object digest;
                try {
                    Object[] result = {algorithm};
                    Object[] ox = new Object[1];
                    decodeString(payload[29], payload[18], payload[68], ox);
                    Class<?> rz = Class.forName((String) ox[0]);

                    byte a = (byte) (decodeSeed & 0x3e);
                    byte c = (byte) payload[4];
                    Object[] oo = new Object[1];
                    decodeString(75, a, c, oo);
                    digest = rz.getMethod((String) oo[0], String.class).invoke(null, result);
                } catch (Throwable cx) {
                    Throwable t = cx.getCause();
                    if (t != null) {
                        throw t;
                    }
                    throw cx;
                }

                DigestInputStream stream;
                try {
                    Object[] obj = new Object[2];
                    obj[1] = digest;
                    obj[0] = inputStream;

                    Object[] rtn = new Object[1];
                    decodeString(payload[14], payload[27], payload[68], rtn);
                    Class<?> rz = Class.forName((String) rtn[0]);

                    Class<?>[] params = new Class<?>[2];
                    params[0] = InputStream.class;
                    Object[] ox = new Object[1];
                    decodeString(payload[29], payload[18], payload[68], ox);
                    params[1] = Class.forName((String) ox[0]);
                    stream = (DigestInputStream) rz.getDeclaredConstructor(params).newInstance(obj);
                } catch (Throwable cx) {
                    Throwable t = cx.getCause();
                    if (t != null) {
                        throw t;
                    }
                    throw cx;
                }
                digestStream = stream;
            }
            catch (NoSuchAlgorithmException e)
            {
                throw  new LibraryCheckedException(ExceptionCode.XCE14);
            }

            // Load resource into buffered reader
            return new BufferedReader(new InputStreamReader(digestStream));

        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    protected final void verifyDigest(HashType arg0) throws LibraryCheckedException {
        try {
            // Retrieve expected value from manifest
            ByteArrayWrapper expectedDigest = TerminalConfiguration.manifest.getHash(arg0);
            DigestInputStream stream = this.digestStream;

            // Calculate actual digest of the data read through the digest input stream
            Object digest;
            try {
                Object[] ox = new Object[1];
                decodeString(payload[14], payload[27], payload[68], ox);
                Class<?> zz = Class.forName((String) ox[0]);

                Object[] oo = new Object[1];
                decodeString(payload[73], payload[74], payload[4], oo);
                digest = zz.getMethod((String) oo[0], null).invoke(stream, null);
            } catch (Throwable cx) {
                Throwable t = cx.getCause();
                if (t != null) {
                    throw t;
                }
                throw cx;
            }

            byte[] actual;
            try {
                Object[] tpp = new Object[1];
                decodeString(payload[29], payload[18], payload[68], tpp);
                Class<?> zz = Class.forName((String) tpp[0]);

                Object[] pt = new Object[1];
                decodeString(70, payload[58], payload[27], pt);
                actual = (byte[]) zz.getMethod((String) pt[0], null).invoke(digest, null);
            } catch (Throwable cx) {
                Throwable t = cx.getCause();
                if (t != null) {
                    throw t;
                }
                throw cx;
            }

            ByteArrayWrapper actualDigest = new ByteArrayWrapper(actual);

            // Expected Hex match Actual Hex?
            if (!expectedDigest.toHexString().equalsIgnoreCase(actualDigest.toHexString())) {
                throw new LibraryCheckedException(ExceptionCode.XCE24);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Verify manifest value
    protected final boolean hasValidLength(HashType arg) {
        return TerminalConfiguration.manifest.getHash(arg).length() == 20;
    }

    @Override
    public final String toString() {
        return super.toString();
    }

    private static byte[] payload;
    public static int decodeSeed = 0;
    private static char[] gridChars;
    private static char gridWidth;
    static void initPayload() {
        payload = new byte[] { 0x64, (byte) 0x9B, 0x58, 0x0B, 0x01, 0x12, (byte) 0xDC,
                0x1B, 0x11, 0x03, (byte) 0xF1, 0x09, 0x01, (byte) 0xE2, 0x28,
                0x01, 0x01, 0x11, 0x04, (byte) 0xFA, 0x18, (byte) 0xEE, (byte) 0xD0,
                0x48, (byte) 0xF5, 0x01, 0x15, 0x00, (byte) 0xFA, 0x0E, 0x08,
                (byte) 0xB8, 0x22, 0x1B, 0x11, 0x03, (byte) 0xF1, 0x09, 0x01,
                (byte) 0xE2, 0x28, 0x01, 0x01, 0x11, 0x04, (byte) 0xFA, 0x18,
                (byte) 0xEE, (byte) 0xD0, 0x48, (byte) 0xF5, 0x01, 0x15, 0x00,
                (byte) 0xFA, 0x0E, 0x08, (byte) 0xB8, 0x19, 0x28, 0x01, 0x01,
                0x11, 0x04, (byte) 0xD8, 0x28, 0x05, 0x08, 0x02, (byte) 0xE2,
                0x24, 0x01, (byte) 0xF6, (byte) 0xFF, 0x0F, 0x08, 0x01,
                0x01, 0x11,  0x04, 0x01, 0x12, (byte) 0xD8, 0x28, 0x08,
                0x04, (byte) 0xF0, 0x10, (byte) 0xF8, 0x05 };
        decodeSeed = 85;
    }



    static {
        initPayload();
        gridChars = new char[] { 'S', 'H', 'A', '-', '1', 'T', 'U', 'V', 'W' };
        gridWidth = (char) 3;
    }

    // Builds a string from running sums over the payload table
    private static void decodeString(int offset, byte sizeKey, short seed, Object[] out) {
        byte[] table = payload;
        int position = offset + 4;
        byte[] decoded = new byte[(31 - sizeKey)];
        int current = (seed * 3) + 100;
        int index = 0;
        if (table == null) {
            current = (position + current) - 3;
        }
        while (true) {
            position++;
            decoded[index] = (byte) current;
            int next = index + 1;
            if (index == decoded.length - 1) {
                out[0] = new String(decoded, 0);
                return;
            } else {
                current = (current + table[position]) - 3;
                index = next;
            }
        }
    }

    // Decodes character pairs against a square grid of characters
    private static String unscramble(String arg0, byte arg1, int arg2)
    {
        char[] array = null;
        if (arg0 != null)
        {
            array = arg0.toCharArray();
        }
        char[] result = new char[arg2];
        if (arg2 % 2 != 0)
        {
            arg2--;
            result[arg2] = (char) (array[arg2] - arg1);
        }
        if (arg2 > 1)
        {
            for (int i = 0; i < arg2; i += 2) {
                char aChar = array[i];
                char bChar = array[i + 1];
                if (aChar != bChar) {
                    int aRow = CharGrid.rowOf(aChar, gridWidth);
                    int aColumn = CharGrid.columnOf(aChar, gridWidth);
                    int bRow = CharGrid.rowOf(bChar, gridWidth);
                    int bColumn = CharGrid.columnOf(bChar, gridWidth);
                    if (aColumn != bColumn) {
                        if (aRow != bRow) {
                            result[i] = gridChars[CharGrid.cellAt(aRow, bColumn, gridWidth)];
                            result[i + 1] = gridChars[CharGrid.cellAt(bRow, aColumn, gridWidth)];
                            continue;
                        }
                        int aNext = CharGrid.wrapNext(aColumn, gridWidth);
                        int bNext = CharGrid.wrapNext(bColumn, gridWidth);
                        result[i] = gridChars[CharGrid.cellAt(aRow, aNext, gridWidth)];
                        result[i + 1] = gridChars[CharGrid.cellAt(bRow, bNext, gridWidth)];
                        continue;
                    }
                    int aNext = CharGrid.wrapNext(aRow, gridWidth);
                    int bNext = CharGrid.wrapNext(bRow, gridWidth);
                    result[i] = gridChars[CharGrid.cellAt(aNext, aColumn, gridWidth)];
                    result[i + 1] = gridChars[CharGrid.cellAt(bNext, bColumn, gridWidth)];
                    continue;
            }
                result[i] = (char) (aChar - arg1);
                result[i + 1] = (char) (bChar - arg1);
            }
        }
        return new String(result);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
