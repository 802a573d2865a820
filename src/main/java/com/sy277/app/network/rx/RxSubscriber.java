/*
 * Adapts an RxJava observer to the app's two callbacks plus an optional OnCallback listener, and
 * keeps the request's parameters for subclasses. The listener must be set before subscribing,
 * because onStart runs at subscription and sends onBefore.
 */
package com.sy277.app.network.rx;

import com.sy277.app.core.inner.OnCallback;

import java.util.Map;

import io.reactivex.observers.DisposableObserver;

/**
 * The observer of an API request. onSuccess gets the answer whatever its state; a network or
 * parse failure goes to onFailure and to the listener's onFailure. The listener hears onAfter
 * when the request has ended either way.
 */
public abstract class RxSubscriber<T> extends DisposableObserver<T> {
    protected final Map<String, ?> params;
    private OnCallback listener;

    public RxSubscriber(Map<String, ?> params) {
        this.params = params;
    }

    public RxSubscriber<T> addListener(OnCallback listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onStart() {
        if (listener != null) listener.onBefore();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // A null message falls back to toString, so onFailure never gets null. The subclass hears
        // first, then the listener, then onAfter.
        String msg = e.getMessage() != null ? e.getMessage() : e.toString();
        onFailure(msg);
        if (listener != null) {
            listener.onFailure(msg);
            listener.onAfter();
        }
    }

    @Override
    public void onComplete() {
        // RxJava ends a stream with either onError or onComplete, never both, so onAfter reaches
        // the listener once.
        if (listener != null) listener.onAfter();
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String msg);
}
