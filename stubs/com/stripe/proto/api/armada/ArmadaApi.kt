// Stand-in for the config API's protocol types (not served here): the API over a CRPC client,
// which the armada client calls by reflection.
package com.stripe.proto.api.armada

import com.stripe.jvmcore.crpcclient.CrpcClient

class ArmadaApi(val client: CrpcClient) {
    fun downloadMobilePosConfig(request: DownloadMobilePosConfigRequest) =
        client.call("armada", "downloadMobilePosConfig", request, DownloadMobilePosConfigResponse::class.java)
}
