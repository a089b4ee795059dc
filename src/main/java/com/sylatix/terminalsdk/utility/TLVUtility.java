package com.sylatix.terminalsdk.utility;

import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.exception.ExceptionCode;
import com.sylatix.terminalsdk.exception.LibraryUncheckedException;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.objects.ContentType;
import java.util.ArrayList;
import java.util.Arrays;

/** Parses BER-TLV byte strings. */
public class TLVUtility {
    private TLVUtility() {}

    /**
     * Splits data into its data objects: tag, length and value for TLV, tags alone (with empty
     * values) for T. Data that ends inside an object fails with X0133.
     */
    public static ArrayList<BerTlv> parseTlv(byte[] data, ContentType contentType, String name) {
        ArrayList<BerTlv> tlvs = new ArrayList<>();
        try {
            int position = 0;
            while (position < data.length) {
                int start = position;
                // A first tag byte with all five low bits set is followed by tag bytes up to the
                // first one whose high bit is clear.
                if ((data[position++] & 0x1F) == 0x1F) {
                    while ((data[position++] & 0x80) != 0) {
                    }
                }
                byte[] tag = Arrays.copyOfRange(data, start, position);
                byte[] value = new byte[0];
                if (contentType == ContentType.TLV) {
                    int length = data[position++] & 0xFF;
                    if ((length & 0x80) != 0) {
                        int lengthBytes = length & 0x7F;
                        length = 0;
                        for (int i = 0; i < lengthBytes; i++) {
                            length = length << 8 | data[position++] & 0xFF;
                        }
                    }
                    if (length > data.length - position) {
                        throw new LibraryUncheckedException(ExceptionCode.X0133);
                    }
                    value = Arrays.copyOfRange(data, position, position + length);
                    position += length;
                }
                tlvs.add(new BerTlv(new Tag(tag, null, null, 0, 0, null, null, null), new ByteArrayWrapper(value)));
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new LibraryUncheckedException(ExceptionCode.X0133);
        }
        return tlvs;
    }
}
