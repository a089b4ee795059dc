// Stand-in for the environment library (not served here): the environment's base URL, which the
// app takes from its config_server_url setting.
package com.stripe.jvmcore.environment

class EnvironmentProvider(val baseUrl: String)
