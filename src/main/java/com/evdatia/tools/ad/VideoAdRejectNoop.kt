/*
 * A video-reject callback that ignores the code it receives.
 */
package com.evdatia.tools.ad

internal object VideoAdRejectNoop: (Int) -> Unit {
    override fun invoke(code: Int) {
    }
}
