/*
 * Holds top-level date helpers built on Calendar, SimpleDateFormat and java.time, all of which use
 * the device's default time zone. There are fixed millisecond constants, truncating conversions
 * from milliseconds, and a Chinese weekday name. Relative checks compare a timestamp's year and
 * day-of-year with the current time. Parsing helpers turn date strings into epoch milliseconds, or
 * compare them with now.
 */
package com.evdatia.tools.utils

import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

const val ONE_SECOND: Long = 1000
const val ONE_MINUTE = ONE_SECOND * 60
const val ONE_HOUR = ONE_MINUTE * 60
const val ONE_DAY = ONE_HOUR * 24
const val ONE_WEEK = ONE_DAY * 7
/**
 * A month is fixed at 30 days, so ONE_MONTH is 2,592,000,000 ms no matter which calendar month it
 * is.
 */
const val ONE_MONTH = ONE_DAY * 30

/**
 * Integer division truncates, so 1,999 ms gives 1 second and 59,999 ms gives 0 minutes.
 */
private fun formatSeconds(mills: Long): Long = mills / 1000
private fun formatMinutes(mills: Long): Long {
    return mills / (ONE_MINUTE)
}

private fun formatHours(mills: Long): Long {
    return mills / (ONE_HOUR)
}

private fun formatDays(mills: Long): Long {
    return mills / (ONE_DAY)
}

fun formatWeek(timeStamp: Long): String {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timeStamp
    // Calendar numbers Sunday as 1 and Saturday as 7, and Saturday is the only value left for
    // else.
    return when (calendar[Calendar.DAY_OF_WEEK]) {
        //正常的星期顺序为：周日、周一、周二、周三、周四 、周五、周六
        Calendar.SUNDAY -> "星期日"
        Calendar.MONDAY -> "星期一"
        Calendar.TUESDAY -> "星期二"
        Calendar.WEDNESDAY -> "星期三"
        Calendar.THURSDAY -> "星期四"
        Calendar.FRIDAY -> "星期五"
        else -> "星期六"
    }
}

fun tomorrowTime(): Long {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = System.currentTimeMillis()
    // Adding a calendar day keeps the wall-clock time, so across a daylight-saving change the gap
    // can differ from ONE_DAY.
    calendar.add(Calendar.DATE, 1)
    return calendar.timeInMillis
}

fun yesterdayTime(): Long {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = System.currentTimeMillis()
    calendar.add(Calendar.DATE, -1)
    return calendar.timeInMillis
}

/**
 * 是否是同一天
 */
fun isSameDay(timeStamp: Long): Boolean {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timeStamp
    val oldYear = calendar[Calendar.YEAR]
    val oldDay = calendar[Calendar.DAY_OF_YEAR]
    calendar.timeInMillis = System.currentTimeMillis()
    val newYear = calendar[Calendar.YEAR]
    val newDay = calendar[Calendar.DAY_OF_YEAR]
    // Matching day-of-year alone would equate the same date in different years, so the year must
    // match too.
    return oldYear == newYear && oldDay == newDay
}

/**
 * 是否是昨天
 */
private fun isYesterday(timeStamp: Long): Boolean {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timeStamp
    val oldYear = calendar[Calendar.YEAR]
    val oldDay = calendar[Calendar.DAY_OF_YEAR]
    calendar.timeInMillis = System.currentTimeMillis()
    val newYear = calendar[Calendar.YEAR]
    val newDay = calendar[Calendar.DAY_OF_YEAR]
    // Both timestamps must fall in the same calendar year, and then today's day-of-year must be
    // exactly one more.
    return oldYear == newYear && newDay - oldDay == 1
}

/**
 * 是否是同周 -> 7天
 */
private fun isSameWeek(timeStamp: Long): Boolean {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timeStamp
    val oldYear = calendar[Calendar.YEAR]
    val oldDay = calendar[Calendar.DAY_OF_YEAR]
    calendar.timeInMillis = System.currentTimeMillis()
    val newYear = calendar[Calendar.YEAR]
    val newDay = calendar[Calendar.DAY_OF_YEAR]
    // The comparison counts calendar days, not 7 × 24 hours: with today as day 100, day 94 gives 6
    // and passes, while day 93 gives 7 and fails.
    return newYear == oldYear && newDay - oldDay < 7
}

/**
 * 是否同一年
 */
private fun isSameYear(timeStamp: Long): Boolean {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = timeStamp
    val oldYear = calendar[Calendar.YEAR]
    // also moves the same Calendar to now and then reads YEAR from it.
    val newYear = calendar.also { it.timeInMillis = System.currentTimeMillis() }[Calendar.YEAR]
    return oldYear == newYear
}

/**
 * The formatter is built once, on first use, and shared by every parseDate call.
 */
private val dateFormat by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.CHINA) }
fun parseDate(dateStr: String): Long {
    return try {
        // The result is local midnight of that date in milliseconds; a parse failure or a null
        // result both give 0L, which callers cannot tell apart from the epoch itself.
        dateFormat.parse(dateStr)?.time ?: 0L
    } catch (_: Exception) {
        0L
    }
}

fun isDateLessThanCurrent(dateTime: String, pattern: String = "yyyy-MM-dd HH:mm:ss"): Boolean {
    val formatter = DateTimeFormatter.ofPattern(pattern)
    // A string that does not match the pattern throws DateTimeParseException here, since nothing
    // catches it.
    val checkTime = LocalDateTime.parse(dateTime, formatter)
    return checkTime.isBefore(LocalDateTime.now())
}
