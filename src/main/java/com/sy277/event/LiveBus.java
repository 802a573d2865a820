/*
 * Keeps one MutableLiveData per channel name in a concurrent map, created on the first subscribe
 * or post. postEvent sets the value directly on the main thread and posts it from any other
 * thread, so observers always receive it on the main thread. LiveData keeps its last value, so a
 * later subscriber sees the latest event.
 */
package com.sy277.event;

import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Channels of LiveData named by a key and an optional tag (the channel is key + tag). Values
 * posted from any thread are delivered on the main thread.
 */
public class LiveBus {
    private static final LiveBus DEFAULT = new LiveBus();
    private final ConcurrentHashMap<String, MutableLiveData<Object>> channels = new ConcurrentHashMap<>();

    public static LiveBus getDefault() {
        return DEFAULT;
    }

    private static String name(Object key, String tag) {
        // An empty or null tag gives the key's text alone, so key "a" with tag "b" and key "ab"
        // with no tag share one channel.
        return TextUtils.isEmpty(tag) ? String.valueOf(key) : key + tag;
    }

    @SuppressWarnings("unchecked")
    public <T> MutableLiveData<T> subscribe(Object key, String tag) {
        // computeIfAbsent makes concurrent first calls receive the same channel.
        return (MutableLiveData<T>) channels.computeIfAbsent(name(key, tag), k -> new MutableLiveData<>());
    }

    public <T> MutableLiveData<T> subscribe(Object key, String tag, Class<T> type) {
        // type only steers the caller's type inference; no cast is checked at runtime.
        return subscribe(key, tag);
    }

    public void postEvent(Object key, Object value) {
        postEvent(key, null, value);
    }

    public void postEvent(Object key, String tag, Object value) {
        MutableLiveData<Object> channel = subscribe(key, tag);
        // postValue merges values posted before the main thread runs, so only the last of them
        // reaches observers.
        if (Looper.myLooper() == Looper.getMainLooper()) channel.setValue(value);
        else channel.postValue(value);
    }

    /** Drops the channel unless another live page still observes it. */
    public void clear(Object key) {
        // Only the untagged name of the key is looked up, and returning null from the function
        // removes that entry.
        channels.computeIfPresent(String.valueOf(key), (k, channel) -> channel.hasObservers() ? channel : null);
    }
}
