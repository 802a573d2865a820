/*
 * A plain ViewHolder that every row type returns from createViewHolder, so the adapter works with
 * a single holder type.
 */
package com.sy277.app.base.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The view holder of every AbsItemHolder row.
 */
public class AbsHolder extends RecyclerView.ViewHolder {

    public AbsHolder(View itemView) {
        super(itemView);
    }
}
