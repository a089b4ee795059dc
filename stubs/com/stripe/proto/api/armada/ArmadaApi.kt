// Stand-in for the config API's protocol types (not served here): the API over a CRPC client;
// the armada client reaches its methods by reflection.
package com.stripe.proto.api.armada

import com.stripe.jvmcore.crpcclient.CrpcClient

class ArmadaApi(val client: CrpcClient)
