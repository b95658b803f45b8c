/*
 * A splash-finished callback whose invoke does nothing at all.
 */
package com.evdatia.tools.ad

internal object SplashAdFinishedNoop: () -> Unit {
    override fun invoke() {
    }
}
