/*
 * Holds one profile-selection entry whose fields Gson fills from JSON, and turns it into two TLV
 * lists drawn from ProfileRegistry. loadTlvs walks mData: an entry holding the decoded separator
 * pulls the first TLV of a named registry list and gives it a new value, and any other entry names
 * a whole registry list whose TLVs are sorted by whether their tag has a format. The TLV calls in
 * loadTlvs go through reflection, with class and method names built by decodeName from arrString.
 * The getters and copy read the two lists, so loadTlvs is expected to run first; copy clones both
 * lists and fails if either is still null.
 */
package com.sylatix.terminalsdk.internal;

import com.google.gson.annotations.SerializedName;
import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.iso8825.TlvList;
import com.sylatix.terminalsdk.utility.ByteArrayWrapper;

import java.util.ArrayList;

/**
 * This Class Selects the TLV's used for processing from the profile based on the profile selection data.
 */
public final class ProfileSelection implements Cloneable {
    // Encoded name data used by decodeName.
    public static final byte[] arrString = new byte[]{};
    public static final int stringSeed = 147;

    // Encoded string tables used by decryptString.
    private static short[] shortTable;
    private static byte[] byteTable = new byte[]{0};
    private static int seedConstant = 892999773;
    private static int tableOffset = -2064668330;
    private static int keyOffset = 65;

    /**
     * The SerializedName keys are the JSON field names Gson reads, so renaming a Java field does
     * not change the profile format, but editing a key does.
     */
    @SerializedName("aid") private String mAid;
    @SerializedName("product") private String mProduct;
    @SerializedName("asi") private boolean mApplicationSelectionIndicator;
    @SerializedName("kernelID") private String mKernelID;
    @SerializedName("minlen") private int mMinimumlength;
    /**
     * Each entry is either a registry list name or a name and value joined by the separator that
     * loadTlvs decodes.
     */
    @SerializedName("data") private String[] mData;

    //The selected TLV List.
    private TlvList selectedTlvs;

    //The unmatched TLV List.
    private TlvList unmatchedTlvs;

    // Builds a name from the encoded bytes in arrString.
    private static void decodeName(short base, int start, short lengthKey, Object[] names) {
        byte[] source = arrString;
        int index = start + 4;
        // The output length comes from lengthKey; for example, a lengthKey of 40 gives 46 - 40 = 6
        // characters.
        int length = 46 - lengthKey;
        int value = 115 - base;
        byte[] decoded = new byte[length];
        // Starting at -1 lets the first pass write the initial value at index 0 before any source
        // byte is read.
        int position = -1;
        int last = length - 1;
        if (source == null) {
            value = last + index - 2;
            position = -1;
        }
        while (true) {
            position++;
            index++;
            decoded[position] = (byte) value;
            if (position == last) {
                names[0] = new String(decoded, 0);
                return;
            }
            // Each later character is the previous one plus the next source byte minus 2, read
            // from start + 5 onward.
            value = value + source[index] - 2;
        }
    }

    // Decodes a string from byteTable (or shortTable if byteTable is missing).
    private static String decryptString(short delta, int index, byte mask, int first, int lengthOffset) {
        StringBuilder result = new StringBuilder();
        // With keyOffset at 65, the -64 passed by loadTlvs gives a length of 1, so only the first
        // character is built and no table byte is read.
        int length = lengthOffset + keyOffset;
        // A computed length of -1 means the real length is stored in the table at tableOffset +
        // index.
        boolean lengthFromTable = length == -1;
        if (lengthFromTable) {
            byte[] bytes = byteTable;
            if (bytes == null) {
                length = (short) (shortTable[tableOffset + index] + keyOffset);
            } else {
                length = (byte) (bytes[tableOffset + index] + keyOffset);
            }
        }
        // A zero or negative length skips the loop and returns an empty string.
        if (length > 0) {
            // The table is read backwards from this position, one step for each character after
            // the first.
            int position = index + length - 2 + tableOffset + (lengthFromTable ? 1 : 0);
            char key = (char) (first + seedConstant);
            result.append(key);
            for (int count = 1; count < length; count++) {
                byte[] bytes = byteTable;
                short step;
                if (bytes != null) {
                    step = (byte) (bytes[position] + delta);
                } else {
                    step = (short) (shortTable[position] + delta);
                }
                position--;
                // Each character is the previous one plus the table step XOR mask, so every
                // character depends on all earlier ones.
                key += step ^ mask;
                result.append(key);
            }
        }
        return result.toString();
    }

