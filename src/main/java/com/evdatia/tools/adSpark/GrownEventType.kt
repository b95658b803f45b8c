/*
 * Holds the event-name strings for the growth attribution events, such as purchase, registration,
 * next-day retention and deeplink wake-up.
 */
package com.evdatia.tools.adSpark

/**
 * Every value shares the grown_attribution_event_ prefix and is a compile-time constant. Any of
 * them can be passed as the eventType of AdSparkSdk.customEvent, which forwards the name unchanged
 * to AppLog.onEventV3.
 */
object GrownEventType {
    //关键行为（KA）
    const val KEY_BEHAVIOR = "grown_attribution_event_key_behavior"

    //购买行为（付费）
    const val PURCHASE = "grown_attribution_event_purchase"

    //加入购物车
    const val ADD_TO_CART = "grown_attribution_event_add_to_cart"

    //留资行为（注册按钮点击）
    const val FORM_SUBMIT = "grown_attribution_event_form_submit"

    //注册
    const val REGISTER = "grown_attribution_event_register"

    // 授权
    const val AUTHORIZATION = "grown_attribution_event_authorization"

    // 广告+购买
    const val AD_PURCHASE = "grown_attribution_event_ad_purchase"

    //自定义激活
    const val CUSTOM_ACTIVITION = "grown_attribution_event_custom_activition"

    //自定义注册
    const val CUSTOM_REGISTER = "grown_attribution_event_custom_register"

    //下载数量
    const val DOWNLOAD = "grown_attribution_event_download"

    //订单
    const val ORDER = "grown_attribution_event_order"

    //次日留存
    const val RETENTION_2D = "grown_attribution_event_retention_2d"

    //Deeplink唤醒
    const val DEEPLINK = "grown_attribution_event_deelink"

    //app 再次激活唤醒
    const val APP_RE_ACTIVE_WAKE_UP = "grown_attribution_event_app_re_active_wake_up"
}
