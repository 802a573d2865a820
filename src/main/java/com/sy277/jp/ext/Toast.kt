/*
 * Shows the receiver string as a toast through ToastT.
 */
package com.sy277.jp.ext

import com.sy277.app.core.tool.ToastT

fun String.toast() = ToastT.show(this)
