/*
 * Collects the ads shown on one activity. When that activity's lifecycle reaches destroy, it
 * destroys each ad, empties the set and hands the activity to the release callback.
 */
package com.evdatia.tools.ad

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * 登记某个 Activity 上展示中的广告，Activity 销毁时统一释放，并通知 [onRelease]。
 */
class AdAutoRelease(private val activity: Activity, private val onRelease: (Activity) -> Unit) :
    DefaultLifecycleObserver {
    private val ads = linkedSetOf<AdInstance>()

    /**
     * If the activity is not a LifecycleOwner, nothing observes it and onDestroy never fires.
     */
    init {
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(this)
    }

    fun addAd(ad: AdInstance) {
        ads.add(ad)
    }

    fun removeAd(ad: AdInstance) {
        ads.remove(ad)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        ads.forEach { it.destroy() }
        ads.clear()
        onRelease(activity)
    }
}
