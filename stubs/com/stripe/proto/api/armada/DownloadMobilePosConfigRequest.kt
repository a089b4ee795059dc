// Stand-in for the config API's protocol types (not served here): the request that the armada
// client sends and the response that it gets.
package com.stripe.proto.api.armada

class DownloadMobilePosConfigRequest

class DownloadMobilePosConfigResponse
