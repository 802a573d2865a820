/*
 * Passed to the repositories' post calls; only onSuccess is required, and the other hooks default
 * to nothing.
 */
package com.sy277.app.core.inner;

/** A request's result. The hooks around it are optional. */
public interface OnCallback<T> {
    void onSuccess(T data);

    default void onBefore() {
    }

    default void onFailure(String msg) {
    }

    default void onAfter() {
    }
}
