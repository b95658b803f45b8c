// Stand-in for the AppLog (Ocean Engine analytics/attribution) SDK: an analytics service, not rebuilt; keeps what it is given.
package com.bytedance.applog

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.applog.alink.IALinkListener
import java.util.UUID
import org.json.JSONObject

object AppLog {
    var config: InitConfig? = null
        private set
    val headers = mutableMapOf<String, Any?>()
    /** Every onEventV3 call, in order: event name and its params. */
    val events = mutableListOf<Pair<String, JSONObject?>>()
    val observers = mutableListOf<IDataObserver>()
    var linkListener: IALinkListener? = null
        private set
    var encrypt = false
        private set
    private var did = ""

    @JvmStatic fun setEncryptAndCompress(enable: Boolean) { encrypt = enable }
    @JvmStatic fun setALinkListener(listener: IALinkListener) { linkListener = listener }
    @JvmStatic fun addDataObserver(observer: IDataObserver) { observers += observer }

    /** Keeps the config, makes the device id once, and tells the observers about it on the main looper. */
    @JvmStatic fun init(context: Context, config: InitConfig, activity: Activity?) {
        this.config = config
        if (did.isEmpty()) did = UUID.randomUUID().toString()
        Handler(Looper.getMainLooper()).post {
            observers.forEach { it.onIdLoaded(did, "", ""); it.onRemoteIdGet(true, null, did, "", "", "", "") }
        }
    }

    @JvmStatic fun setHeaderInfo(key: String, value: Any?) { headers[key] = value }
    @JvmStatic fun onEventV3(event: String, params: JSONObject?) { events += event to params }
    /** Empty until init. */
    @JvmStatic fun getDid(): String = did
}

class InitConfig(val appId: String, val channel: String) {
    val settings = mutableMapOf<String, Any>()
    fun setUriConfig(v: Int) { settings["uriConfig"] = v }
    fun setLogEnable(v: Boolean) { settings["logEnable"] = v }
    fun setAutoStart(v: Boolean) { settings["autoStart"] = v }
    fun setAutoTrackEnabled(v: Boolean) { settings["autoTrackEnabled"] = v }
    fun enableDeferredALink() { settings["deferredALink"] = true }
}

interface IDataObserver {
    fun onIdLoaded(did: String, iid: String, ssid: String)
    fun onRemoteIdGet(changed: Boolean, oldDid: String?, newDid: String, oldIid: String, newIid: String, oldSsid: String, newSsid: String)
    fun onRemoteConfigGet(changed: Boolean, config: JSONObject?)
    fun onRemoteAbConfigGet(changed: Boolean, abConfig: JSONObject)
    fun onAbVidsChange(vids: String, extVids: String)
}
