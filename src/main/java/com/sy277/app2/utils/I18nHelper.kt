/*
 * Resolves the app's locale each time it is needed: a saved language tag wins, otherwise the
 * system locale captured earlier. onAttach wraps a context so its resources use that locale.
 * getStr and getStr1 read strings from the application set by init, or from BaseApp.instance()
 * before init has run.
 */
package com.sy277.app2.utils

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import com.sy277.app.BaseApp
import com.tencent.mmkv.MMKV
import java.util.Locale

/**
 * The app's language: the one saved under MMKV "LANGUAGE" (a language tag), else the system's.
 * Strings are read through the application, in that language.
 */
object I18nHelper {
    /**
     * Captured at class load; a later change of the system language is seen only after
     * saveSystemCurrentLanguage is called again.
     */
    private var systemLocale: Locale = Locale.getDefault()
    private var app: Application? = null

    @JvmStatic
    fun saveSystemCurrentLanguage() {
        systemLocale = Locale.getDefault()
    }

    private fun appLocale(): Locale {
        val saved = try {
            MMKV.defaultMMKV().decodeString("LANGUAGE", null)
        } catch (e: IllegalStateException) {
            null
        }
        return if (saved.isNullOrEmpty()) systemLocale else Locale.forLanguageTag(saved)
    }

    /** The context to attach: base itself when it already has the app's language. */
    @JvmStatic
    fun onAttach(context: Context): Context {
        val locale = appLocale()
        // Comparing with the first configured locale avoids building a new context when nothing
        // would change; with a saved tag ja on a device already set to ja, the context is returned
        // as is.
        if (context.resources.configuration.locales[0] == locale) return context
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    @JvmStatic
    fun getStr(id: Int): String = (app ?: BaseApp.instance()).getString(id)

    @JvmStatic
    fun getStr1(id: Int, vararg args: Any?): String = (app ?: BaseApp.instance()).getString(id, *args)
}
