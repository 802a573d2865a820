/*
 * Hosts the NavHost and, while it is composed, collects intents from NavChannel. Each intent is
 * applied to the controller.
 */
package com.sy277.v31.route

import android.app.Activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

/**
 * 生成路由框架构
 * @param controller NavHostController
 * @param startDestination 起始路由
 * @param builder 路由注册配置
 */
@Composable
fun NavigationEffect(
    controller: NavHostController = rememberNavController(),
    startDestination: String,
    builder: NavGraphBuilder.() -> Unit
) {
    val activity = LocalContext.current as? Activity
    val flow = NavChannel.navChannel

    // The collector restarts if the activity, controller or flow changes. Intents sent while no
    // collector is running stay buffered in the channel.
    LaunchedEffect(activity, controller, flow) {
        // 将路由意图分发给导航控制器
        flow.collect { intent ->
            when (intent) {
                is NavIntent.Back -> {
                    val route = intent.route
                    if (route != null) {
                        controller.popBackStack(route, intent.inclusive)
                    } else if (!controller.popBackStack()) {
                        activity?.finish()
                    }
                }
                is NavIntent.To -> controller.navigate(intent.route) {
                    launchSingleTop = intent.isSingleTop
                    intent.popUpToRoute?.let { popUpTo(it) { inclusive = intent.inclusive } }
                }
                is NavIntent.Replace -> controller.navigate(intent.route) {
                    launchSingleTop = intent.isSingleTop
                    // Pops the current entry before navigating so the new route takes its place.
                    // If there is no current route, nothing is popped.
                    controller.currentBackStackEntry?.destination?.route?.let {
                        popUpTo(it) { inclusive = true }
                    }
                }
                is NavIntent.OffAllTo -> controller.navigate(intent.route) {
                    // Popping up to the graph's own id, inclusively, clears the whole back stack
                    // and leaves only the new route.
                    popUpTo(controller.graph.id) { inclusive = true }
                }
                else -> {}
            }
        }
    }
    NavHost(
        navController = controller,
        startDestination = startDestination,
        builder = builder
    )
}
