/*
 * Copies each country code chosen in the picker into the areaCode Compose state, so any UI reading
 * it recomposes.
 */
package com.sy277.app2.jp.pages.smrz

import androidx.compose.runtime.MutableState
import com.sy277.app1.utils.CountryCodeUtil

class AuthFormCardCountryCallback(
    private val areaCode: MutableState<String>
): CountryCodeUtil.CountryCodeCallback {
    override fun cb(code: String) {
        areaCode.value = code
    }
}
