// Stand-in for the config API's protocol types (not served here): the request that the armada
// client sends and the response that it gets, with the two parts of the config that the server
// sends.
package com.stripe.proto.api.armada

class DownloadMobilePosConfigRequest

class DownloadMobilePosConfigResponse(
    @JvmField val config: String? = null,
    @JvmField val reader_feature_flags: String? = null,
)
