/*
 * Holds the key strings, grouped by feature, for stored settings and cached objects: privacy and
 * returning-user dialogs, per-game install options, in-app browser state, sign-in, verification,
 * cached user and cloud-game data, downloads and search. Each entry is a const val, so Kotlin
 * inlines the string wherever it is used. Entries are told apart by their string values, not by
 * constant names, so every value must stay distinct.
 */
package com.sy277.app.config

object MmkvKeys {
    const val APP_FIRST_USER_PRIVACY_POLICY = "APP_FIRST_USER_PRIVACY_POLICY"//是否第一次打开隐私协议
    /**
     * The value is lowercase and differs in form from the constant name. Only the string value
     * acts as the key.
     */
    const val IS_MOBILE_LOGIN = "is_mobile_login"//是否手机号登录
    const val NEW_USER_COME_BACK = "NEW_USER_COME_BACK"//新用户回归
    const val NOT_SHOW_NEW_USER_DIALOG = "NOT_SHOW_NEW_USER_DIALOG"//新用户回归弹窗不再显示
    const val SHOW_OLD_USER_BACK = "SHOW_OLD_USER_BACK"//老用户回归弹窗不再显示
    const val APP_POP_LASTTIME_S = "APP_POP_LASTTIME_S"

    /**
     * These three values end with an underscore, so appending text to one gives a separate key for
     * each suffix.
     */
    const val APK_EXTENDS_SIGNATURE_KEY = "apk_extends_signature_key_"//签名权限
    const val APK_EXTENDS_ORIENTATION_KEY = "apk_extends_orientation_key_"//打开游戏显示方向
    const val APK_EXTENDS_INSTALL_KEY = "apk_extends_install_key_"//安装新版本游戏

    const val POP_INDEX = "pop_index"//首页弹窗图当前索引
    const val BROWSER_IS_H5_GAME = "BROWSER_IS_H5_GAME"//浏览器是否是H5游戏 是>1 否0
    const val BROWSER_URL = "BROWSER_URL"//浏览器地址
    const val BROWSER_GASH = "BROWSER_GASH"//浏览器是否在游戏角度

    const val BROWSER_GAME_NAME = "BROWSER_GAME_NAME"//浏览器游戏名
    const val BROWSER_GAME_ID = "BROWSER_GAME_ID"//浏览器游戏id
    const val TODAY_SIGNED = "TODAY_SIGNED"//签到过了
    /**
     * The constant name and its value differ here. Renaming the constant keeps the same key, while
     * editing the string makes a new one.
     */
    const val SIGNLASTDATE = "SIGN_LAST_DATE"//上次签到日期

    const val IS_VIDEO_OPEN = "IS_VIDEO_OPEN"//是否需要vip才能观看视频和链接
    const val HAS_FORCE_CERTIFICATE_BY_MOBILE = "HAS_FORCE_CERTIFICATE_BY_MOBILE"//是否已经实名认证
    const val IS_STORE_APP = "IS_STORE_APP"//是不是应用宝用户
    const val IS_CHINA_IP_INT = "IS_CHINA_IP_INT"//是不是国内id  1是 2不是  默认是
    const val NEED_FORCE_CERTIFICATE_BY_MOBILE = "NEED_FORCE_CERTIFICATE_BY_MOBILE"//是否需要实名认证
    const val CACHE_INIT = "CACHE_INIT"//缓存的init对象
    const val CG_USER_INFO = "CG_USER_INFO"//缓存的云游戏用户信息
    const val CG_STREAM_PROFILE = "CG_STREAM_PROFILE"//缓存的云游戏流信息
    const val DIALOG_USER_PRIVACY_POLICY = "DIALOG_USER_PRIVACY_POLICY"//显示隐私协议对话框，不再显示

    const val CACHE_USER = "CACHE_USER"//缓存的用户对象
    const val CACHE_USER_INFO = "CACHE_USER_INFO"//缓存的用户信息对象
    const val LANGUAGE = "LANGUAGE"//缓存语言类型

    const val MESSAGE_TIMES = "MESSAGE_TIMES"//消息列表， 压缩

    const val GAME_DETAIL_TAB_INDEX = "GAME_DETAIL_TAB_INDEX"
    const val NEW_GAME_BOOK_CLICK = "NEW_GAME_BOOK_CLICK"
    const val GAME_DETAIL_BOOK_STATUS = "GAME_DETAIL_BOOK_STATUS"
    const val GAME_DETAIL_BOOK = "GAME_DETAIL_BOOK"
    /**
     * Like the APK_EXTENDS keys, this value ends with an underscore, so it works as a prefix
     * joined with further text.
     */
    const val COLOR_BANNER= "COLOR_BANNER_" //游戏花样点点颜色信息

    const val NEW_VERSION_UPDATE = "NEW_VERSION_UPDATE"//版本更新

    const val DOWNLOAD_ON_5G = "DOWNLOAD_ON_5G"//默认情况下在wifi和数据流量不用下载提示
    const val DOWNLOAD_MODE_INIT = "DOWNLOAD_MODE_INIT"//如果是默认方式，不再弹出选择会系统/引用方式下载弹窗
    const val DOWNLOAD_MODE_SYSTEM = "DOWNLOAD_MODE_SYSTEM"//是否使用系统方式下载
    /**
     * The value shares nothing with the constant's name, so search for this string when tracing
     * where the entry is used.
     */
    const val DOWNLOAD_NEED_LOGIN = "unlogin_download_open"//未登录是否允许下载

    const val HARMONY_SHORTCUT_PERMISSION = "harmony_os_shortcut_permission"//应用角标权限

    const val STORE_FAILED_SHOW_TIME = "STORE_FAILED_SHOW_TIME"
    const val DOWNLOAD_DIALOG_SHOW = "DOWNLOAD_DIALOG_SHOW"//下载弹窗是否显示
    const val DOWNLOAD_DIALOG_METHOD = "DOWNLOAD_DIALOG_METHOD"//下载方式弹窗
    const val LAST_PAY_COMPLETE_TIME = "LAST_PAY_COMPLETE_TIME" //最后一次下单时间，主要用来取短视频已充值玩其他游戏数据用
    const val SEARCH_HISTORY = "SEARCH_HISTORY" //搜索记录
    const val SEARCH_TEXT = "SEARCH_TEXT" //游戏搜索热词
    const val SEARCH_TEXT_TIME = "SEARCH_TEXT_TIME" //游戏搜索热词更新时间
    const val IS_STORAGE_SHOWED_LOGIN = "IS_STORAGE_SHOWED_LOGIN"//首次登录回收游戏提示弹窗
    const val IS_STORAGE_SHOWED_KEFU = "IS_STORAGE_SHOWED_KEFU"//首次打开客服弹窗提示
    const val IS_STORAGE_SHOWED_CAMERA = "IS_STORAGE_SHOWED_CAMERA"//首次打开客服上传图片，拍照

    const val IS_USER_CLOSE_CLOUD_GAME_POPUP = "is_user_close_cloud_game_popup"

}
