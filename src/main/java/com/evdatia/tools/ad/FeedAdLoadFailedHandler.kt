/*
 * No-op failure handler; it ignores the code and message it receives.
 */
package com.evdatia.tools.ad

internal val FeedAdLoadFailedHandler: (Int, String) -> Unit = { _,_-> }
