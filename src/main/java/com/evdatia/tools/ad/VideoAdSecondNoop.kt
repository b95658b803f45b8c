package com.evdatia.tools.ad

/**
 * Shared do-nothing callback with no arguments, usable as a default.
 */
internal object VideoAdSecondNoop: () -> Unit {
    override fun invoke() {
    }

}
