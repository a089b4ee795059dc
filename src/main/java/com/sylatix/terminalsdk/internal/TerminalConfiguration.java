/*
 * Collects the providers, resource source and profile choices supplied through chained with calls
 * and turns them into a running library in initializeLibrary. The with methods store providers.
 * withResourceProvider also reads a JSON manifest into a shared static field, and
 * withCardCommunication registers each provider under a key read from it. initializeLibrary checks
 * that interface providers, an outcome observer and a resource provider are present, initializes
 * the registries, creates the reader session and selects default profiles. The profile and
 * interface selectors need that session and refuse to act while it is busy. Many messages, class
 * names and method names are rebuilt at run time from static tables by decryptString, decodeString
 * and decodeConfigString, and the static initializer fills those tables before any of them run.
 */
package com.sylatix.terminalsdk.internal;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sylatix.terminalsdk.ConfigurationInterface;
import com.sylatix.terminalsdk.TransactionInterface;
import com.sylatix.terminalsdk.exception.ConfigurationException;
import com.sylatix.terminalsdk.exception.ExceptionCode;
import com.sylatix.terminalsdk.exception.LibraryCheckedException;
import com.sylatix.terminalsdk.exception.LibraryUncheckedException;
import com.sylatix.terminalsdk.exception.ReaderBusyException;
import com.sylatix.terminalsdk.iso8825.BerTlv;
import com.sylatix.terminalsdk.iso8825.TlvList;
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
import com.sylatix.terminalsdk.objects.ContentType;
import com.sylatix.terminalsdk.utility.TLVUtility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements ConfigurationInterface.
 * Holds the providers and profiles that configure the behavior of the terminal.
 */
public final class TerminalConfiguration implements ConfigurationInterface {

    /**
     * Provider used for card I/O. withCardCommunication sets it to the first provider passed, and
     * setInterface swaps in another registered one, after which the interface-specific profile is
     * reapplied.
     */
    private CardCommunicationProvider cardCommunication;
    private TransactionOutcomeObserver transactionObserver;
    private ResourceProvider resourceProvider;
    private VerificationMethodProvider verificationProvider;
    private ScriptProvider scriptProvider;
    private CardholderConfirmationProvider cardholderConfirmation;
    /**
     * Profile chosen by name in selectProfile; applyInterfaceProfile reads it to pick an
     * interface-specific sub-profile.
     */
    private OutcomeData activeProfile;
    private DisplayProvider displayProvider;
    private SessionHandler sessionHandler;
    /**
     * Profile actually applied to the reader. It equals activeProfile right after selectProfile
     * and is then replaced by the sub-profile that applyInterfaceProfile loads, when one applies.
     */
    private OutcomeData currentProfile;
    /**
     * Set by selectActProfile; this is not the list that loadTlvList fetches on each call.
     */
    private TlvList tlvList;
    private CryptoConfig cryptoConfig;
    private DEKListener dekListener;
    /**
     * Static and public, so every instance sees the manifest read by the most recent successful
     * withResourceProvider call on any instance.
     */
    public static TerminalHashes manifest;
    private ContactBehavior contactBehavior;
    /**
     * Providers keyed by the value read from each one in withCardCommunication. setInterface looks
     * names up here, and initializeLibrary requires at least one entry. A later provider with an
     * equal key replaces the earlier one.
     */
    private HashMap<String, CardCommunicationProvider> interfaceProviders = new HashMap<>();
    /**
     * Created only in initializeLibrary. While it is null, selectProfile and selectActProfile
     * throw ExceptionCode.X0120, and updateContactBehaviour skips its busy check.
     */
    private CardReaderThread readerSession;

    
    static {
        // Static blocks and field initializers run in text order, and the static fields declared
        // further down have no initializers, so the values set here survive. Giving those
        // declarations initializers would overwrite these values after this block runs.
        initEncodedFields();
        initConfigBytes();
        xorKey = -2315057369398701804L;
        String encodedTable = "";
        try {
            // ISO-8859-1 maps each char to one byte, and the char buffer then reads the bytes back
            // as big-endian pairs, two bytes per table entry, filling the 823 entries that
            // decryptString indexes.
            byte[] bytes = encodedTable.getBytes("ISO-8859-1");
            char[] newStringTable = new char[823];
            ByteBuffer.wrap(bytes).asCharBuffer().get(newStringTable, 0, 823);
            stringTable = newStringTable;
        } catch (java.io.IOException e) {
            // An unsupported charset surfaces as an IOException and makes loading of the class
            // fail.
            throw new ExceptionInInitializerError(e);
        }
    }

