package com.zalratec.report

/** A report that the reader service files with its error reporter. */
interface Report
