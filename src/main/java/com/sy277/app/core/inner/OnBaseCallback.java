/*
 * An abstract adapter of OnCallback, leaving onSuccess for subclasses to implement.
 */
package com.sy277.app.core.inner;

public abstract class OnBaseCallback<T> implements OnCallback<T> {
}
