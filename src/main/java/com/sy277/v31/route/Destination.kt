package com.sy277.v31.route

import androidx.navigation.NamedNavArgument

/**
 * 组件化路由配置类
 * @param path 页面路由地址
 * @param arguments 页面路由参数
 */
abstract class Destination(
    path: String,
    val arguments: List<NamedNavArgument> = emptyList()
) {
    /**
     * Computed once at construction; without arguments the route is the bare path.
     */
    val route: String = if (arguments.isEmpty()) path
    else path.appendArguments(arguments)
}
