package com.evdatia.tools.utils

/**
 * true -> "1", false -> "0"
 */
fun Boolean.toNumberString(): String = if (this) "1" else "0"
