/*
 * Declares how a terminal is configured before it runs transactions. Each with-method returns
 * ConfigurationInterface, so providers and listeners can be set in one chained expression.
 * initializeLibrary returns the TransactionInterface, or throws ConfigurationException or
 * LibraryCheckedException. Methods that change profiles or behaviour declare ReaderBusyException,
 * so they can be refused while the reader is in a transaction.
 */
package com.sylatix.terminalsdk;

import com.sylatix.terminalsdk.exception.ConfigurationException;
import com.sylatix.terminalsdk.exception.LibraryCheckedException;
import com.sylatix.terminalsdk.exception.ReaderBusyException;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.listeners.CardCommunicationProvider;
import com.sylatix.terminalsdk.listeners.CardholderConfirmationProvider;
import com.sylatix.terminalsdk.listeners.DEKListener;
import com.sylatix.terminalsdk.listeners.DisplayProvider;
import com.sylatix.terminalsdk.listeners.ResourceProvider;
import com.sylatix.terminalsdk.listeners.ScriptProvider;
import com.sylatix.terminalsdk.listeners.TransactionOutcomeObserver;
import com.sylatix.terminalsdk.listeners.TransactionProcessLogger;
import com.sylatix.terminalsdk.listeners.VerificationMethodProvider;
import com.sylatix.terminalsdk.objects.ContactBehavior;

/** The terminal's configuration: its providers, listeners and profiles. */
public interface ConfigurationInterface {
    /**
     * Fails in two ways: ReaderBusyException while a transaction runs, and LibraryCheckedException
     * with an ExceptionCode for other library failures.
     */
    void updateContactBehaviour(ContactBehavior contactBehavior) throws ReaderBusyException, LibraryCheckedException;

    /**
     * ConfigurationException here is the declared signal that something set earlier is incomplete
     * or wrong.
     */
    TransactionInterface initializeLibrary() throws ConfigurationException, LibraryCheckedException;

    void selectActProfile(String name) throws ReaderBusyException;

    void selectProfile(String name) throws ReaderBusyException;

    /**
     * Unlike the select methods, reports through a boolean as well and throws
     * ConfigurationException, not ReaderBusyException.
     */
    boolean setInterface(String name) throws ConfigurationException;

    ConfigurationInterface withTransactionObserver(TransactionOutcomeObserver observer) throws ConfigurationException;

    ConfigurationInterface withMessageDisplayProvider(DisplayProvider displayProvider);

    /**
     * Takes providers as varargs, so one call can register several, and the signature also allows
     * an empty call.
     */
    ConfigurationInterface withCardCommunication(CardCommunicationProvider... providers) throws ConfigurationException;

    ConfigurationInterface withLogger(TransactionProcessLogger logger);

    ConfigurationInterface withScriptProvider(ScriptProvider scriptProvider);

    ConfigurationInterface withVerificationMethodProvider(VerificationMethodProvider verificationProvider);

    ConfigurationInterface withDekListner(DEKListener dekListener);

    ConfigurationInterface withCardholderApplicationConfirmation(CardholderConfirmationProvider confirmation);

    ConfigurationInterface withResourceProvider(ResourceProvider resourceProvider) throws ConfigurationException;

    /**
     * Takes any number of BER-TLV objects, including none.
     */
    void update(BerTlv... tlvs) throws ConfigurationException;
}
