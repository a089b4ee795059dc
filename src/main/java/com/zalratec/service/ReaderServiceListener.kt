package com.zalratec.service

import com.zalratec.callback.ReaderListener

/** The listener that the reader service hands the reader controller on activation. */
internal class ReaderServiceListener(private val service: ReaderService) : ReaderListener
