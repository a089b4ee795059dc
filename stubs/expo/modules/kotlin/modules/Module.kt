// Stand-in for Expo's module API (the host program, not served here): the members that the
// app's module calls, with a definition that records its functions so they can be called.
package expo.modules.kotlin.modules

import android.content.Context

class AppContext(var reactContext: Context? = null) {
    /** Events sent to JavaScript, in order. */
    val sentEvents = mutableListOf<Pair<String, Map<String, Any?>>>()
}

abstract class Module {
    var appContext: AppContext = AppContext()

    abstract fun definition(): ModuleDefinitionData

    /** A function taking one argument, met when a block's lambda declares one. */
    fun <R, P0> Function(name: String, body: (P0) -> R) {
        @Suppress("UNCHECKED_CAST")
        ModuleDefinitionBuilder.current!!.functions[name] = { args -> body(args[0] as P0) }
    }

    fun <R, P0> AsyncFunction(name: String, body: (P0) -> R) = Function(name, body)

    fun sendEvent(name: String, body: Map<String, Any?>) {
        appContext.sentEvents.add(name to body)
    }
}
