package com.sdk.armada

/** The POS config service, as the CRPC module provides it. */
interface ArmadaService
