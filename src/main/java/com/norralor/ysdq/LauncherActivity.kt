/*
 * Launcher activity that starts MainActivity from launchMain and answers the privacy prompt with a
 * dialog.
 */
package com.norralor.ysdq

import android.content.Intent
import com.norralor.ysdq.Impl.PrivacyDialogImpl
import com.evdatia.tools.ad.PrivacyDialogBlockChain
import com.evdatia.tools.ad.splash.SplashAdLauncherActivity

class LauncherActivity : SplashAdLauncherActivity() {
  override fun launchMain() {
    startActivity(Intent(this, MainActivity::class.java))
  }

  override fun showPrivacyDialog(chain: PrivacyDialogBlockChain) {
    // Agreeing calls chain.onAccept with an empty callback, and disagreeing calls chain.onDenied.
    PrivacyDialogImpl(this,
      onAgree = {
        chain.onAccept {
        }
      }, onDisagree = {
        chain.onDenied()
      }).show()
  }
}
