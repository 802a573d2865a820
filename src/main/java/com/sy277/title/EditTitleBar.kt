/*
 * Builds a title bar whose centre is a one-line editable field, with image and text squares
 * anchored to the start and end edges. initView creates every child, sets its constraints and
 * padding, and adds it. setEditTitleBar or setTitleBarWithColor must run after initView, since
 * they write to the lateinit views and would otherwise throw UninitializedPropertyAccessException.
 * Those setters fill in hint, colours, sizes, backgrounds and the click and text listeners, and
 * setRightPadding later adjusts the inner space of the right text square.
 */
package com.sy277.title

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import com.blankj.utilcode.util.AdaptScreenUtils
import com.blankj.utilcode.util.ScreenUtils

/**
 * Title bar with an editable centre field. The left image, right text and the two icons are fixed
 * squares of side itemSize; only the field sizes to its content.
 */
class EditTitleBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : TitleBar(context, attributeSet, defStyleAttr, defStyleRes) {

    /**
     * Shares the start square with leftImageView, using the same size and the same start, top and
     * bottom constraints.
     */
    private lateinit var leadIcon: AppCompatImageView
    /**
     * Shares the end square with rightTextView under the same constraints.
     */
    private lateinit var endIcon: AppCompatImageView
    private lateinit var leftImageView: AppCompatImageView
    private lateinit var centerEditText: AppCompatEditText
    private lateinit var rightTextView: AppCompatTextView

    /**
     * Side length in px of every square child, from 48pt. Padding of itemSize / 4 on each side leaves
     * half the side for the drawable.
     */
    val itemSize get() = AdaptScreenUtils.pt2Px(48f)
    /**
     * Width in px kept free of the edit field, 48pt plus 68pt, which is 116pt. As a getter it is
     * recomputed from the current pt adaptation on every read.
     */
    val reservedWidth get() = AdaptScreenUtils.pt2Px(48f + 68f)

    /**
     * Creates all five children in code. Each square is pinned top and bottom to the parent so it
     * sits vertically centred, and its start or end constraint decides the side.
     */
    override fun initView() {
        leftImageView = AppCompatImageView(mContext)
        val leftImageViewLP = LayoutParams(itemSize, itemSize)
        leftImageViewLP.startToStart = LayoutParams.PARENT_ID
        leftImageViewLP.topToTop = LayoutParams.PARENT_ID
        leftImageViewLP.bottomToBottom = LayoutParams.PARENT_ID
        leftImageView.layoutParams = leftImageViewLP
        // Integer division, so an itemSize of 150 px gives 37 px of padding and leaves 76 px for
        // the drawable.
        val padding = itemSize / 4
        leftImageView.setPadding(padding, padding, padding, padding)

        centerEditText = AppCompatEditText(mContext)
        val centerEditTextLP = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // With WRAP_CONTENT, pinning both start and end to the parent centres the field
        // horizontally while letting it grow with the typed text.
        centerEditTextLP.startToStart = LayoutParams.PARENT_ID
        centerEditTextLP.topToTop = LayoutParams.PARENT_ID
        centerEditTextLP.bottomToBottom = LayoutParams.PARENT_ID
        centerEditTextLP.endToEnd = LayoutParams.PARENT_ID
        centerEditText.layoutParams = centerEditTextLP
        centerEditText.maxLines = 1
        // Caps the field at the screen width less reservedWidth. For example, a 1080 px screen
        // where 116pt converts to 348 px gives a 732 px limit.
        centerEditText.maxWidth = ScreenUtils.getScreenWidth() - reservedWidth
        centerEditText.gravity = Gravity.CENTER
        // Fake bold is set on the paint, so later size and colour changes from the setters leave
        // it in place.
        centerEditText.paint.isFakeBoldText = true
        centerEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        centerEditText.setTextColor(Color.parseColor("#222222"))

        leadIcon = AppCompatImageView(mContext)
        val leadIconLP = LayoutParams(itemSize, itemSize)
        leadIconLP.startToStart = LayoutParams.PARENT_ID
        leadIconLP.topToTop = LayoutParams.PARENT_ID
        leadIconLP.bottomToBottom = LayoutParams.PARENT_ID
        leadIcon.layoutParams = leadIconLP
        leadIcon.setPadding(padding, padding, padding, padding)

        endIcon = AppCompatImageView(mContext)
        val endIconLP = LayoutParams(itemSize, itemSize)
        endIconLP.endToEnd = LayoutParams.PARENT_ID
        endIconLP.topToTop = LayoutParams.PARENT_ID
        endIconLP.bottomToBottom = LayoutParams.PARENT_ID
        endIcon.layoutParams = endIconLP
        endIcon.setPadding(padding, padding, padding, padding)

        rightTextView = AppCompatTextView(mContext)
        val rightTextViewLP = LayoutParams(itemSize, itemSize)
        rightTextViewLP.endToEnd = LayoutParams.PARENT_ID
        rightTextViewLP.topToTop = LayoutParams.PARENT_ID
        rightTextViewLP.bottomToBottom = LayoutParams.PARENT_ID
        rightTextView.layoutParams = rightTextViewLP
        rightTextView.setPadding(padding, padding, padding, padding)

        // Children draw in the order they are added, so leadIcon draws over leftImageView and
        // rightTextView over endIcon where their squares coincide.
        addView(leftImageView, leftImageViewLP)
        addView(centerEditText, centerEditTextLP)
        addView(leadIcon, leadIconLP)
        addView(endIcon, endIconLP)
        addView(rightTextView, rightTextViewLP)
    }

