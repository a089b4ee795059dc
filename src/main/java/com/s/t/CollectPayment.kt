package com.s.t

internal suspend fun connectBilling(source: HostActivity) {

    source.billing()
    val dashboard = ParcelableLoader.load()
    source.handleResult(dashboard)
}
