/*
 * Opens a page whose whole content is one centred line of text, built from recharge_page_absent
 * with the name 会员中心.
 */
package com.sy277.jp.page.plus

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sy277.app.R

/**
 * 会员中心: its content is not part of this program; the page names itself.
 */
class JPPlusActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = getString(R.string.recharge_page_absent, "会员中心")
        })
    }

    companion object {
        @JvmStatic
        fun jump(c: Context) {
            // FLAG_ACTIVITY_NEW_TASK lets jump start the page from any Context, including one that
            // is not an Activity.
            c.startActivity(Intent(c, JPPlusActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
