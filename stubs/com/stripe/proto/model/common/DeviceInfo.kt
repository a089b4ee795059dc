// Stand-in for the common protocol models (not served here): the device info that the POS config
// request carries, only handed on.
package com.stripe.proto.model.common

class DeviceInfo
