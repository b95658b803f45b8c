/*
 * Holds user fields from a login response; save copies each non-null field into UserInfoCache, so
 * a null field keeps the cached value, and then logs every field except the token.
 */
package com.evdatia.tools.model

import com.evdatia.tools.cache.UserInfoCache
import com.evdatia.tools.utils.LogUtils

data class UserInfoBean(
  val uuid: String?,
  val login_type: Long?,
  val avatar: String?,
  val nickname: String?,
  val token: String?
) {
  fun save(){
    uuid?.let {
      UserInfoCache.uuid = it
    }
    login_type?.let {
      UserInfoCache.loginType = it
    }
    avatar?.let {
      UserInfoCache.avatar = it
    }
    nickname?.let {
      UserInfoCache.nickname = it
    }
    token?.let {
      UserInfoCache.token = it
    }
    LogUtils.d(
      "EvdaTia.Tools.Init",
      "touristLogin-> uuid: $uuid login_type: $login_type, avatar: $avatar, nickname: $nickname"
    )
  }
}
