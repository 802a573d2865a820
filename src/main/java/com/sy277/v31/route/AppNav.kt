/*
 * Sends each navigation request to NavChannel as a NavIntent and logs it first. A back request is
 * dropped if it comes within 500 ms of the last accepted back.
 */
package com.sy277.v31.route

import android.util.Log

object AppNav : INav {
    // 记录上次执行的时间
    private var last = 0L

    // 页面跳转
    private fun navigate(destination: NavIntent) {
        Log.e("ROUTE", destination.toString())
        NavChannel.navigate(destination)
    }

    // 返回：防抖
    override fun back(route: String?, inclusive: Boolean) {
        val cur = System.currentTimeMillis()
        // Example: a back at 1200 ms after an accepted one at 1000 ms is ignored. It also leaves
        // last unchanged.
        if (cur - last < 500) return

        last = cur
        navigate(NavIntent.Back(route, inclusive))
    }

    override fun to(
        route: String,
        popUpToRoute: String?,
        inclusive: Boolean,
        isSingleTop: Boolean
    ) {
        navigate(NavIntent.To(route, popUpToRoute, inclusive, isSingleTop))
    }

    override fun replace(route: String, isSingleTop: Boolean) {
        navigate(NavIntent.Replace(route, isSingleTop))
    }

    override fun offAllTo(route: String) {
        navigate(NavIntent.OffAllTo(route))
    }
}
