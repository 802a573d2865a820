/*
 * Each row is built from CODES in order, so the index the dialog reports points at the same pair.
 * A row reads as the name followed by the code with a plus, e.g. 日本 +81.
 */
package com.sy277.app1.utils

import android.app.AlertDialog
import android.content.Context

/**
 * The area-code picker of the real-name page: a list dialog that hands back the picked code as
 * digits, e.g. "852".
 */
class CountryCodeUtil {

    fun interface CountryCodeCallback {
        fun cb(code: String)
    }

    fun showAlertDialog(context: Context, callback: CountryCodeCallback) {
        AlertDialog.Builder(context)
            .setTitle("请选择区号")
            .setItems(CODES.map { "${it.first} +${it.second}" }.toTypedArray()) { dialog, which ->
                callback.cb(CODES[which].second)
                // The callback runs before this line, and only for a tapped row; closing the
                // dialog any other way calls nothing.
                dialog.dismiss()
            }
            .show()
    }

    companion object {
        val CODES = listOf(
            "中国香港" to "852", "中国澳门" to "853", "中国台湾" to "886", "日本" to "81", "韩国" to "82",
            "新加坡" to "65", "马来西亚" to "60", "泰国" to "66", "美国/加拿大" to "1", "英国" to "44", "澳大利亚" to "61",
        )
    }
}
