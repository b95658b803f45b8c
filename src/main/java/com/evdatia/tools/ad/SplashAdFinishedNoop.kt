package com.evdatia.tools.ad

/**
 * Shared do-nothing callback for ad finish, usable as a default.
 */
private object SplashAdFinishedNoop: () -> Unit {
    override fun invoke() {
    }
}
