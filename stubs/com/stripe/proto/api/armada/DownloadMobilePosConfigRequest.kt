// Stand-in for the config API's protocol types (not served here): the request that the armada
// client sends, only named there.
package com.stripe.proto.api.armada

class DownloadMobilePosConfigRequest
