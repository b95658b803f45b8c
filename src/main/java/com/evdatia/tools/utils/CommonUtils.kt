/*
 * Reads the app's own signing certificate from PackageManager and turns it into a Base64 string, a
 * SHA-1 fingerprint or an MD5 fingerprint, and builds timestamped SHA-1 signatures over lists of
 * values. Only the first signature entry is used. The three certificate helpers return null when
 * the package cannot be found or when no signature is present, and they only print the stack
 * trace. sha1Array does not touch the package; it reads the clock, so the same input gives a
 * different hash on each call.
 */
package com.evdatia.tools.utils

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object CommonUtils {
    /**
     * Android's Base64.DEFAULT inserts line breaks into long output, so the result contains
     * newlines; it returns null if the signature array is null or empty, or if the package lookup
     * fails.
     */
    fun getAppAccessPem(context: Context): String? {
        return try {
            @Suppress("DEPRECATION") val info = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            )
            // APP签名
            info.signatures?.firstOrNull()
                ?.let {
                    Base64.encodeToString(
                        it.toByteArray(),
                        Base64.DEFAULT
                    )
                }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    @Throws(IOException::class)
    fun getAppSignSha1(context: Context): String? {
        // 获得包管理器
        try {
            val pm = context.packageManager
            @Suppress("DEPRECATION") val packageinfo =
                pm.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            if (packageinfo.signatures.isNotEmpty()) {
                val publicKey = packageinfo.signatures[0]
                // 然后通过SHA-1摘要拿到签名指纹
                val messageDigest = MessageDigest.getInstance("SHA-1")
                // 将publicKey转为byte放入我们摘要算法中
                messageDigest.update(publicKey.toByteArray())
                // 转为16进制字符串
                return messageDigest.digest().joinToString("") { "%02x".format(it) }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * It catches every Exception, unlike the SHA-1 version, so any failure gives null.
     */
    fun getAppSignMD5(context: Context): String? {
        return try {
            val sign =
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNATURES
                ).signatures
            if (sign.isNotEmpty()) {
                val publicKey = sign[0]
                // 然后通过MD5加密拿到md5
                val messageDigest = MessageDigest.getInstance("MD5")
                // 将publicKey转为byte放入我们摘要算法中
                messageDigest.update(publicKey.toByteArray())
                // MessageDigest计算出后是128位的，这里转为16进制，得到我们常见的32位的MD5值
                messageDigest.digest().joinToString("") { "%02x".format(it) }
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    /**
     * It returns the hex hash together with the timestamp that went into it, so a caller can send
     * both and the receiver can rebuild the same string.
     */
    @Throws(IOException::class)
    fun sha1Array(array: Array<Any?>, key: String? = null): Pair<String, Long> {
        val timestamp = System.currentTimeMillis()
        val attrs = array.toMutableList()
        if (key != null) attrs.add(key)
        attrs.add(timestamp) // 添加时间戳
        // Empty strings are dropped, and null entries take part as the text "null". Sorting is by
        // string form, so "10" comes before "9". For example, ["b", "", "a"] with key "k" and
        // timestamp 123 gives "123abk".
        val abstractString = attrs
            .filter { it != "" }
            .sortedBy { it.toString() }  .joinToString("")
        val instance = MessageDigest.getInstance("SHA-1")
        val sha1Array = instance.digest(abstractString.toByteArray())
        val hexStr = sha1Array.joinToString(""){ "%02x".format(it) }
        return Pair(hexStr, timestamp)
    }
}
