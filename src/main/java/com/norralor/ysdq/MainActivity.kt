package com.norralor.ysdq

import android.content.Intent
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.norralor.ysdq.Impl.PrivacyDialogImpl
import com.evdatia.tools.ad.PrivacyDialogBlockChain
import com.evdatia.tools.dialog.VipDialog
import com.evdatia.tools.dialog.VipDialogBlockChain
import com.evdatia.tools.utils.helper.UmengHelper
import com.evdatia.tools.workflow.WorkFlows

class MainActivity : ReactActivity(), WorkFlows.MainFlowCallback {


  /**
   * Delegates to the interface's default implementation explicitly, since only that supertype is
   * named.
   */
  override fun onFlowComplete() {
    super<WorkFlows.MainFlowCallback>.onFlowComplete()
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "baseProject"

  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
    DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)

  override fun onCreate(savedInstanceState: Bundle?) {
    // Passing null means the superclass never restores saved instance state.
    super.onCreate(null)
    // Starts the shared main flow, which calls back into the dialog methods below.
    WorkFlows.startMainFlow(this, this)
  }
  override fun showPrivacyDialog(chain: PrivacyDialogBlockChain) {
    PrivacyDialogImpl(this,
      onAgree = {
        chain.onAccept {
        }
      }, onDisagree = {
        chain.onDenied()
      }).show()
  }

  /**
   * The zero argument and both layout ids are passed straight to VipDialog.
   */
  override fun showVipDialog(chain: VipDialogBlockChain) {
    VipDialog.showVipDialog(this,
      R.layout.dialog_vip,
      R.id.must_confirm_any,
      R.id.must_cancel_any,
      0,
      {
        // Accepting forwards the dialog's own callback so it runs once the chain accepts.
        chain.onAccept({ _ -> it() }, true)
      },
      {
        chain.onDenied()
      })
  }
  @Deprecated("Deprecated in Java")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Umeng must also see activity results to complete its callbacks.
    super.onActivityResult(requestCode, resultCode, data)
    UmengHelper.onActivityResult(this, requestCode, resultCode, data)
  }
}
