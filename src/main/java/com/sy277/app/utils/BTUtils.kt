/*
 * Reads the birth date as a yyyyMMdd integer and compares it with today's date in the same form.
 */
package com.sy277.app.utils

import java.util.Calendar

object BTUtils {
    /**
     * Whether the holder of a mainland ID number (18 digits, or the old 15) is under 18 today;
     * false for a number whose birth date cannot be read.
     */
    @JvmStatic
    fun isChild(idcard: String?): Boolean {
        val birth = when (idcard?.length) {
            18 -> idcard.substring(6, 14)
            15 -> "19" + idcard.substring(6, 12)
            else -> return false
        }.toIntOrNull() ?: return false
        val now = Calendar.getInstance()
        val today = now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH)
        // On the 18th birthday the difference is exactly 180000, so the holder counts as an adult
        // from that day; a day earlier it is below 180000.
        return today - birth < 180000
    }
}
