/*
 * Fills the shared TagStore's tag map for a contactless transaction and returns that same store,
 * taking values from a ContactlessCombination where it has them and fixed defaults where it does
 * not. process writes the amount, currency and transaction type as BCD and reads two limit strings
 * from nested fields of the combination through reflection. Last, it stores the result of a method
 * called reflectively on the transaction's BerTlv. The class, field and method names for those
 * reflective steps come from decodeName and decodeString, which build them from the static byte
 * arrays that the static initializer sets. Any throwable escapes unchecked through sneakyThrow.
 */
package com.s.ag;

import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sdk.command.TagStore;
import com.s.aa.ByteUtils;
import com.sdk.core.ConfigFields;
import com.sdk.core.TransactionCrypto;
import com.sdk.transaction.TransactionRequest;
import com.stripe.proto.model.config.ContactlessCombination;

import java.util.Map;

public final class ConfiguredProcessor implements Processor {

    /**
     * Source bytes for decodeString, assigned by initStrings from the static initializer before
     * any instance can exist.
     */
    public static byte[] stringBytes = null;
    public static int stringKey;
    /**
     * Source bytes for decodeName; process reads seeds from fixed positions in it, and decodeName
     * reads its step values from it.
     */
    private static byte[] nameBytes;
    /**
     * Masked with 0x2b to give the length seed for the combination class name: 245 & 0x2b = 33, so
     * decodeName builds 33 + 19 = 52 characters.
     */
    public static final int nameKey;

    /**
     * Supplies the tag values and both limits; it is fixed for the life of the processor.
     */
    private final ContactlessCombination contactless;

    static {
        // Runs first, so stringBytes is set before nameBytes and before any decode can happen.
        initStrings();
        nameBytes = new byte[] {};
        nameKey = 245;
    }

    public ConfiguredProcessor(ContactlessCombination contactless) {
        this.contactless = contactless;
    }

