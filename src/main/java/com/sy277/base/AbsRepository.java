/*
 * Collects a repository's RxJava subscriptions in one CompositeDisposable, created on first use;
 * unDisposable disposes all of them.
 */
package com.sy277.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** A repository holds its requests' subscriptions until its view model is cleared. */
public abstract class AbsRepository {
    private CompositeDisposable disposables;

    public abstract void refreshApiService();

    protected void addDisposable(Disposable disposable) {
        if (disposables == null) disposables = new CompositeDisposable();
        disposables.add(disposable);
    }

    public void unDisposable() {
        // clear, unlike dispose, leaves the composite usable, so requests added afterwards are
        // still tracked.
        if (disposables != null) disposables.clear();
    }
}