    /**
     * editHint and rightTxt are string resource ids. editListener is added, not swapped, so a
     * second call leaves both watchers attached. The bar background is set to white.
     */
    fun setEditTitleBar(
        editTxtColor: Int,
        editTxtSize: Float,
        editHint: Int,
        editHintColor: Int,
        editBgDrawable: Drawable,
        leftListener: View.OnClickListener,
        rightListener: View.OnClickListener,
        editListener: TextWatcher,
        rightTxt: Int,
        rightColor: Int,
        rightSize: Float,
        rightDrawable: Drawable
    ) {
        centerEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, editTxtSize)
        centerEditText.setTextColor(editTxtColor)
        centerEditText.hint = mContext.getText(editHint)
        centerEditText.setHintTextColor(editHintColor)
        centerEditText.addTextChangedListener(editListener)
        centerEditText.setBackgroundDrawable(editBgDrawable)

        leftImageView.setOnClickListener(leftListener)
        setBackgroundColor(Color.WHITE)

        rightTextView.setOnClickListener(rightListener)
        // The text has to fit inside the itemSize square minus its padding.
        rightTextView.setText(rightTxt)
        rightTextView.setTextColor(rightColor)
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightSize)
        rightTextView.setBackgroundDrawable(rightDrawable)
    }

    /**
     * Same steps as setEditTitleBar, then one more background call at the end.
     */
    fun setTitleBarWithColor(
        editTxtColor: Int,
        editTxtSize: Float,
        editHint: Int,
        editHintColor: Int,
        editBgDrawable: Drawable,
        @ColorInt bgColor: Int,
        leftListener: View.OnClickListener,
        rightListener: View.OnClickListener,
        editListener: TextWatcher,
        rightTxt: Int,
        rightColor: Int,
        rightSize: Float,
        rightDrawable: Drawable
    ) {
        centerEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, editTxtSize)
        centerEditText.setTextColor(editTxtColor)
        centerEditText.hint = mContext.getText(editHint)
        centerEditText.setHintTextColor(editHintColor)
        centerEditText.addTextChangedListener(editListener)
        centerEditText.setBackgroundDrawable(editBgDrawable)

        leftImageView.setOnClickListener(leftListener)
        setBackgroundColor(Color.WHITE)

        rightTextView.setOnClickListener(rightListener)
        rightTextView.setText(rightTxt)
        rightTextView.setTextColor(rightColor)
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightSize)
        rightTextView.setBackgroundDrawable(rightDrawable)

        // This last call decides the colour and replaces the white set above.
        setBackgroundColor(bgColor)
    }

    /**
     * Replaces the itemSize / 4 padding set in initView.
     */
    fun setRightPadding(pad: Int) {
        rightTextView.setPadding(pad, pad, pad, pad)
    }

    /**
     * With an itemSize of 144 px, a horizontal value of 40 px leaves 64 px of text width.
     */
    fun setRightPadding(horizontal: Int, vertical: Int) {
        rightTextView.setPadding(horizontal, vertical, horizontal, vertical)
    }
}
