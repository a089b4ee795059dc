// Stand-in for the config API's protocol types (not served here): the armada client only names
// the API and reaches its methods by reflection.
package com.stripe.proto.api.armada

interface ArmadaApi
