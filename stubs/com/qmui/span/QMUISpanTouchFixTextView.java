/*
 * Stand-in for QMUI's span touch-fix text view (com.qmui.span): a TextView whose touchable spans
 * take taps on their own text while every other touch can go on to the parent. Called members only.
 */
package com.qmui.span;

import android.content.Context;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

public class QMUISpanTouchFixTextView extends AppCompatTextView {
    private boolean needForceEventToParent;

    public QMUISpanTouchFixTextView(Context context) {
        super(context);
    }

    public QMUISpanTouchFixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovementMethodDefault() {
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** With true the view itself is neither focusable nor clickable, so only spans keep taps. */
    public void setNeedForceEventToParent(boolean need) {
        needForceEventToParent = need;
        setFocusable(!need);
        setClickable(!need);
        setLongClickable(!need);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!(getText() instanceof Spannable) || getMovementMethod() == null) return super.onTouchEvent(event);
        boolean handled = getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);
        return needForceEventToParent ? handled : handled || super.onTouchEvent(event);
    }
}
