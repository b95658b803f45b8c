/*
 * Holds one ad configuration payload and copies it into the shared AdConfigCache when save() is
 * called. Any field may be null. save() writes only the fields that are present, so a partial
 * payload updates just those cache entries and leaves the rest as they were. Comma-separated
 * strings are split into arrays, delay_cpm is scaled to an integer, and the received values are
 * logged last. Constructing the bean changes nothing in the cache; only save() does.
 */
package com.evdatia.tools.model

import com.evdatia.tools.cache.AdConfigCache
import com.evdatia.tools.utils.LogUtils

/**
 * Field names stay in snake_case; a null value means save() leaves the matching cache entry as it
 * was.
 */
data class AdConfigBean(
    val is_black: Boolean?,
    val is_audit: Boolean?,
    val is_vip: Boolean?,
    val splash_count: Int?,
    val black_splash_count: Int?,
    val vip_no_types: String?,
    val black_no_types: String?,
    val show_banner_locations: String?,
    val ban_banner_locations: String?,
    val show_feed_locations: String?,
    val ban_feed_locations: String?,
    val show_insert_locations: String?,
    val ban_insert_locations: String?,
    val insert_popup_rate: Float?,
    val insert_popup_max: Int?,
    val delay_cpm: Float?,
    val delay_max_count: Int?,
    val delay_reach_count: Int?,
    val is_delay_register: Boolean?
) {
    /**
     * Each non-null field overwrites one AdConfigCache entry, so calling save() twice with the
     * same bean gives the same cache state.
     */
    fun save() {
        if (is_black != null) {
            // After the null check, the comparison with true just yields the stored Boolean.
            AdConfigCache.isBlack = is_black== true
        }
        if (is_audit != null) {
            AdConfigCache.isAudit = is_audit== true
        }
        if (is_vip != null) {
            AdConfigCache.isVip = is_vip== true
        }
        if (splash_count != null) {
            AdConfigCache.splashCount = splash_count
        }
        if (black_splash_count != null) {
            AdConfigCache.blackSplashCount = black_splash_count
        }
        if (is_vip != null) {
            AdConfigCache.isVip = is_vip== true
        }
        if (vip_no_types != null) {
            // split(",") does no trimming and keeps empty pieces, so "1, 2" gives ["1", " 2"] and
            // "1,,2" gives three entries.
            AdConfigCache.vipNoTypes = vip_no_types.split(",").toTypedArray()
        }
        if (black_no_types != null) {
            AdConfigCache.blackNoTypes = black_no_types.split(",").toTypedArray()
        }
        if (show_banner_locations != null) {
            AdConfigCache.showBannerLocations = show_banner_locations.split(",").toTypedArray()
        }
        if (ban_banner_locations != null) {
            AdConfigCache.banBannerLocations = ban_banner_locations.split(",").toTypedArray()
        }
        if (show_feed_locations != null) {
            AdConfigCache.showFeedLocations = show_feed_locations.split(",").toTypedArray()
        }
        if (ban_feed_locations != null) {
            AdConfigCache.banFeedLocations = ban_feed_locations.split(",").toTypedArray()
        }
        if(show_insert_locations!= null){
            AdConfigCache.showInsertLocations = show_insert_locations.split(",").toTypedArray()
        }
        if(ban_insert_locations!= null){
            AdConfigCache.banInsertLocations = ban_insert_locations.split(",").toTypedArray()
        }
        if(insert_popup_rate!= null){
            // The rate is stored exactly as received, with no scaling, unlike delay_cpm below.
            AdConfigCache.insertPopupRate = insert_popup_rate
        }
        if(insert_popup_max!= null){
            AdConfigCache.insertPopupMax = insert_popup_max
        }
        if (delay_cpm!= null) {
            // Scales by 1000 and truncates toward zero: 0.5 becomes 500, and 1.2349 becomes 1234.
            AdConfigCache.delayCpm = (delay_cpm*1000).toInt()
        }
        if (delay_max_count!= null) {
            AdConfigCache.delayMaxCount = delay_max_count
        }
        if (delay_reach_count!= null) {
            AdConfigCache.delayReachCount = delay_reach_count
        }
        if (is_delay_register!= null) {
            AdConfigCache.isDelayRegister = is_delay_register== true
        }
        // The log shows the raw payload values rather than the split arrays, and it does not
        // include is_audit.
        LogUtils.d("SampleSoft.Tools.Init","AdConfigBean->is_black: ${is_black}, is_vip: ${is_vip}, splash_count: ${splash_count}" +
                " black_splash_count: ${black_splash_count}" +
                " vip_no_types: ${vip_no_types}" +
                " black_no_types: ${black_no_types}"+
                " show_banner_locations: ${show_banner_locations}"+
                ",  ban_banner_locations: ${ban_banner_locations}"+
                ",  show_feed_locations: ${show_feed_locations}"+
                ",  ban_feed_locations: ${ban_feed_locations}"+
                ",  show_insert_locations: ${show_insert_locations}"+
                ",  ban_insert_locations: ${ban_insert_locations}"+
                ",  insert_popup_rate: ${insert_popup_rate}"+
                ",  insert_popup_max: ${insert_popup_max}"+
                ",  delay_cpm: ${delay_cpm}"+
                ",  delay_max_count: ${delay_max_count}"+
                ",  delay_reach_count: ${delay_reach_count}"+
                ",  is_delay_register: ${is_delay_register} ")
    }
}