    public final SessionHandler getSessionHandler() {
        return sessionHandler;
    }

    public final ContactBehavior getContactBehavior() {
        return contactBehavior;
    }    
    
    public final CryptoConfig getCryptoConfig() {
        return cryptoConfig;
    }

    protected final void setCryptoConfig(CryptoConfig cryptoConfig) {
        // Only the first configuration is kept
        if (this.cryptoConfig == null) {
            this.cryptoConfig = cryptoConfig;
        }
    }
    
    public final DEKListener getDekListener() {
        return dekListener;
    }    
    
    @Override
    public final void updateContactBehaviour(ContactBehavior contactBehavior) throws ReaderBusyException, LibraryCheckedException {
        // The busy check runs before the null check, so a busy reader reports ReaderBusyException
        // even for a null argument. Before initializeLibrary there is no reader, so only the null
        // check applies.
        if (readerSession != null && readerSession.isBusy()) {
            throw new ReaderBusyException(decryptString(714, 60,  '\u55d8').intern());
        } else if (contactBehavior == null) {
            throw new LibraryCheckedException(ExceptionCode.X6F42);
        } else {
            this.contactBehavior = contactBehavior;
        }
    }    
    
    public final TlvList loadTlvList() {
        // Looks up a fixed name in the registry on every call rather than returning the list
        // chosen by selectActProfile.
        return ProfileRegistry.getInstance().getTlvList(decryptString(808, 15, '\0').intern());
    }
    
    @Override
    public final String toString() {
        return super.toString();
    }
    
    @Override
    public final TransactionInterface initializeLibrary() throws ConfigurationException, LibraryCheckedException {
        // The three checks run in this order, so a caller missing several providers sees only the
        // first failure.
        if (interfaceProviders.size() == 0) {
            throw new ConfigurationException(decryptString(348, 82,  '\0').intern());
        } else if (transactionObserver == null) {
            throw new ConfigurationException(decryptString(430, 93,  '\0').intern());
        } else if (resourceProvider == null) {
            throw new ConfigurationException(decryptString(523, 88,  '\uc37b').intern());
        } else {
            // All registries are initialized from the same resource provider before the reader
            // thread exists. The profile selection below reads ProfileRegistry and also needs
            // readerSession to be set.
            ProfileRegistry.initialize(getResourceProvider());
            TagRegistry.initialize(getResourceProvider());
            CaPublicKeyStore.initialize(getResourceProvider());
            KeyLoader.initialize(getResourceProvider());
            ScriptLoader.initialize(getResourceProvider());
            sessionHandler = SessionFactory.create(getResourceProvider());
            readerSession = new CardReaderThread(this);
            // Defaults fill only the slots the caller left empty. This runs after the reader is
            // created and before the default profiles are selected.
            initDefaults();
            try {
                // Selects a default profile and then an act profile by fixed names. A
                // ReaderBusyException from the first call also skips the second, and the exception
                // is dropped so the library instance is still returned.
                selectProfile(decryptString(611, 10,  '\ude1a').intern());
                selectActProfile(decryptString(621, 14,  '\0').intern());
            } catch (ReaderBusyException ignored) {
            }
            return new LibraryInstance(readerSession);
        }
    }
    
    @Override
    public final void selectActProfile(String str) throws ReaderBusyException, LibraryUncheckedException {
        // The same guards as selectProfile: an uninitialized library throws X0120, and a busy
        // reader throws the shared busy message.
        if (readerSession == null) {
            throw new LibraryUncheckedException(ExceptionCode.X0120);
        } else if (readerSession.isBusy()) {
            throw new ReaderBusyException(decryptString(714, 60,  '\u55d8').intern());
        } else {
            tlvList = ProfileRegistry.getInstance().getActProfile(str);
        }
    }
    
