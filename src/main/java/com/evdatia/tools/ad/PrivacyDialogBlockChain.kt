/*
 * Lets a privacy dialog report accept, with a follow-up action, or deny.
 */
package com.evdatia.tools.ad

interface PrivacyDialogBlockChain {
    fun onAccept(afterCall: () -> Unit)
    fun onDenied()
}
