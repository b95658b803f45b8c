/*
 * A splash-show callback whose invoke does nothing at all.
 */
package com.evdatia.tools.ad

internal object SplashAdShowNoop: () -> Unit {
    override fun invoke() {
    }
}
