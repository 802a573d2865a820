/*
 * Hosts the game detail as a ComposeView that draws GameDetailContent for gameId in the fragment's
 * activity. newInstance writes the three arguments under the same keys the getters read. With no
 * arguments bundle, the getters give 0, 1 and false. A bundle that lacks a key gives Bundle's own
 * 0 or false, so gameType is 1 only when arguments is null.
 */
package com.sy277.app1.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import ui.fragment.SupportFragment

/**
 * The game detail page of one game. It holds its arguments; its content comes from the game
 * detail pieces.
 */
class GameDetailFragment : SupportFragment() {

    val gameId: Int get() = arguments?.getInt("gameid") ?: 0
    val gameType: Int get() = arguments?.getInt("game_type") ?: 1
    val flag: Boolean get() = arguments?.getBoolean("flag") ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { GameDetailContent(requireActivity(), gameId) } }

    companion object {
        fun newInstance(gameId: Int, gameType: Int, flag: Boolean) = GameDetailFragment().apply {
            arguments = Bundle().apply {
                putInt("gameid", gameId)
                putInt("game_type", gameType)
                putBoolean("flag", flag)
            }
        }
    }
}
