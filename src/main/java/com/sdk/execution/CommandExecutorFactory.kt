package com.sdk.execution

import com.sdk.command.KernelCommand

/**
 * Makes the executor of a kernel command. Running it is the EMV kernel's work, which belongs to
 * the terminal SDK; that SDK can't run here (this build doesn't ship its hidden data), so the
 * executor refuses.
 */
class CommandExecutorFactory {
    fun create(command: KernelCommand) = CommandExecutor(command)

    class CommandExecutor(val command: KernelCommand) {
        fun execute(): Any? = throw UnsupportedOperationException("the EMV kernel can't run here")
    }
}