    // Load the TLV list from profile based on the profile data.
    protected final void loadTlvs() {
        try {
            ProfileRegistry profileRegistry = ProfileRegistry.getInstance();
            // The selected list carries the AID as its label; String.valueOf turns a null mAid
            // into the text "null" rather than failing.
            TlvList tlvList = new TlvList(String.valueOf(this.mAid),new ArrayList<BerTlv>());
            // unmatchedTlvs is replaced on each call, so TLVs from an earlier load do not pile up.
            unmatchedTlvs = new TlvList("",new ArrayList<BerTlv>());
            for (String name : mData) {
                if (name.contains(decryptString((short) 0, 2064668330, (byte) 0, -892999715, -64).intern())) {
                    // temp[0] is the registry list name and temp[1] the value text; only these two
                    // parts are read.
                    String[] temp = name.split(decryptString((short) 0, 2064668330, (byte) 0, -892999715, -64).intern());
                    //All tlv which are logged by the collector and not from profile must override the
                    // tlv from profile.
                    Object berTLVObject = profileRegistry.getTlvList(temp[0]).getListOfBerTlv().get(0);
                    byte[] names;
                    BerTlv newTLV;
                    // Reflection on berTLVObject yields the new BerTlv that receives the value, so
                    // the TLV in the registry is never changed directly.
                    try {
                        names = arrString;
                        Object[] className = new Object[1];
                        decodeName(names[13], (byte) (names[13] | 0x48), names[45], className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        Object[] methodName = new Object[1];
                        decodeName(names[13], (byte) 39, (byte) 41, methodName);
                        newTLV = (BerTlv) tlvClass.getMethod((String) methodName[0]).invoke(berTLVObject);
                    } catch (Throwable e) {
                        // Reflection wraps the target's exception, so the cause is rethrown to
                        // surface the real failure.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    byte[] value;
                    try {
                        Object[] className = new Object[1];
                        decodeName(names[13], (byte) -names[24], names[18], className);
                        Class<?> converterClass = Class.forName((String) className[0]);
                        Object[] methodName = new Object[1];
                        decodeName(names[44], names[70], names[32], methodName);
                        // The value text is turned into bytes by a static method that takes a
                        // String.
                        value = (byte[]) converterClass.getMethod((String) methodName[0], String.class).invoke(null, temp[1]);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    ByteArrayWrapper wrapper = new ByteArrayWrapper(value);
                    try {
                        Object[] className = new Object[1];
                        decodeName(names[13], (byte) (names[13] | 0x48), names[45], className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        Object[] methodName = new Object[1];
                        decodeName(names[18], names[14], names[17], methodName);
                        // Stores the converted bytes on newTLV before it is added, so the logged
                        // value overrides the profile value.
                        tlvClass.getMethod((String) methodName[0], ByteArrayWrapper.class).invoke(newTLV, wrapper);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    tlvList.addTLVtoList(newTLV);
                }
                else {
                    // Works on a clone of the registry list, not the registered list itself.
                    ArrayList<BerTlv> tempList = profileRegistry.getTlvList(name).clone().getListOfBerTlv();
                    for (BerTlv t : tempList) {
                        Tag tag;
                        try {
                            byte[] names = arrString;
                            Object[] className = new Object[1];
                            decodeName(names[13], (byte) (names[13] | 0x48), names[45], className);
                            Class<?> tlvClass = Class.forName((String) className[0]);
                            Object[] methodName = new Object[1];
                            decodeName(names[120], (byte) -names[130], (byte) -names[28], methodName);
                            tag = (Tag) tlvClass.getMethod((String) methodName[0]).invoke(t);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // A tag with no known format goes to unmatchedTlvs; every other TLV is
                        // selected.
                        if (tag.getFormat() == null) {
                            unmatchedTlvs.addTLVtoList(t);
                        } else {
                            tlvList.addTLVtoList(t);
                        }
                    }
                }
            }
            // Assigned only after every entry succeeds, so a failure partway leaves the earlier
            // selectedTlvs in place.
            selectedTlvs=tlvList;
        } catch (Throwable e) {
            // Rethrows checked exceptions from reflection without declaring them, so callers see
            // the original type.
            throw sneakyThrow(e);
        }
    }
    /**
     * Creates a copy of this {@link ProfileSelection} with cloned TLV lists.
     * Returns this object if cloning is not supported.
     */
    protected final ProfileSelection copy() {
        ProfileSelection pro = null;
        try {
            pro = (ProfileSelection) super.clone();

            // Without these clones the copy would share both lists with this object.
            pro.selectedTlvs = selectedTlvs.clone();
            pro.unmatchedTlvs = unmatchedTlvs.clone();
        } catch (CloneNotSupportedException ignored) {
            // Returning this means the caller may get the same object rather than a separate copy.
            return this;
        }

        return pro;
    }

    @Override
    protected final Object clone() throws CloneNotSupportedException {
        // Goes through copy, so clone never actually throws CloneNotSupportedException.
        return copy();
    }


    /**
     * Method for getting kernelID.
     *
     * @return String kernelID
     */

    public final String getKernelID() {
        // A profile without kernelID yields an empty string, never null.
        return mKernelID != null ? mKernelID : "";
    }

    /**
     * Method for checking the application selection indicator in the loaded profile.
     *
     * @return true if ASI is present otherwise false.
     */

    public final boolean isApplicationSelectionIndicator() {
        return mApplicationSelectionIndicator;
    }

    /**
     * Method to get application identifier from the current profile.
     *
     * @return AID string.
     */

    public final String getAid() {
        return mAid;
    }



    /**
     * Method for getting the TLV list from the selected profile.
     *
     * @return TlvList
     */

    public final TlvList getSelectedTlvs() {
        // A fresh empty list is built on each call before loadTlvs runs and is not stored in the
        // field.
        return selectedTlvs != null ? selectedTlvs : new TlvList("", new ArrayList<BerTlv>());
    }



    /**
     * Method for getting the unmatched TLV list from the selected profile.
     *
     * @return TlvList
     */

    public final TlvList getUnmatchedTlvs() {
        return unmatchedTlvs != null ? unmatchedTlvs : new TlvList("", new ArrayList<BerTlv>());
    }

    @Override
    public final String toString() {
        return super.toString();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
