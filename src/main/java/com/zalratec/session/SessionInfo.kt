/*
 * Holds the activated reader's six session values in one volatile list that is only set whole or
 * cleared to null, so a reader sees all of them or none.
 */
package com.zalratec.session

/** The session of the activated reader, kept until it disconnects. */
object SessionInfo {
    @Volatile
    var values: List<String?>? = null
        private set

    fun set(
        rpcSessionToken: String,
        clientVersion: String,
        deviceUuid: String,
        countryCode: String,
        packageName: String,
        versionName: String?,
    ) {
        values = listOf(rpcSessionToken, clientVersion, deviceUuid, countryCode, packageName, versionName)
    }

    fun clear() {
        values = null
    }
}
