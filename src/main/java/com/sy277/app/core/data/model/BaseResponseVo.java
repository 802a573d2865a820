/*
 * Adds a typed data field to the state and message that BaseVo holds. Each subclass fixes T, e.g.
 * to JsonElement.
 */
package com.sy277.app.core.data.model;

/** An answer with its data. */
public class BaseResponseVo<T> extends BaseVo {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
