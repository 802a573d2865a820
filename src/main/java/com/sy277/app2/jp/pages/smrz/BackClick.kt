/*
 * Closes the given activity; a null activity does nothing.
 */
package com.sy277.app2.jp.pages.smrz

import android.app.Activity

/**
 * The real-name page's back button: closes the page.
 */
fun backClick(activity: Activity?) {
    activity?.finish()
}
