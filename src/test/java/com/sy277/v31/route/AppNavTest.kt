/*
 * Robolectric test of AppNav driving a NavHost that NavigationEffect builds with start route a. It
 * checks push, replace, the drop of a second back within 500 ms and clearing the stack down to one
 * route. A final back on the last entry must finish the activity.
 */
package com.sy277.v31.route

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.sy277.app2.jp.ComposeNodes.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppNavTest {
    @Test
    fun appNavMovesTheNavHost() {
        lateinit var nav: NavHostController
        val act = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        act.setContent {
            nav = rememberNavController()
            NavigationEffect(nav, "a") {
                composable("a") {}
                composable("b") {}
                composable("c") {}
            }
        }
        // idle() after each AppNav call lets the NavHost apply the command before the back stack
        // is read.
        idle()
        // Destinations without a route, such as the graph entry, are dropped, so only the pushed
        // screens are compared.
        fun stack() = nav.currentBackStack.value.mapNotNull { it.destination.route }

        AppNav.to("b"); idle()
        AppNav.to("c"); idle()
        assertEquals(listOf("a", "b", "c"), stack())
        AppNav.replace("b"); idle()
        // replace swaps the top c for b, leaving two b entries.
        assertEquals(listOf("a", "b", "b"), stack())
        // Waits past the 500 ms window so that the first back counts.
        Thread.sleep(600)
        AppNav.back(); idle()
        AppNav.back(); idle()
        assertEquals("the second back within 500 ms is dropped", listOf("a", "b"), stack())
        AppNav.offAllTo("c"); idle()
        assertEquals(listOf("c"), stack())
        Thread.sleep(600)
        AppNav.back(); idle()
        // A back with only c left finishes the activity instead of popping.
        assertTrue(act.isFinishing)
    }
}
