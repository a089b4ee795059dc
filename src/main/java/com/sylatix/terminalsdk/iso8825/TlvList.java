package com.sylatix.terminalsdk.iso8825;

import java.util.ArrayList;

/** A named list of BER-TLV data objects. */
public class TlvList implements Cloneable {
    private final String name;
    private final ArrayList<BerTlv> listOfBerTlv;

    public TlvList(String name, ArrayList<BerTlv> listOfBerTlv) {
        this.name = name;
        this.listOfBerTlv = listOfBerTlv;
    }

    public final ArrayList<BerTlv> getListOfBerTlv() {
        return listOfBerTlv;
    }

    public final void addTLVtoList(BerTlv tlv) {
        listOfBerTlv.add(tlv);
    }

    /** A copy whose data objects are copies too, so that writes to it leave this list as it is. */
    @Override
    public TlvList clone() {
        ArrayList<BerTlv> copies = new ArrayList<>();
        for (BerTlv tlv : listOfBerTlv) {
            copies.add(new BerTlv(tlv.tag.copy(), tlv.value.copy()));
        }
        return new TlvList(name, copies);
    }
}
