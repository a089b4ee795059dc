package com.s.aj

/** The channel to the card that a kernel command is built for. */
interface CardChannel
