package com.evdatia.tools.ad

/**
 * Shared do-nothing show callback, usable as a default.
 */
internal object VideoAdShowNoop: () -> Unit {
    /**
     * A single shared instance, and the show event is ignored.
     */
    override fun invoke() {
    }

}
