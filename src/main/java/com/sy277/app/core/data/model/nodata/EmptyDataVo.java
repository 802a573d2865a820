/*
 * Row data for BaseRecyclerAdapter. The setters return this, so a row can be built in one chain,
 * e.g. new EmptyDataVo(img).setLayout(2).setPaddingTop(40).
 */
package com.sy277.app.core.data.model.nodata;

/**
 * The placeholder row of an empty list: an image, a layout (1 fills the list, 2 wraps the image)
 * and a top padding in px.
 */
public class EmptyDataVo {
    public int resId;
    public int layout = 1;
    public int paddingTop;

    public EmptyDataVo(int resId) {
        this.resId = resId;
    }

    public EmptyDataVo setLayout(int layout) {
        this.layout = layout;
        return this;
    }

    public EmptyDataVo setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }
}