    /**
     * Writes into the map of the TagStore singleton and returns the singleton, so the values
     * outlive this call and are what later readers of the store see.
     */
    @Override
    public final TagStore process(TransactionRequest request, TransactionCrypto transactionAndCrypto) {
        try {
            // The unchecked cast depends on getTags returning a mutable map; a read-only map would
            // make each put throw.
            Map<String, Object> map = (Map<String, Object>) TagStore.getInstance().getTags();
            // The amount is packed into 6 BCD bytes, room for 12 decimal digits.
            map.put("", ByteUtils.toBcd(request.getAmount().getValue(), 6));
            // The numeric currency code fits in 2 BCD bytes, up to 4 digits.
            map.put("", ByteUtils.toBcd(request.getAmount().getCurrency().getNumeric(), 2));
            // The third argument is a one-byte array holding 0, passed along with the combination
            // and field name.
            map.put("", ConfigFields.getFieldValue(contactless, "", new byte[] {0}));
            map.put("", new byte[] {});
            // The transaction type is decimal text; Long.parseLong throws NumberFormatException on
            // anything else, and that exception leaves through sneakyThrow.
            map.put("", ByteUtils.toBcd(Long.parseLong(request.getTransactionType()), 2));

            // Reads a nested value of the combination through fields whose names are decoded at runtime
            ContactlessCombination combination = contactless;
            int key = nameKey;
            byte[] names = nameBytes;
            // The seeds come from fixed positions in nameBytes, and the second limit lookup
            // further down uses the same positions, so both lookups reach the same class and the
            // same nested object.
            byte classValueSeed = names[15];
            short classOffset = (short) -names[26];
            Object[] className = new Object[1];
            decodeName((byte) (key & 0x2b), classValueSeed, classOffset, className);
            Class<?> combinationClass = Class.forName((String) className[0]);
            byte[] fieldNames = nameBytes;
            byte fieldSeed = fieldNames[15];
            byte fieldValueSeed = fieldNames[8];
            Object[] fieldName = new Object[1];
            decodeName(fieldSeed, fieldValueSeed, (short) fieldSeed, fieldName);
            // getField finds public fields only; the value is the nested limits object, or null
            // when it is unset.
            Object limits = combinationClass.getField((String) fieldName[0]).get(combination);
            byte[] shortLimit;
            // A missing limits object and missing limit text both give zero, packed into 4 BCD
            // bytes.
            if (limits != null) {
                byte[] limitClassNames = nameBytes;
                byte limitClassSeed = limitClassNames[154];
                byte limitClassValueSeed = limitClassNames[15];
                Object[] limitClassName = new Object[1];
                // The offset seed here is the value seed ORed with 0x94; it names the class of the
                // nested limits object.
                decodeName(limitClassSeed, limitClassValueSeed, (short) (limitClassValueSeed | 0x94), limitClassName);
                Class<?> limitsClass = Class.forName((String) limitClassName[0]);
                byte[] limitFieldNames = nameBytes;
                byte limitFieldSeed = limitFieldNames[5];
                byte limitFieldValueSeed = limitFieldNames[15];
                Object[] limitFieldName = new Object[1];
                decodeName(limitFieldSeed, limitFieldValueSeed, (short) (limitFieldValueSeed | 0x66), limitFieldName);
                // The cast requires the field to hold a String, and a failed parse propagates like
                // any other throwable.
                String limitText = (String) limitsClass.getField((String) limitFieldName[0]).get(limits);
                if (limitText != null) {
                    // Four BCD bytes hold at most 8 digits.
                    shortLimit = ByteUtils.toBcd(Long.parseLong(limitText), 4);
                } else {
                    shortLimit = ByteUtils.toBcd(0L, 4);
                }
            } else {
                shortLimit = ByteUtils.toBcd(0L, 4);
            }
            map.put("", shortLimit);
            // As above, the third argument is a one-byte array, this time holding 33.
            map.put("", ConfigFields.getFieldValue(contactless, "", new byte[] {33}));
            ContactlessCombination combinationForTag = contactless;
            // The third argument here is DefaultTag's one-byte array, the value DefaultProcessor
            // stores without any configuration.
            map.put("", ConfigFields.getFieldValue(combinationForTag, "", DefaultTag.getTag()));
            map.put("", new byte[] {});

            // Repeats the lookup above with the same seeds. Only the inner field differs: its seed
            // comes from index 10 and its offset is ORed with 0x50, where the first lookup used
            // index 5 and 0x66.
            ContactlessCombination combinationForAmount = contactless;
            byte[] amountNames = nameBytes;
            byte amountClassValueSeed = amountNames[15];
            short amountClassOffset = (short) -amountNames[26];
            Object[] amountClassName = new Object[1];
            decodeName((byte) (key & 0x2b), amountClassValueSeed, amountClassOffset, amountClassName);
            Class<?> amountCombinationClass = Class.forName((String) amountClassName[0]);
            byte[] amountFieldNames = nameBytes;
            byte amountFieldSeed = amountFieldNames[15];
            byte amountFieldValueSeed = amountFieldNames[8];
            Object[] amountFieldName = new Object[1];
            decodeName(amountFieldSeed, amountFieldValueSeed, (short) amountFieldSeed, amountFieldName);
            Object amountLimits = amountCombinationClass.getField((String) amountFieldName[0]).get(combinationForAmount);
            byte[] longLimit;
            // An absent limits object or absent text gives 999999999999, the largest 12-digit
            // value, which fills all 6 BCD bytes with nines.
            if (amountLimits != null) {
                byte[] amountLimitClassNames = nameBytes;
                byte amountLimitClassSeed = amountLimitClassNames[154];
                byte amountLimitClassValueSeed = amountLimitClassNames[15];
                Object[] amountLimitClassName = new Object[1];
                decodeName(amountLimitClassSeed, amountLimitClassValueSeed,
                        (short) (amountLimitClassValueSeed | 0x94), amountLimitClassName);
                Class<?> amountLimitsClass = Class.forName((String) amountLimitClassName[0]);
                byte[] amountLimitFieldNames = nameBytes;
                byte amountLimitFieldSeed = amountLimitFieldNames[10];
                byte amountLimitFieldValueSeed = amountLimitFieldNames[15];
                Object[] amountLimitFieldName = new Object[1];
                decodeName(amountLimitFieldSeed, amountLimitFieldValueSeed,
                        (short) (amountLimitFieldValueSeed | 0x50), amountLimitFieldName);
                String amountText = (String) amountLimitsClass.getField((String) amountLimitFieldName[0]).get(amountLimits);
                if (amountText != null) {
                    longLimit = ByteUtils.toBcd(Long.parseLong(amountText), 6);
                } else {
                    longLimit = ByteUtils.toBcd(999999999999L, 6);
                }
            } else {
                longLimit = ByteUtils.toBcd(999999999999L, 6);
            }
            map.put("", longLimit);

            BerTlv tlv = transactionAndCrypto.getTlv();
            Object tlvValue;
            // Calls a method on the TLV whose class and method names are decoded at runtime
            try {
                byte[] data = stringBytes;
                byte classSeed = data[43];
                byte classIndexSeed = (byte) (classSeed | 6);
                Object[] tlvClassName = new Object[1];
                decodeString(classSeed, classIndexSeed, (byte) (classIndexSeed - 5), tlvClassName);
                Class<?> tlvClass = Class.forName((String) tlvClassName[0]);
                byte methodSeed = (byte) (data[17] - 1);
                byte methodLengthSeed = data[43];
                Object[] methodName = new Object[1];
                decodeString(methodSeed, (byte) -methodSeed, methodLengthSeed, methodName);
                // A null parameter-type array finds a no-argument method, and invoke with null
                // arguments calls it on tlv.
                tlvValue = tlvClass.getMethod((String) methodName[0], null).invoke(tlv, null);
            } catch (Throwable e) {
                // Reflection wraps an exception thrown by the invoked method, so the cause is
                // rethrown to surface the real exception; a throwable with no cause is rethrown
                // unchanged.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            map.put("", tlvValue);
            return TagStore.getInstance();
        } catch (Throwable undeclared) {
            // sneakyThrow never returns; writing throw in front of it satisfies the compiler's
            // check for a missing return.
            throw sneakyThrow(undeclared);
        }
    }

    // Decodes an obfuscated string from stringBytes into out[0].
    private static void decodeString(byte valueSeed, int indexSeed, byte lengthSeed, Object[] out) {
        // Builds lengthSeed*33 + 8 bytes. The first byte is valueSeed*4 + 99, and each later byte
        // is the previous one minus data[index] plus 3, with the first read at indexSeed + 5. For
        // example, valueSeed 0 gives a first byte of 99.
        int index = indexSeed + 4;
        int length = lengthSeed * 33 + 8;
        byte[] data = stringBytes;
        int value = valueSeed * 4 + 99;
        byte[] chars = new byte[length];
        int position = -1;
        int last = length - 1;
        if (data == null) {
            value = last + -index + 3;
            position = -1;
        }
        while (true) {
            position++;
            chars[position] = (byte) value;
            if (position == last) {
                // With hibyte 0, this String constructor maps each byte to the char of the same
                // unsigned value, from 0x00 to 0xFF.
                out[0] = new String(chars, 0);
                return;
            }
            index++;
            value = value + -data[index] + 3;
        }
    }

    // Decodes an obfuscated class or field name from nameBytes into out[0].
    private static void decodeName(byte lengthSeed, int valueSeed, short offsetSeed, Object[] out) {
        // Uses decodeString's scheme with other constants: length lengthSeed + 19, first byte
        // valueSeed*13 + 99, first read at 152 - offsetSeed, then each byte is the previous one
        // minus the byte read plus 2.
        byte[] data = nameBytes;
        int value = valueSeed * 13 + 99;
        int length = lengthSeed + 19;
        int index = 152 - offsetSeed;
        byte[] chars = new byte[length];
        int last = length - 1;
        // The labelled block lets a one-character name finish before any read from data.
        decode: {
            int step;
            int position;
            if (data == null) {
                step = index;
                position = 0;
            } else {
                int current = 0;
                chars[current] = (byte) value;
                position = current + 1;
                if (current == last) {
                    break decode;
                }
                step = data[index];
            }
            while (true) {
                index++;
                value = value - step + 2;
                int current = position;
                chars[current] = (byte) value;
                position = current + 1;
                if (current == last) {
                    break;
                }
                step = data[index];
            }
        }
        out[0] = new String(chars, 0);
    }

    static void initStrings() {
        stringBytes = new byte[] {};
        stringKey = 192;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the original throwable, checked or not, leaves
        // unchanged; the RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
