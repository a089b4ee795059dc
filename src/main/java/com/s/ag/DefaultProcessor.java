/*
 * Fills the shared TagStore's tag map with mostly fixed values: the amount, currency and
 * transaction type from the request as BCD, DefaultTag's byte, an all-nines amount cap and empty
 * arrays. It then adds the result of a no-argument method called reflectively on the BerTlv from
 * the transaction crypto data. It is a stateless singleton used when no server combination
 * applies.
 */
package com.s.ag;

import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sdk.command.TagStore;
import com.s.aa.ByteUtils;
import com.sdk.core.TransactionCrypto;
import com.sdk.transaction.TransactionRequest;

import java.util.Map;

@kotlin.Deprecated(message = "This implementation is being removed in a future release.")
public final class DefaultProcessor implements Processor {

    public static byte[] stringBytes = null;
    public static int stringKey;
    /**
     * Created in the static block after initStrings, so stringBytes is set before process can run.
     */
    public static final DefaultProcessor instance;

    static {
        initStrings();
        instance = new DefaultProcessor();
    }

    private DefaultProcessor() {}

    @Override
    public final TagStore process(TransactionRequest request, TransactionCrypto transactionAndCrypto) {
        try {
            Map<String, Object> map = (Map<String, Object>) TagStore.getInstance().getTags();
            map.put("", ByteUtils.toBcd(request.getAmount().getValue(), 6));
            map.put("", ByteUtils.toBcd(request.getAmount().getCurrency().getNumeric(), 2));
            map.put("", new byte[] {});
            map.put("", new byte[] {});
            map.put("", ByteUtils.toBcd(Long.parseLong(request.getTransactionType()), 2));
            map.put("", new byte[] {});
            map.put("", new byte[] {});
            map.put("", DefaultTag.getTag());
            map.put("", new byte[] {});
            // 999999999999 fills 6 BCD bytes with nines, the same cap ConfiguredProcessor uses
            // when its limit is absent.
            map.put("", ByteUtils.toBcd(999999999999L, 6));
            BerTlv tlv = transactionAndCrypto.getTlv();
            Object tlvValue;
            // Calls a method on the TLV whose class and method names are decoded at runtime
            try {
                byte[] data = stringBytes;
                byte classSeed = data[43];
                byte classValueSeed = classSeed;
                Object[] className = new Object[1];
                // The seeds differ from ConfiguredProcessor's because this decodeString uses
                // different arithmetic.
                decodeString(classSeed, classValueSeed, (byte) (classValueSeed + 1), className);
                Class<?> tlvClass = Class.forName((String) className[0]);
                byte methodSeed = (byte) (data[17] - 1);
                byte methodIndexSeed = data[43];
                Object[] methodName = new Object[1];
                decodeString(methodSeed, methodSeed, methodIndexSeed, methodName);
                tlvValue = tlvClass.getMethod((String) methodName[0], null).invoke(tlv, null);
            } catch (Throwable e) {
                // The cause is unwrapped so that an exception from the invoked method surfaces as
                // itself.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            map.put("", tlvValue);
            return TagStore.getInstance();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Decodes an obfuscated string from stringBytes into out[0].
    private static void decodeString(int lengthSeed, byte valueSeed, byte indexSeed, Object[] out) {
        // Builds 41 - lengthSeed*33 bytes, so lengthSeed 1 gives 8. The first byte is valueSeed*4
        // + 99; data is read starting at indexSeed*7 + 4, and each later byte is the previous one
        // minus the byte read plus 3.
        int length = 41 - lengthSeed * 33;
        int value = valueSeed * 4 + 99;
        byte[] data = stringBytes;
        int index = indexSeed * 7 + 4;
        byte[] chars = new byte[length];
        int position = -1;
        int last = length - 1;
        if (data == null) {
            index++;
            position = -1;
            value = value + -last + 3;
        }
        while (true) {
            position++;
            chars[position] = (byte) value;
            if (position == last) {
                out[0] = new String(chars, 0);
                return;
            }
            byte next = data[index];
            index++;
            value = value + -next + 3;
        }
    }

    static void initStrings() {
        stringBytes = new byte[] {};
        stringKey = 28;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure lets any throwable pass out without being declared.
        throw (T) thrown;
    }
}
