package com.evdatia.tools.ad

/**
 * Shared do-nothing reward callback, usable as a default.
 */
internal object VideoAdRewardNoop: () -> Unit{
    /**
     * A single shared instance, and the reward is ignored.
     */
    override fun invoke() {
    }

}
