/*
 * Runs one kernel step. It picks a processor from the server configuration for the MASTERCARD
 * terminal, lets that processor fill the shared TagStore, then builds a kernel command over the
 * card channel and executes it through the executor factory. The processor's return value is not
 * used here; its data reaches the command builder only through the TagStore singleton, so
 * processing has to come before build.
 */
package com.s.ag;

import android.content.Context;
import android.os.Parcelable;

import com.sylatix.terminalsdk.listeners.CardCommunicationProvider;
import com.s.aj.CardChannel;
import com.sdk.command.CommandBuilder;
import com.sdk.command.KernelCommand;
import com.s.aa.Terminal;
import com.sdk.core.TransactionCrypto;
import com.sdk.execution.CommandExecutorFactory;
import com.sdk.kernel.KernelStep;
import com.s.p.CotsLogger;
import com.sdk.settings.ServerConfigs;
import com.sdk.transaction.TransactionRequest;
import com.stripe.proto.model.config.ContactlessCombination;

import kotlin.coroutines.Continuation;

public final class TransactionStep implements KernelStep {

    private final CardCommunicationProvider provider;
    private final CommandExecutorFactory factory;
    /**
     * Created once from the context in the constructor and reused on every execute.
     */
    private CommandBuilder builder;

    public TransactionStep(
            CardCommunicationProvider provider,
            CommandExecutorFactory executorFactory,
            Context context) {
        this.provider = provider;
        this.factory = executorFactory;
        this.builder = CommandBuilder.create(context);
    }

    @Override
    public final Object execute(
            TransactionRequest request,
            TransactionCrypto transactionAndCrypto,
            Continuation<? super Parcelable> continuation)
            throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Terminal terminal = Terminal.MASTERCARD;
        ContactlessCombination spec = ServerConfigs.getCombination(terminal);
        Processor processor;
        // ConfiguredProcessor is used only when the feature flag is on and a combination exists.
        // Otherwise DefaultProcessor runs, and a line is logged if the flag is on but the
        // combination is missing.
        if (ServerConfigs.isFeatureEnabled() && spec != null) {
            processor = new ConfiguredProcessor(spec);
        } else {
            if (ServerConfigs.isFeatureEnabled()) {
                // 61 is only the initial capacity; longer text still fits.
                CotsLogger.INSTANCE.info(new StringBuilder(61).append("Server configs enabled, but no ").append(terminal)
                        .append(" config found.").toString());
            }
            processor = DefaultProcessor.instance;
        }
        processor.process(request, transactionAndCrypto);
        // The cast requires the provider to also be a CardChannel; otherwise it throws
        // ClassCastException.
        KernelCommand command = this.builder.build((CardChannel) this.provider);
        return this.factory.create(command).execute();
    }
}
