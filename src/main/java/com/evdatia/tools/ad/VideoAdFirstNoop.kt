package com.evdatia.tools.ad

/**
 * Shared do-nothing callback with no arguments, usable as a default.
 */
private object VideoAdFirstNoop: () -> Unit{
    override fun invoke() {
    }

}
