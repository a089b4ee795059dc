/*
 * Holds one CA public key record read from JSON and turns its string fields into bytes through
 * methods resolved at run time by reflection. Their class and method names are rebuilt by
 * decodeStringWrapper from scrambleKey, which the static initializer fills before any method runs.
 * modulusBytes and exponentBytes each apply that conversion to a single field. verifyChecksum
 * joins the key fields, runs them through a second reflectively loaded object, and compares the
 * bytes it returns with the converted stored checksum.
 */
package com.sylatix.terminalsdk.internal;

import com.google.gson.annotations.SerializedName;
import com.sylatix.terminalsdk.exception.ExceptionCode;
import com.sylatix.terminalsdk.exception.LibraryCheckedException;
import com.sylatix.terminalsdk.exception.LibraryUncheckedException;

import java.util.Arrays;

@SuppressWarnings({"unused", "null"})
public final class CaPublicKey {
    /**
     * Data for the string decoder, filled by {@link #initScrambleKey()}.
     */
    public static byte[] scrambleKey = null; 

    public static int seed = 0;

    // Each annotated field is filled by Gson from the JSON key named in its annotation, so
    // renaming a field does not change the file format.
    @SerializedName("CA_Public_Key_Index")
    private String mPublicKeyIndex;

    @SerializedName("CA_Public_Key_Modulus")
    private String mModulus;

    @SerializedName("CA_Public_Key_Exponent")
    private String mExponent;

    @SerializedName("CA_Public_Key_Algorithm_Indicator")
    private String mPublicKeyAlgorithm;

    @SerializedName("CA_Hash_Algorithm_Indicator")
    private String mHashAlgorithm;

    // Stored checksum string, converted to bytes by verifyChecksum and compared with the computed
    // value.
    @SerializedName("CA_Public_Key_Checksum")
    private String mChecksum;

    // Step table for decodeName, separate from scrambleKey.
    private static byte[] nameKey = new byte[]{};

    public static final int buildNumber = 73;

    static {
        // Runs once at class load, so scrambleKey is set before any decoder call.
        initScrambleKey();
    }

    static void initScrambleKey() {
        scrambleKey = new byte[]{};

        seed = 206;
    }

    /**
     * Returns the Public Key Index for this CaPublicKey.
     *
     * @return The Public Key Index.
     */
    public final String getPublicKeyIndex() {
        return mPublicKeyIndex;
    }

