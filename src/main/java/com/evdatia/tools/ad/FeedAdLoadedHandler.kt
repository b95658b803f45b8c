/*
 * No-op handler for a loaded feed ad; the instance is ignored.
 */
package com.evdatia.tools.ad

internal val FeedAdLoadedHandler: (AdInstance) -> Unit = { }