    @Override
    public final void selectProfile(String str) throws ReaderBusyException {
        if (readerSession == null) {
            throw new LibraryUncheckedException(ExceptionCode.X0120);
        } else if (readerSession.isBusy()) {
            throw new ReaderBusyException(decryptString(714, 60,  '\u55d8').intern());
        }
        // activeProfile and currentProfile start out equal. applyProfile gets true for this
        // top-level profile, and applyInterfaceProfile may then replace currentProfile with a
        // sub-profile applied with false.
        OutcomeData profile = ProfileRegistry.getInstance().getProfile(str);
        activeProfile = profile;
        currentProfile = profile;
        readerSession.applyProfile(profile, true);
        applyInterfaceProfile();
    }

   
    @Override
    public final boolean setInterface(String str) throws ConfigurationException {
        // The name must match a key stored by withCardCommunication; the message places the
        // requested name between two fixed parts.
        if (!interfaceProviders.containsKey(str)) {
            throw new ConfigurationException(decryptString(635, 25,  '\ue196').intern() + str + decryptString(660, 49,  '\u90be').intern());
        }
        cardCommunication = interfaceProviders.get(str);
        // Reapplied so that currentProfile follows the newly chosen interface.
        applyInterfaceProfile();
        return true;
    }
   
    /**
     * Picks and applies the sub-profile of activeProfile that matches the current interface. It
     * returns at once unless a profile is active and its type equals a fixed name, ignoring case.
     */
    private void applyInterfaceProfile() throws LibraryUncheckedException {
        try {
            if (activeProfile == null || !activeProfile.getProfileType().equalsIgnoreCase(decryptString(709, 5,  '\0').intern())) {
                return;
            }
            // Switch map translating the int read below into the case numbers used by the switch.
            int[] switchMap = InterfaceTypeSwitchMap.$SwitchMap$com$mastercard$terminalsdk$listeners$CardCommunicationProvider$InterfaceType;
            CardCommunicationProvider provider = this.cardCommunication;
            byte[] bytes;
            Object interfaceType;
            // Reads the interface type from the current provider through a class and method whose
            // names decodeString rebuilds. Reflection wraps anything the invoked method throws, so
            // the catch rethrows the underlying cause when there is one.
            try {
                bytes = encodedBytes;
                byte lengthBase = bytes[128];
                short indexBase = (short) (encodedOffset & 0x3ec);
                byte seed = bytes[53];
                Object[] className = new Object[1];
                decodeString(lengthBase, indexBase, seed, className);
                Class<?> ownerClass = Class.forName((String) className[0]);
                byte methodLengthBase = bytes[42];
                byte methodSeed = bytes[62];
                Object[] methodName = new Object[1];
                decodeString(methodLengthBase, (short) (methodLengthBase | 0x42), methodSeed, methodName);
                interfaceType = ownerClass.getMethod((String) methodName[0], null).invoke(provider, null);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            int typeIndex;
            // A second reflective call on that type yields the int that indexes switchMap.
            try {
                byte lengthBase = bytes[53];
                byte seed = bytes[37];
                Object[] methodName = new Object[1];
                decodeString(lengthBase, (short) lengthBase, seed, methodName);
                typeIndex = (Integer) CardCommunicationProvider.InterfaceType.class.getMethod((String) methodName[0], null)
                        .invoke(interfaceType, null);
            } catch (Throwable failure) {
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            String profileName;
            // Case 1 takes the primary, case 2 the secondary and case 3 the tertiary profile name
            // from activeProfile; any other value falls to the default name.
            switch (switchMap[typeIndex]) {
                case 1:
                    profileName = activeProfile.getPrimaryInterfaceProfile();
                    break;
                case 2:
                    profileName = activeProfile.getSecondaryInterfaceProfile();
                    break;
                case 3:
                    profileName = activeProfile.getTertiaryInterfaceProfile();
                    break;
                default:
                    profileName = "";
                    break;
            }
            // Replaces currentProfile and applies it with false, unlike the true used for the
            // top-level profile in selectProfile.
            currentProfile = ProfileRegistry.getInstance().getProfile(profileName);
            readerSession.applyProfile(currentProfile, false);
        } catch (Throwable t) {
            // Checked exceptions from the reflective steps leave this method unwrapped through
            // sneakyThrow, despite the narrower throws clause.
            throw sneakyThrow(t);
        }
    }
    
    @Override
    public final ConfigurationInterface withTransactionObserver(TransactionOutcomeObserver transactionOutcomeObserver) throws ConfigurationException {
        // A null observer is rejected here, and initializeLibrary rejects the configuration if
        // this method was never called.
        if (transactionOutcomeObserver == null) {
            throw new ConfigurationException(decryptString(80, 67,  '\0').intern());
        }
        transactionObserver = transactionOutcomeObserver;
        return this;
    }
    

    @Override
    public final ConfigurationInterface withMessageDisplayProvider(DisplayProvider displayProvider) {
        // A null provider is ignored and any previous one is kept. A non-null one is stored before
        // the reflective call below, so it stays stored even if that call throws.
        try {
            if (displayProvider != null) {
                this.displayProvider = displayProvider;
                try {
                    ((Class) ReflectionHelper.resolve(6642, '\0', 38)).getMethod("", null).invoke(null, null);
                } catch (Throwable failure) {
                    // When the call fails, another no-argument method, named by
                    // decodeConfigString, is invoked on the failure. A non-null result is thrown
                    // in place of the failure; otherwise the failure itself is rethrown.
                    Throwable unwrapped;
                    try {
                        byte[] bytes = configBytes;
                        byte seed = bytes[10];
                        byte lengthBase = bytes[83];
                        Object[] methodName = new Object[1];
                        decodeConfigString(seed, (short) 74, lengthBase, methodName);
                        unwrapped = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(failure, null);
                    } catch (Throwable reflectionFailure) {
                        Throwable cause = reflectionFailure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionFailure;
                    }
                    if (unwrapped != null) {
                        throw unwrapped;
                    }
                    throw failure;
                }
            }
            return this;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }    

    
    
    @Override
    public final ConfigurationInterface withCardCommunication(CardCommunicationProvider... communicationProviders) throws ConfigurationException {
        try {
            // The same reflective call as in the other with methods runs first, before any
            // argument is checked.
            try {
                ((Class) ReflectionHelper.resolve(6642, '\0', 38)).getMethod("", null).invoke(null, null);
            } catch (Throwable failure) {
                Throwable unwrapped;
                try {
                    byte[] bytes = configBytes;
                    byte seed = bytes[10];
                    byte lengthBase = bytes[83];
                    Object[] methodName = new Object[1];
                    decodeConfigString(seed, (short) 74, lengthBase, methodName);
                    unwrapped = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(failure, null);
                } catch (Throwable reflectionFailure) {
                    Throwable cause = reflectionFailure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionFailure;
                }
                if (unwrapped != null) {
                    throw unwrapped;
                }
                throw failure;
            }
            // A null or empty array is rejected with the same message as a null element.
            if (communicationProviders == null || communicationProviders.length == 0) {
                throw new ConfigurationException(decryptString(0, 80,  '\ua251').intern());
            }
            // The first provider becomes current before the loop checks the rest. A null element
            // later in the array therefore leaves the earlier providers registered and the first
            // one selected.
            cardCommunication = communicationProviders[0];
            for (CardCommunicationProvider cardCommunicationProvider : communicationProviders) {
                if (cardCommunicationProvider == null) {
                    throw new ConfigurationException(decryptString(0, 80,  '\ua251').intern());
                }
                AbstractMap providerMap = interfaceProviders;
                Object interfaceKey;
                // Each provider's map key comes from a method found by name on a class rebuilt by
                // decodeString; the invocation wrapper is stripped so the real cause propagates.
                try {
                    byte[] bytes = encodedBytes;
                    byte lengthBase = bytes[128];
                    short indexBase = (short) (encodedOffset & 0x3ec);
                    byte seed = bytes[53];
                    Object[] className = new Object[1];
                    decodeString(lengthBase, indexBase, seed, className);
                    Class<?> ownerClass = Class.forName((String) className[0]);
                    byte methodLengthBase = bytes[55];
                    short methodIndexBase = (short) (bytes[35] - 1);
                    byte methodSeed = bytes[62];
                    Object[] methodName = new Object[1];
                    decodeString(methodLengthBase, methodIndexBase, methodSeed, methodName);
                    interfaceKey = ownerClass.getMethod((String) methodName[0], null).invoke(cardCommunicationProvider, null);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                providerMap.put(interfaceKey, cardCommunicationProvider);
            }
            return this;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final ConfigurationInterface withLogger(TransactionProcessLogger transactionProcessLogger) {
        return this;
    }

    
    @Override
    public final ConfigurationInterface withScriptProvider(ScriptProvider scriptProvider) {
        try {
            // Same pattern as withMessageDisplayProvider: null keeps the old provider, and
            // non-null is stored before the reflective call.
            if (scriptProvider != null) {
                this.scriptProvider = scriptProvider;
                try {
                    ((Class) ReflectionHelper.resolve(6642, '\0', 38)).getMethod("", null).invoke(null, null);
                } catch (Throwable failure) {
                    Throwable unwrapped;
                    try {
                        byte[] bytes = configBytes;
                        byte seed = bytes[10];
                        byte lengthBase = bytes[83];
                        Object[] methodName = new Object[1];
                        decodeConfigString(seed, (short) 74, lengthBase, methodName);
                        unwrapped = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(failure, null);
                    } catch (Throwable reflectionFailure) {
                        Throwable cause = reflectionFailure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionFailure;
                    }
                    if (unwrapped != null) {
                        throw unwrapped;
                    }
                    throw failure;
                }
            }
            return this;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }    

    
    @Override
    public final ConfigurationInterface withVerificationMethodProvider(VerificationMethodProvider verificationProvider) {
        try {
            // Same pattern as withMessageDisplayProvider: null keeps the old provider, and
            // non-null is stored before the reflective call.
            if (verificationProvider != null) {
                this.verificationProvider = verificationProvider;
                try {
                    ((Class) ReflectionHelper.resolve(6642, '\0', 38)).getMethod("", null).invoke(null, null);
                } catch (Throwable failure) {
                    Throwable unwrapped;
                    try {
                        byte[] bytes = configBytes;
                        byte seed = bytes[10];
                        byte lengthBase = bytes[83];
                        Object[] methodName = new Object[1];
                        decodeConfigString(seed, (short) 74, lengthBase, methodName);
                        unwrapped = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(failure, null);
                    } catch (Throwable reflectionFailure) {
                        Throwable cause = reflectionFailure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionFailure;
                    }
                    if (unwrapped != null) {
                        throw unwrapped;
                    }
                    throw failure;
                }
            }
            return this;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    

    @Override
    public final ConfigurationInterface withDekListner(DEKListener dekListener) {
        // Stores the argument as given, null included, unlike the optional providers that ignore
        // null.
        this.dekListener = dekListener;
        return this;
    }   
    
    @Override
    public final ConfigurationInterface withCardholderApplicationConfirmation(CardholderConfirmationProvider cardholderConfirmation) {
        try {
            // Same pattern as withMessageDisplayProvider: null keeps the old provider, and
            // non-null is stored before the reflective call.
            if (cardholderConfirmation != null) {
                this.cardholderConfirmation = cardholderConfirmation;
                try {
                    ((Class) ReflectionHelper.resolve(6642, '\0', 38)).getMethod("", null).invoke(null, null);
                } catch (Throwable failure) {
                    Throwable unwrapped;
                    try {
                        byte[] bytes = configBytes;
                        byte seed = bytes[10];
                        byte lengthBase = bytes[83];
                        Object[] methodName = new Object[1];
                        decodeConfigString(seed, (short) 74, lengthBase, methodName);
                        unwrapped = (Throwable) Throwable.class.getMethod((String) methodName[0], null).invoke(failure, null);
                    } catch (Throwable reflectionFailure) {
                        Throwable cause = reflectionFailure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionFailure;
                    }
                    if (unwrapped != null) {
                        throw unwrapped;
                    }
                    throw failure;
                }
            }
            return this;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final ConfigurationInterface withResourceProvider(ResourceProvider resourceProvider) throws ConfigurationException {
        if (resourceProvider == null) {
            throw new ConfigurationException(decryptString(147, 70,  '\0').intern());
        }
        // The provider is stored before the manifest is read, so it stays set when reading fails.
        this.resourceProvider = resourceProvider;
        // The reader comes from openConfigReader, and try-with-resources closes it whether or not
        // parsing succeeds.
        try (BufferedReader reader = openConfigReader(HashType.MANIFEST.getResourceName())) {
            // Gson fills ManifestHolder from the top-level JSON object, matching its MANIFEST key
            // to the field of that name. A missing key leaves the field null, which the next check
            // rejects.
            manifest = new Gson().fromJson(reader, ManifestHolder.class).MANIFEST;
            if (manifest == null) {
                throw new ConfigurationException(decryptString(217, 35,  '\u5f2c').intern());
            }
        } catch (JsonSyntaxException | JsonIOException | IOException jsonSyntaxException) {
            // Syntax, JSON I/O and stream errors all become one ConfigurationException, and the
            // original cause is not attached.
            throw new ConfigurationException(decryptString(252, 54,  '\0').intern());
        }
        return this;
    }
    
    /**
     * Holder whose single field name matches the top-level key Gson reads the manifest from.
     */
    class ManifestHolder {
        TerminalHashes MANIFEST;
    }   
    
    /**
     * Called by initializeLibrary so that the display provider and contact behavior are never null
     * after initialization, while caller-supplied values are kept.
     */
    private void initDefaults() {
        if (displayProvider == null) {
            displayProvider = new DefaultDisplayProvider(this);
        }
        if (contactBehavior == null) {
            contactBehavior = new ContactBehavior();
        }
    }
    
    public final ResourceProvider getResourceProvider() {
        return resourceProvider;
    }

    public final CardCommunicationProvider getCardCommunication() {
        return cardCommunication;
    }
   
    public final VerificationMethodProvider getVerificationProvider() {
        return verificationProvider;
    }

    
    public final ScriptProvider getScriptProvider() {
        return scriptProvider;
    }
    
    public final TransactionOutcomeObserver getTransactionObserver() {
        return transactionObserver;
    }
    
    public final TlvList getTlvList() {
        return tlvList;
    }
    
    public final DisplayProvider getDisplayProvider() {
        return displayProvider;
    }
 
    public final CardholderConfirmationProvider getCardholderConfirmation() {
        return cardholderConfirmation;
    }   
    
    public final OutcomeData getCurrentProfile() {
        return currentProfile;
    }
    
    /**
     * Opens the named resource from resourceProvider and wraps the stream. A factory object is
     * created through a static method, taking a fixed string, on a class whose name
     * decodeConfigString rebuilds. A stream class, also named that way, is then constructed from
     * the raw stream and that object.
     */
    private BufferedReader openConfigReader(String str) throws ConfigurationException {
        try {
            InputStream wrappedStream;
            try {
                InputStream docInputStream = resourceProvider.getResource(str);
                String factoryArgument = decryptString(306, 5,  '\ud67d').intern();
                Object created;
                try {
                    Object[] arguments = {factoryArgument};
                    byte[] bytes = configBytes;
                    byte seed = bytes[12];
                    byte indexBase = bytes[58];
                    byte lengthBase = bytes[29];
                    Object[] className = new Object[1];
                    decodeConfigString(seed, indexBase, lengthBase, className);
                    Class<?> factoryClass = Class.forName((String) className[0]);
                    byte methodSeed = configBytes[10];
                    // baseOffset is 24, so this length argument is 20, and decodeConfigString
                    // returns an 11-char name.
                    byte methodLengthBase = (byte) (baseOffset - 4);
                    Object[] methodName = new Object[1];
                    decodeConfigString(methodSeed, (short) 64, methodLengthBase, methodName);
                    created = factoryClass.getMethod((String) methodName[0], String.class).invoke(null, arguments);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                try {
                    Object[] arguments = new Object[2];
                    arguments[1] = created;
                    arguments[0] = docInputStream;
                    byte[] bytes = configBytes;
                    byte seed = bytes[12];
                    byte indexBase = bytes[43];
                    Object[] className = new Object[1];
                    decodeConfigString(seed, indexBase, seed, className);
                    Class<?> streamClass = Class.forName((String) className[0]);
                    Class<?>[] parameterTypes = new Class<?>[2];
                    parameterTypes[0] = InputStream.class;
                    byte[] typeBytes = configBytes;
                    byte typeSeed = typeBytes[12];
                    byte typeIndexBase = typeBytes[58];
                    byte typeLengthBase = typeBytes[29];
                    Object[] typeName = new Object[1];
                    decodeConfigString(typeSeed, typeIndexBase, typeLengthBase, typeName);
                    parameterTypes[1] = Class.forName((String) typeName[0]);
                    wrappedStream = (InputStream) streamClass.getDeclaredConstructor(parameterTypes).newInstance(arguments);
                } catch (Throwable failure) {
                    Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
            } catch (NoSuchAlgorithmException e) {
                throw new ConfigurationException(decryptString(311, 37,  '\u2abb').intern());
            }
            // InputStreamReader without a charset uses the platform default; the caller owns and
            // closes the returned reader.
            return new BufferedReader(new InputStreamReader(wrappedStream));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    @Override
    public final void update(BerTlv... berTlvArr) throws ConfigurationException {
        try {
            Exception failure;
            try {
                // A null array makes this loop throw, and the catch below turns that into a
                // ConfigurationException like any other Exception.
                for (BerTlv berTlv : berTlvArr) {
                    byte[] bytes = encodedBytes;
                    int tag;
                    // Each element's int tag is read reflectively, and the invocation wrapper is
                    // stripped so that the real cause reaches the outer catch.
                    try {
                        byte lengthBase = (byte) -bytes[64];
                        byte seed = bytes[53];
                        Object[] className = new Object[1];
                        decodeString(lengthBase, (short) (lengthBase | 0xd), seed, className);
                        Class<?> tlvClass = Class.forName((String) className[0]);
                        byte methodLengthBase = bytes[53];
                        byte methodSeed = bytes[62];
                        Object[] methodName = new Object[1];
                        decodeString(methodLengthBase, (short) (methodLengthBase | 0x8e), methodSeed, methodName);
                        tag = (Integer) tlvClass.getMethod((String) methodName[0], null).invoke(berTlv, null);
                    } catch (Throwable reflectionFailure) {
                        Throwable cause = reflectionFailure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionFailure;
                    }
                    // Only elements whose tag equals 16744721 are acted on. Their value bytes are
                    // parsed as nested TLVs and handed to the reader session.
                    if (tag == 16744721) {
                        byte[] value;
                        try {
                            byte lengthBase = (byte) -bytes[64];
                            byte seed = bytes[53];
                            Object[] className = new Object[1];
                            decodeString(lengthBase, (short) (lengthBase | 0xd), seed, className);
                            Class<?> tlvClass = Class.forName((String) className[0]);
                            byte methodBase = bytes[62];
                            short methodIndexBase = (short) bytes[55];
                            Object[] methodName = new Object[1];
                            decodeString(methodBase, methodIndexBase, methodBase, methodName);
                            value = (byte[]) tlvClass.getMethod((String) methodName[0], null).invoke(berTlv, null);
                        } catch (Throwable reflectionFailure) {
                            Throwable cause = reflectionFailure.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw reflectionFailure;
                        }
                        ArrayList<BerTlv> parsed = TLVUtility.parseTlv(value, ContentType.TLV, decryptString(774, 1,  '\0').intern());
                        // readerSession is null before initializeLibrary, so a matching element at
                        // that point raises an exception that is reported as a
                        // ConfigurationException.
                        readerSession.dispatchTlvs(parsed);
                    } else {
                        try {
                            byte lengthBase = (byte) -bytes[64];
                            byte seed = bytes[53];
                            Object[] className = new Object[1];
                            decodeString(lengthBase, (short) (lengthBase | 0xd), seed, className);
                            Class<?> tlvClass = Class.forName((String) className[0]);
                            byte methodLengthBase = bytes[53];
                            byte methodSeed = bytes[62];
                            Object[] methodName = new Object[1];
                            decodeString(methodLengthBase, (short) (methodLengthBase | 0x8e), methodSeed, methodName);
                            ((Integer) tlvClass.getMethod((String) methodName[0], null).invoke(berTlv, null)).intValue();
                        } catch (Throwable reflectionFailure) {
                            Throwable cause = reflectionFailure.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw reflectionFailure;
                        }
                    }
                }
                // Returning here skips the error path. Reaching the code below means an Exception
                // escaped the loop, and elements before the failing one have already been
                // dispatched.
                return;
            } catch (Exception e) {
                failure = e;
            }
            // The message joins a fixed prefix with a string read reflectively from the caught
            // exception. Errors that are not Exceptions skip this and leave through sneakyThrow.
            StringBuilder builder = new StringBuilder().append(decryptString(775, 33,  '\0').intern());
            String detail;
            try {
                byte[] bytes = configBytes;
                byte seed = bytes[10];
                byte lengthBase = bytes[11];
                Object[] methodName = new Object[1];
                decodeConfigString(seed, (byte) (seed | 0x36), lengthBase, methodName);
                detail = (String) Exception.class.getMethod((String) methodName[0], null).invoke(failure, null);
            } catch (Throwable reflectionFailure) {
                Throwable cause = reflectionFailure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw reflectionFailure;
            }
            throw new ConfigurationException(builder.append(detail).toString());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }


    /**
     * Byte source for decodeString, set only by the static initializer through initEncodedFields.
     */
    public static byte[] encodedBytes;
    public static int baseOffset;
    /**
     * Set to 154, so the index base computed as 154 & 0x3ec is 136, and decodeString starts
     * reading at index 146 - 136 = 10.
     */
    public static int encodedOffset;
    /**
     * Filled once in the static block and read only by decryptString.
     */
    private static char[] stringTable;
    /**
     * Byte source for decodeConfigString, set only by the static initializer.
     */
    private static byte[] configBytes;

    /**
     * Sets configBytes and baseOffset during class initialization; this runs after
     * initEncodedFields in the static block.
     */
    private static void initConfigBytes() {
        byte[] bArr = {};
        configBytes = bArr;
        baseOffset = 24;
    }

    // Decodes an entry of the string table with the given offset, length and mask
    private static String decryptString(int offset, int length, char mask) {
        char[] cArr = new char[length];
        for (int index = 0; index < length; index++) {
            // Each char is XORed with the low 16 bits of index*xorKey and then with the mask. At
            // index 0 the product is zero, so the first char depends only on the table and the
            // mask. The calls in this class read slices that tile offsets 0 to 822 without
            // overlap.
            cArr[index] = (char) (stringTable[offset + index] ^ (((long) index) * xorKey) ^ mask);
        }
        return new String(cArr);
    }

    /**
     * Assigned in the static block. When it is multiplied by a char index, overflow wraps, and the
     * char cast keeps only the low 16 bits.
     */
    private static long xorKey;

    private static void initEncodedFields() {
        encodedBytes = new byte[]{};
        encodedOffset = 154;
    }

    // Rebuilds a string from running differences stored in encodedBytes
    private static void decodeString(short lengthBase, short indexBase, int seed, Object[] args) {
        // Output length is lengthBase plus 7; with lengthBase 3 the result has 10 chars.
        int len = lengthBase + 7;
        byte[] source = encodedBytes;
        int index = 146 - indexBase;
        // The first byte is seed*4+99 truncated to a byte, so seed 2 gives 107. Each later byte is
        // the previous value minus the next stored difference, so a stored difference of 3 then
        // yields 104.
        int start = seed * 4 + 99;
        byte[] bArr = new byte[len];
        int value;
        int delta;
        int pos;
        done: {
            // Without a source the start value becomes the length and the first difference becomes
            // the computed start.
            if (source == null) {
                value = len;
                delta = start;
                pos = 0;
            } else {
                value = start;
                pos = 0;
                bArr[pos++] = (byte) value;
                if (pos == len) {
                    break done;
                }
                delta = source[index];
            }
            while (true) {
                value -= delta;
                index++;
                bArr[pos++] = (byte) value;
                if (pos == len) {
                    break;
                }
                delta = source[index];
            }
        }
        // The String(byte[], int) constructor with high byte 0 gives each char the low 8 bits of
        // its byte, so the chars range from 0 to 255.
        args[0] = new String(bArr, 0);
    }

    // Rebuilds a string from running differences stored in configBytes
    private static void decodeConfigString(byte seed, short indexBase, int lengthBase, Object[] args) {
        // Reading starts four past indexBase, and the length is 31 minus lengthBase, so lengthBase
        // 20 gives an 11-char result.
        int index = indexBase + 4;
        int len = 31 - lengthBase;
        byte[] source = configBytes;
        // The start value is 106 minus three times seed. Each following byte adds the next stored
        // value and subtracts 3, so seed 2 starts at 100 and a stored 5 then gives 102.
        int value = 106 - seed * 3;
        byte[] bArr = new byte[len];
        int last = len - 1;
        int pos;
        if (source == null) {
            value = last + index - 3;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            bArr[pos] = (byte) value;
            if (pos == last) {
                args[0] = new String(bArr, 0);
                return;
            }
            index++;
            pos++;
            value = value + source[index] - 3;
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time. T is inferred as
        // RuntimeException at call sites, which lets checked exceptions leave methods that do not
        // declare them, and the return type lets callers write throw sneakyThrow(t) so the
        // compiler treats the path as ending.
        throw (T) thrown;
    }
}
