/*
 * Wraps the Umeng SDK for the rest of the tool. It pre-initializes and initializes analytics and
 * sharing from ToolInit.config, records events, forwards activity results to the share API, and
 * builds UMImage objects for sharing. init and onEvent return early once UMConfigure.isInit is
 * set, so calling init repeatedly is harmless and events before init are dropped. shareImage
 * either wraps the URL directly or downloads the bitmap first and stamps the app icon on it, then
 * hands the image to onSuccess.
 */
package com.evdatia.tools.utils.helper

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.Gravity
import com.tencent.tauth.Tencent
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.social.tool.UMImageMark
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.media.UMImage
import com.evdatia.tools.ToolInit
import com.evdatia.tools.utils.DownloadTask
import com.evdatia.tools.utils.LogUtils
import java.io.ByteArrayOutputStream

object UmengHelper {
    fun onEvent(context: Context, action: String) {
        // Events sent before the SDK is initialized are ignored, not queued.
        if (!UMConfigure.isInit) return
        // Each event carries the configured channel as its label.
        MobclickAgent.onEvent(context, action, ToolInit.config.channel)
    }

    fun preInit(context: Context) {
        if (UMConfigure.isInit) return
        UMConfigure.preInit(context, ToolInit.config.umengKey, ToolInit.config.channel)
    }

    fun init(context: Context) {
        if (UMConfigure.isInit) return
        LogUtils.d("EvdaTia.Tools.Init", "[umeng] init sdk...")
        UMConfigure.init(
            context,
            ToolInit.config.umengKey,
            ToolInit.config.channel,
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        // The QQ SDK must be told permission is granted before QQ platform setup.
        Tencent.setIsPermissionGranted(true)
        PlatformConfig.setWeixin(ToolInit.config.wechatAppId, ToolInit.config.wechatAppKey)
        // The provider authority is built from the package name, e.g.
        // com.example.app.fileprovider.
        PlatformConfig.setWXFileProvider("${context.packageName}.fileprovider")
        PlatformConfig.setQQZone(ToolInit.config.qqAppId, ToolInit.config.qqAppKey)
        PlatformConfig.setQQFileProvider("${context.packageName}.fileprovider")
        PlatformConfig.setSinaWeibo(
            "YOUR_WEIBO_APP_KEY",
            "YOUR_WEIBO_APP_SECRET",
            "http://sns.whalecloud.com"
        )
        PlatformConfig.setSinaFileProvider("${context.packageName}.fileprovider")

        //start auto tracking activity life cycle
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        LogUtils.d("EvdaTia.Tools.Init", "[umeng] init sdk success.")
    }

    fun onActivityResult(
        context: Context,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Share and auth flows that open another app return through here, so the host activity
        // must forward its results.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data)
    }

    fun shareImage(
        context: Context,
        imageUrl: String,
        isMark: Boolean,
        onSuccess: (UMImage) -> Unit,
        onError: (String) -> Unit = {}
    ) {
        LogUtils.d("EvdaTia.Tools.rnBridge", "shareImage isMark $isMark")
        // Marking needs the pixels, so the image is downloaded first and onSuccess runs later in
        // the DownloadTask callback.
        if (isMark) {
            DownloadTask {
                // A null bitmap means the download failed, which goes to onError instead.
                if (it != null) {
                    val baos = ByteArrayOutputStream()
                    it.compress(Bitmap.CompressFormat.JPEG, 0, baos)

                    val umImageMark = UMImageMark().apply {
                        // The mark sits at the bottom centre with a top margin of 10.
                        setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                        setMarkBitmap(
                            BitmapFactory.decodeResource(
                                ToolInit.app.resources,
                                ToolInit.appIconId
                            )
                        )
                        setMargins(0, 10, 0, 0)
                    }
                    val image = UMImage(context, it, umImageMark).apply {
                        // The thumbnail is the app icon, not the downloaded image.
                        setThumb(UMImage(context, ToolInit.appIconId))
                    }
                    onSuccess.invoke(image)
                } else {
                    onError.invoke("分享失败")
                }
            }.execute(imageUrl)
        } else {
            // Without a mark, no download happens: the URL is used for both the image and its
            // thumbnail.
            val image = UMImage(context, imageUrl).apply {
                setThumb(UMImage(context, imageUrl))
            }
            onSuccess.invoke(image)
        }
    }
}
