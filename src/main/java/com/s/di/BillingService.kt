package com.s.di

/** The billing service that BillingFactory makes anew on each call. */
class BillingService
