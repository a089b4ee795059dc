package com.zaldanix.model

/** What an accessory is created with. */
class AccessoryParams
