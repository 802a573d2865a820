/*
 * Builds a plain title bar with a back-arrow square at the start and a single-line bold title
 * across the width between side margins. initView creates both views, keeps their layout params in
 * module-visible fields and inserts the views at child indexes 0 and 1. setTitleBar or
 * setTitleBarWithColor must follow, since they read those lateinit views. The class is open, so
 * subclasses can override initView or reuse the fields.
 */
package com.sy277.title

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import com.blankj.utilcode.util.AdaptScreenUtils
import lib.core.R

open class SimpleTitleBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : TitleBar(context, attributeSet, defStyleAttr, defStyleRes) {

    internal lateinit var leftImageViewLP: LayoutParams
    internal lateinit var leftImageView: AppCompatImageView
    internal lateinit var centerTextView: AppCompatTextView
    internal lateinit var centerTextViewLP: LayoutParams

    /**
     * Back button side in px, from 48pt. With backPadding on each side the icon gets 24pt.
     */
    val backSize get() = AdaptScreenUtils.pt2Px(48f)
    /**
     * Applied on all four sides of the back button.
     */
    val backPadding get() = AdaptScreenUtils.pt2Px(12f)
    /**
     * At 60pt, the start margin clears the 48pt back button by 12pt, and the equal end margin
     * keeps the title centred.
     */
    val titleMargin get() = AdaptScreenUtils.pt2Px(60f)

    override fun initView() {
        leftImageViewLP = LayoutParams(backSize, backSize)
        leftImageViewLP.startToStart = LayoutParams.PARENT_ID
        leftImageViewLP.topToTop = LayoutParams.PARENT_ID
        leftImageViewLP.bottomToBottom = LayoutParams.PARENT_ID

        leftImageView = AppCompatImageView(mContext)
        leftImageView.setImageResource(R.mipmap.back_black)
        leftImageView.setPadding(backPadding, backPadding, backPadding, backPadding)
        leftImageView.layoutParams = leftImageViewLP
        leftImageView.setBackgroundColor(Color.TRANSPARENT)

        centerTextViewLP = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        centerTextViewLP.setMarginStart(titleMargin)
        centerTextViewLP.setMarginEnd(titleMargin)
        centerTextViewLP.startToStart = LayoutParams.PARENT_ID
        centerTextViewLP.topToTop = LayoutParams.PARENT_ID
        centerTextViewLP.bottomToBottom = LayoutParams.PARENT_ID
        centerTextViewLP.rightToRight = LayoutParams.PARENT_ID

        centerTextView = AppCompatTextView(mContext)
        centerTextView.layoutParams = centerTextViewLP
        centerTextView.maxLines = 1
        centerTextView.gravity = Gravity.CENTER
        centerTextView.paint.isFakeBoldText = true
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        centerTextView.setTextColor(Color.parseColor("#222222"))


        // The title goes in at index 0 so that the back button, at index 1, draws above it.
        addView(centerTextView, 0, centerTextViewLP)
        addView(leftImageView, 1, leftImageViewLP)
    }

    /**
     * txt is a string resource id. This keeps the black icon and dark text from initView.
     */
    fun setTitleBar(txt: Int, listener: View.OnClickListener) {
        centerTextView.text = mContext.getText(txt)
        leftImageView.setOnClickListener(listener)
        setBackgroundColor(Color.WHITE)
    }

    /**
     * Calling setTitleBar afterwards changes only the text, listener and background, so the white
     * text and icon remain.
     */
    fun setTitleBarWithColor(
        txt: Int, @ColorInt bg: Int,
        listener: View.OnClickListener
    ) {
        centerTextView.text = mContext.getText(txt)
        centerTextView.setTextColor(Color.WHITE)
        leftImageView.setImageResource(R.mipmap.back_white)
        leftImageView.setOnClickListener(listener)
        setBackgroundColor(bg)
    }

}
