package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.objects.ApplicationInput;
import java.util.ArrayList;

/**
 * Answers the kernel's data exchange requests of a session: it adds no data of its own, so the
 * reader answers with the stored values of the requested tags and goes on with the transaction.
 */
final class SessionHandler {
    final ApplicationInput onDataReceived(ArrayList<BerTlv> receivedTlvs, ArrayList<BerTlv> requestedTlvs) {
        return new ApplicationInput();
    }
}
