package com.evdatia.tools.ad

/**
 * Shared do-nothing callback taking an Int code, usable as a default.
 */
internal object VideoAdCodeNoop: (Int) -> Unit {
    override fun invoke(p1: Int) {
    }
}
