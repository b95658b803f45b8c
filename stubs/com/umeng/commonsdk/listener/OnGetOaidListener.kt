// Stand-in for the Umeng common SDK's OAID listener: an analytics service, not rebuilt.
package com.umeng.commonsdk.listener

interface OnGetOaidListener {
    fun onGetOaid(oaid: String?)
}
