package com.s.p

/** The reader side that the COTS service is built on. */
interface ClientSource
