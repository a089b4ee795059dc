package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.listeners.CardCommunicationProvider;

/**
 * The case number of each interface type in the configuration's profile switch: the first type
 * takes the primary interface profile, the second the secondary one, the third the tertiary one.
 */
final class InterfaceTypeSwitchMap {
    static final int[] $SwitchMap$com$mastercard$terminalsdk$listeners$CardCommunicationProvider$InterfaceType =
            new int[CardCommunicationProvider.InterfaceType.values().length];

    static {
        for (int i = 0; i < $SwitchMap$com$mastercard$terminalsdk$listeners$CardCommunicationProvider$InterfaceType.length; i++) {
            $SwitchMap$com$mastercard$terminalsdk$listeners$CardCommunicationProvider$InterfaceType[i] = i + 1;
        }
    }

    private InterfaceTypeSwitchMap() {}
}
