/*
 * Lets each subclass build a title bar's children in initView.
 */
package com.sy277.title

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Base of the title bars: a ConstraintLayout whose children the subclass builds in initView,
 * called once from this constructor.
 */
abstract class TitleBar(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : ConstraintLayout(context, attributeSet, defStyleAttr, defStyleRes) {

    protected val mContext: Context = context

    init {
        // initView runs inside this constructor, before any subclass property initializer. It must
        // not read subclass fields that those initializers set.
        initView()
    }

    abstract fun initView()
}
