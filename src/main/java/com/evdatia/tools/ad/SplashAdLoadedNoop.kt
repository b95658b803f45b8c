/*
 * A splash-loaded callback that ignores the ad it is given.
 */
package com.evdatia.tools.ad

internal object SplashAdLoadedNoop: (AdInstance) -> Unit {
    override fun invoke(ad: AdInstance) {
    }
}
