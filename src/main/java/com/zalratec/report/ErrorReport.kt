package com.zalratec.report

/** An integrity mismatch: the value found, the one expected, a kind and the values seen with them. */
data class ErrorReport(val actual: Int, val expected: Int, val kind: Int, val values: List<Any?>) : Report
