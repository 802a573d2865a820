/*
 * Builds a horizontal row in code: a square icon, then a vertical pair of name lines that fill the
 * rest. setData fills them from a GameInfoVo.
 */
package com.sy277.v26.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.sy277.app.core.data.model.game.GameInfoVo

/**
 * One game in a list: its icon, its name and its second name.
 */
class GameItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val icon = AppCompatImageView(context)
    private val name = AppCompatTextView(context)
    private val subName = AppCompatTextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // This is 56dp in pixels: at density 2 it gives 112, and the names' start margin is 112 /
        // 5 = 22 by integer division.
        val side = (56 * resources.displayMetrics.density).toInt()
        addView(icon, LayoutParams(side, side))
        val names = LinearLayout(context)
        names.orientation = VERTICAL
        name.textSize = 15f
        subName.textSize = 12f
        names.addView(name)
        names.addView(subName)
        // A width of 0 with weight 1 gives the names all the width left after the icon and the
        // margin.
        val lp = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
        lp.marginStart = side / 5
        addView(names, lp)
    }

    fun setData(vo: GameInfoVo) {
        // Null names become empty text, so calling setData again always replaces the previous
        // game's names.
        name.text = vo.gamename_a ?: ""
        subName.text = vo.gamename_b ?: ""
        Glide.with(this).load(vo.gameicon).into(icon)
    }
}
