package com.zalratec.callback

/** The listener that the reader service hands the reader controller when it activates it. */
interface ReaderListener
