// Stand-in for Expo's module API (the host program, not served here): the builder calls that the
// app's module makes.
package expo.modules.kotlin.modules

class ModuleDefinitionData(
    val name: String,
    val constants: Map<String, Any?>,
    val events: List<String>,
    val functions: Map<String, (List<Any?>) -> Any?>,
) {
    fun call(function: String, vararg args: Any?): Any? = functions.getValue(function)(args.toList())
}

class ModuleDefinitionBuilder {
    private var name = ""
    private val constants = mutableMapOf<String, Any?>()
    private val events = mutableListOf<String>()
    val functions = mutableMapOf<String, (List<Any?>) -> Any?>()

    fun Name(name: String) {
        this.name = name
    }

    fun Constants(vararg pairs: Pair<String, Any?>) {
        constants.putAll(pairs)
    }

    fun Events(vararg names: String) {
        events.addAll(names)
    }

    fun <R> Function(name: String, body: () -> R) {
        functions[name] = { body() }
    }

    fun build() = ModuleDefinitionData(name, constants, events, functions)

    companion object {
        /** The builder that a ModuleDefinition block runs in, for Module's one-argument calls. */
        var current: ModuleDefinitionBuilder? = null
    }
}

@Suppress("FunctionName")
fun ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData {
    val builder = ModuleDefinitionBuilder()
    ModuleDefinitionBuilder.current = builder
    try {
        builder.block()
    } finally {
        ModuleDefinitionBuilder.current = null
    }
    return builder.build()
}
