package com.zalratec.ui

import androidx.activity.ComponentActivity

/** The screen that the reader service opens to collect a payment method. */
class CollectActivity : ComponentActivity()
