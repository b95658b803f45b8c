package com.evdatia.tools.ad

/**
 * Shared do-nothing callback with no arguments, usable as a default.
 */
internal object VideoAdFirstNoop: () -> Unit{
    override fun invoke() {
    }

}
