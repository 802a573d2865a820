/*
 * Base of the app's activities. It fixes their ViewModel type to AbsViewModel and adds two hooks:
 * getS reads texts through I18nHelper instead of the activity's resources, and onTitleChanged
 * copies the title into the layout.
 */
package com.sy277.app.base;

import android.widget.TextView;

import androidx.annotation.StringRes;

import com.sy277.app.R;
import com.sy277.app2.utils.I18nHelper;
import com.sy277.base.AbsLifecycleActivity;
import com.sy277.base.AbsViewModel;

/**
 * App activity base: texts in the app's language, and a title shown in the page's tv_title when
 * barControl() says the page shows one.
 */
public abstract class BaseActivity extends AbsLifecycleActivity<AbsViewModel> {

    public String getS(@StringRes int id) {
        return I18nHelper.getStr(id);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // findViewById gives null when the layout has no tv_title, so pages without one are
        // skipped.
        TextView tv = findViewById(R.id.tv_title);
        if (tv != null && barControl().showTitle) {
            tv.setText(title);
        }
    }
}
