package com.zalratec.ui

import com.s.t.Screen

/** The screen that the reader service opens to collect a payment method. */
class CollectActivity : Screen()
