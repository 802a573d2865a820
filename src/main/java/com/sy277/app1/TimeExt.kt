/*
 * Formats with a new SimpleDateFormat per call, in the default locale and time zone.
 */
package com.sy277.app1

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Milliseconds since the epoch in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd".
 */
fun parseTime(ms: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(ms))

/**
 * Both functions would otherwise compile to a static parseTime(long, String), so this one gets
 * another JVM name.
 */
@JvmName("parseLongTime")
fun Long.parseTime(pattern: String): String = parseTime(this, pattern)
