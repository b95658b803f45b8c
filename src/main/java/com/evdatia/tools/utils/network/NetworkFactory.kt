/*
 * Builds a new Retrofit instance on each call. It uses OkHttp with 15-second connect and read
 * timeouts, a response cache under the http cache directory, and an interceptor that stamps device
 * and user headers; bodies are parsed with the shared Gson.
 */
package com.evdatia.tools.utils.network

import android.os.Build
import com.evdatia.tools.ToolInit
import com.evdatia.tools.cache.AdLocalCache
import com.evdatia.tools.cache.UserInfoCache
import com.evdatia.tools.utils.NetworkUtils
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkFactory {
    /**
     * 后台地址取 [ToolInit.config] 的 passportUrl，每个请求带上设备与用户的请求头。
     */
    fun createRetrofit(): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .cache(Cache(NetworkUtils.httpCacheDir, 10L * 1024 * 1024))
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Model", Build.MODEL)
                        .header("Oaid", AdLocalCache.oaid)
                        .header("Boot-Time", AdLocalCache.deviceStartTime.toString())
                        .header("Token", UserInfoCache.token)
                        .header("Device-No", AdLocalCache.findDeviceNo())
                        .header("App-Sign", AdLocalCache.appSign)
                        .header("Channel", ToolInit.config.channel)
                        .build()
                )
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(ToolInit.config.passportUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.gson))
            .build()
    }
}
