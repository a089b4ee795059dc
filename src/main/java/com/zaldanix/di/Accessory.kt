package com.zaldanix.di

import com.zaldanix.model.AccessoryParams

/** An accessory, made from its params by the delegate. */
class Accessory(val params: AccessoryParams)

/** Creates accessories; DelegatingAccessories adapts a delegate to it. */
interface AccessoryFactory {
    fun create(params: AccessoryParams): Accessory
}

/** Makes each accessory from the params that the factory is given. */
class AccessoryDelegate {
    fun createAccessory(params: AccessoryParams) = Accessory(params)
}
