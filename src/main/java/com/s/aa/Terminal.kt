package com.s.aa

/** The card schemes whose terminal configuration the server may send. */
enum class Terminal { MASTERCARD }