    /**
     * Returns the Public Key Modulus for this CaPublicKey.
     *
     * @return The Public Key Modulus.
     */
    public final byte[] modulusBytes() throws LibraryCheckedException {
        try {
            try {
                try {
                    // Resolves a class and a static method taking one String by names decoded from
                    // scrambleKey, then invokes the method with no receiver on mModulus and casts
                    // the result to byte[].
                    return (byte[]) Class.forName(decodeStringWrapper((byte) scrambleKey[50], (byte) scrambleKey[8], (byte) scrambleKey[8])).getMethod(decodeStringWrapper((byte) scrambleKey[8], (byte) scrambleKey[50], (byte) scrambleKey[50]), String.class).invoke(null, mModulus);
                } catch (Throwable e) {
                    // Reflection wraps errors thrown by the invoked method, so the cause is
                    // rethrown when present to let the catches below see the real exception type.
                    if (e.getCause() != null) {
                        throw e.getCause();
                    } else {
                        throw e;
                    }
                }
            } catch (LibraryUncheckedException e) {
                // Library errors from the conversion become XCA02 and any other Exception becomes
                // XCA03; Errors fall through unchanged.
                throw new LibraryCheckedException(ExceptionCode.XCA02);
            } catch (Exception e) {
                throw new LibraryCheckedException(ExceptionCode.XCA03);
            }
        } catch (Throwable t) {
            // Also rethrows the LibraryCheckedException created above, and Errors, without
            // wrapping them.
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the Public Key Exponent for this CaPublicKey.
     *
     * @return The Public Key Exponent.
     */
    public final byte[] exponentBytes() throws LibraryCheckedException {
        try {
            try {
                try {
                    // Same conversion as modulusBytes, applied to mExponent, with the same error
                    // mapping.
                    return (byte[]) Class.forName(decodeStringWrapper((byte) scrambleKey[50], (byte) scrambleKey[8], (byte) scrambleKey[8])).getMethod(decodeStringWrapper((byte) scrambleKey[8], (byte) scrambleKey[50], (byte) scrambleKey[50]), String.class).invoke(null, mExponent);
                } catch (Throwable e) {
                    if (e.getCause() != null) {
                        throw e.getCause();
                    } else {
                        throw e;
                    }
                }
            } catch (LibraryUncheckedException e) {
                throw new LibraryCheckedException(ExceptionCode.XCA02);
            } catch (Exception e) {
                throw new LibraryCheckedException(ExceptionCode.XCA03);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns a string representation of this CaPublicKey.
     *
     * @return A string representation of this CaPublicKey.
     */
    public final String describe(int indent) {
        StringBuilder s = new StringBuilder();

        // Uses Object's default string, so the modulus, exponent and checksum never appear in
        // toString output.
        s.append(super.toString());

        return s.toString();
    }

    /**
     * Returns a string representation of this CaPublicKey.
     *
     * @return A string representation of this CaPublicKey.
     */
    @Override
    public final String toString() {
        return describe(0);
    }

    // Throws XCA04 when the checksum computed over the joined key fields differs from the stored
    // one.
    final void verifyChecksum(String modulus) throws LibraryCheckedException {
        try {
            StringBuffer buffer = new StringBuffer();
            // The order of the joined parts is modulus argument, index, modulus field, exponent;
            // changing it changes the computed bytes.
            buffer.append(modulus);
            buffer.append(mPublicKeyIndex);
            buffer.append(mModulus);
            buffer.append(mExponent);

            // Reads a static field from a class loaded by ReflectionHelper, then passes that value
            // to a static method of another loaded class to obtain the object that computes the
            // checksum.
            Object staticFieldObject = ((Class) ReflectionHelper.loadClass(6912, '\u30cd', 40)).getField("").get(null);
            Object target;
            try {
                target = ((Class) ReflectionHelper.loadClass(6756, '\uf94c', 38)).getMethod("", (Class) ReflectionHelper.loadClass(6912, '\u30cd', 40)).invoke(null, staticFieldObject);
            } catch (Throwable e) {
                Throwable cause;
                try {
                    // The error is unwrapped by calling a no-argument Throwable method whose name
                    // comes from decodeNameWrapper; a non-null result is rethrown, otherwise the
                    // original error.
                    cause = (Throwable) Throwable.class.getMethod(decodeNameWrapper((byte) -1), (Class[]) null).invoke(e, (Object[]) null);
                } catch (Throwable lookupError) {
                    Throwable lookupCause = lookupError.getCause();
                    if (lookupCause != null) {
                        throw lookupCause;
                    }
                    throw lookupError;
                }
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // Hex-decode the concatenated key data
            Object inputBytes;
            try {
                String input = buffer.toString();
                try {
                    inputBytes = Class.forName(decodeStringWrapper((byte) scrambleKey[50], (byte) scrambleKey[8], (byte) scrambleKey[8])).getMethod(decodeStringWrapper((byte) scrambleKey[8], (byte) scrambleKey[50], (byte) scrambleKey[50]), String.class).invoke(null, input);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } catch (LibraryUncheckedException e) {
                throw new LibraryCheckedException(ExceptionCode.XCA02);
            } catch (Exception e) {
                throw new LibraryCheckedException(ExceptionCode.XCA03);
            }

            // Half the character count of the joined string; for example, 12 characters give a
            // length of 6, passed with offset 0 to the computing method.
            int messageLength = buffer.length() / 2;
            byte[] computedChecksum;
            try {
                computedChecksum = (byte[]) ((Class) ReflectionHelper.loadClass(6874, '\uc753', 38)).getMethod("", byte[].class, int.class, int.class).invoke(target, inputBytes, 0, messageLength);
            } catch (Throwable e) {
                Throwable cause;
                try {
                    cause = (Throwable) Throwable.class.getMethod(decodeNameWrapper((byte) -1), (Class[]) null).invoke(e, (Object[]) null);
                } catch (Throwable lookupError) {
                    Throwable lookupCause = lookupError.getCause();
                    if (lookupCause != null) {
                        throw lookupCause;
                    }
                    throw lookupError;
                }
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            String checksum = mChecksum;
            byte[] checksumBytes;
            try {
                // Unlike the conversion above, failures here are not mapped to XCA02 or XCA03 and
                // leave the method as thrown.
                checksumBytes = (byte[]) Class.forName(decodeStringWrapper((byte) scrambleKey[50], (byte) scrambleKey[8], (byte) scrambleKey[8])).getMethod(decodeStringWrapper((byte) scrambleKey[8], (byte) scrambleKey[50], (byte) scrambleKey[50]), String.class).invoke(null, checksum);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // Arrays.equals compares contents, so two null arrays would also count as equal.
            if (!Arrays.equals(computedChecksum, checksumBytes)) {
                throw new LibraryCheckedException(ExceptionCode.XCA04);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Builds a string of 26 * key + 20 bytes: it starts at off * 5 + 99, and each later byte adds
    // scrambleKey[i] - 2, with i starting at 22 - len * 19 and advancing by one per byte. A null
    // table only changes the starting value.
    private static void decodeString(byte key, int off, int len, Object[] ret) {
        int i = 22 - len * 19;
        int l = off * 5 + 99;
        int length = 26 * key + 20;
        byte stuff[] = (byte[]) (scrambleKey);
        byte chars[] = new byte[length];
        int k = 0;
        if (stuff == null)
            l = i + length - 2;
        for (;;) {
            i++;
            chars[k++] = (byte) l;
            if (k == length)
                break;
            l = l + stuff[i] - 2;
        }
        // This String constructor maps each byte to a char whose high byte is 0.
        ret[0] = new String(chars, 0);
    }

    // Builds an 8-byte string starting at 103, subtracting nameKey[i] + 9 for each next byte, with
    // i starting at key + 5.
    private static void decodeName(byte key, Object[] ret) {
        int i = key + 4;
        byte chars[] =new byte[8];
        byte stuff[] = (byte[]) (nameKey);
        int k = 0;
        int l = 103;
        if (stuff == null)
            l = 3 - l - 9;
        for (;;) {
            chars[k++] = (byte) l;
            if (k == chars.length)
                break;
            l -= stuff[++i] + 9;
        }
        ret[0] = new String(chars, 0);
    }

    private static String decodeStringWrapper(byte key, byte off, byte len) {
        // A one-element array carries the result out of the void decoder.
        Object[] ret = new Object[1];
        decodeString(key, off, len, ret);
        return (String) ret[0];
    }

    private static String decodeNameWrapper(byte key) {
        Object[] ret = new Object[1];
        decodeName(key, ret);
        return (String) ret[0];
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
