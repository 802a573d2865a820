/*
 * Maps each item to a row type by the index of its exact class in the Builder's class list. The
 * holder at the same index inflates and binds that row. bind fills the two lists in pairs, so
 * index i of classes always matches index i of holders. The data methods change the list without
 * notifying, so callers call notifyDataSetChanged after their adds.
 */
package com.sy277.app.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.AbsItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of mixed items: each item's class picks the AbsItemHolder bound to it in the Builder.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<AbsHolder> {

    // Holds exact classes: indexOf compares Class objects, so a subclass of a bound class is not
    // found.
    private final List<Class<?>> classes;
    private final List<AbsItemHolder> holders;
    private final List<Object> data = new ArrayList<>();

    private BaseRecyclerAdapter(List<Class<?>> classes, List<AbsItemHolder> holders) {
        this.classes = classes;
        this.holders = holders;
    }

    public BaseRecyclerAdapter<T> setTag(int key, Object tag) {
        // Every holder receives the tag. For example, R.id.tag_fragment gives each AbsItemHolder
        // its fragment.
        for (AbsItemHolder holder : holders) {
            holder.setTag(key, tag);
        }
        return this;
    }

    public void clear() {
        data.clear();
    }

    public void addData(Object item) {
        data.add(item);
    }

    public void addAllData(List<?> items) {
        data.addAll(items);
    }

    // This is the same list the adapter shows, not a copy, so changes need a notify call.
    public List<Object> getData() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        // Every item's exact class must be bound in the Builder. An unbound class gives -1, for
        // which there is no holder.
        return classes.indexOf(data.get(position).getClass());
    }

    @NonNull
    @Override
    public AbsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AbsItemHolder holder = holders.get(viewType);
        // With attachToRoot set to false, RecyclerView attaches the row itself, and parent only
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(holder.getLayoutResId(), parent, false);
        return holder.createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AbsHolder holder, int position) {
        // The view type is worked out again from the item, and the holder at that index binds it.
        holders.get(getItemViewType(position)).onBindViewHolder(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Builder<T> {
        private final List<Class<?>> classes = new ArrayList<>();
        private final List<AbsItemHolder> holders = new ArrayList<>();

        /**
         * Binding the same class twice keeps both pairs, but indexOf only ever finds the first.
         */
        public Builder<T> bind(Class<?> clazz, AbsItemHolder<?, ?> holder) {
            classes.add(clazz);
            holders.add(holder);
            return this;
        }

        public BaseRecyclerAdapter<T> build() {
            // The adapter keeps the builder's own lists, so later bind calls on this builder also
            // change the adapter.
            return new BaseRecyclerAdapter<>(classes, holders);
        }
    }
}
