/*
 * Subclasses supply a layout, build a holder from the inflated view and bind one item. The adapter
 * calls these in that order, chosen by the view-type index. Row code reaches the owning list page
 * through _mFragment, which stays null until setTag delivers it.
 */
package com.sy277.app.base.holder;

import android.content.Context;
import android.view.View;

import com.sy277.app.R;
import com.sy277.app.base.BaseListFragment;
import com.sy277.app2.utils.I18nHelper;

/**
 * One row type of a BaseRecyclerAdapter: its layout, its view holder and how an item binds to it.
 * The adapter hands it the fragment set under R.id.tag_fragment as _mFragment.
 */
public abstract class AbsItemHolder<T, VH extends AbsHolder> {

    protected Context mContext;
    protected BaseListFragment _mFragment;

    public AbsItemHolder(Context context) {
        mContext = context;
    }

    public abstract int getLayoutResId();

    public abstract VH createViewHolder(View view);

    public abstract void onBindViewHolder(VH holder, T item);

    public void setTag(int key, Object tag) {
        // Other keys are ignored. Under this key the tag must be a BaseListFragment, or the cast
        // throws ClassCastException.
        if (key == R.id.tag_fragment) {
            _mFragment = (BaseListFragment) tag;
        }
    }

    protected String getS(int id) {
        return I18nHelper.getStr(id);
    }
}
