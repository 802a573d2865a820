// Stand-in for MMKV (com.tencent.mmkv), whose native store cannot load under Robolectric: a small
// key-value store kept in one file under the app's files dir, written at every change. It offers
// SharedPreferences with its Editor and the encode/decode members the app calls.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    private static File rootDir;
    private static MMKV defaultInstance;

    private final File file;
    private final HashMap<String, Object> values;

    @SuppressWarnings("unchecked")
    private MMKV(File file) {
        this.file = file;
        HashMap<String, Object> read = new HashMap<>();
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                read = (HashMap<String, Object>) in.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        values = read;
    }

    /** Sets the store's folder (files/mmkv) and returns its path; the next defaultMMKV reads it afresh. */
    public static synchronized String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        defaultInstance = null;
        return rootDir.getAbsolutePath();
    }

    /**
     * Does nothing here; MMKV sets the level of its native log.
     */
    public static void setLogLevel(MMKVLogLevel level) {
    }

    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        if (defaultInstance == null) defaultInstance = new MMKV(new File(rootDir, "mmkv.default"));
        return defaultInstance;
    }

    private synchronized Object get(String key) {
        return values.get(key);
    }

    private synchronized MMKV put(String key, Object value) {
        if (value == null) values.remove(key);
        else values.put(key, value);
        return save();
    }

    private synchronized MMKV save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    private <T> T read(String key, Class<T> type, T defValue) {
        Object value = get(key);
        return type.isInstance(value) ? type.cast(value) : defValue;
    }

    // --- MMKV's own members ---

    public boolean encode(String key, boolean value) { put(key, value); return true; }

    public boolean encode(String key, int value) { put(key, value); return true; }

    public boolean encode(String key, long value) { put(key, value); return true; }

    public boolean encode(String key, float value) { put(key, value); return true; }

    public boolean encode(String key, String value) { put(key, value); return true; }

    public boolean decodeBool(String key) { return decodeBool(key, false); }

    public boolean decodeBool(String key, boolean defValue) { return read(key, Boolean.class, defValue); }

    public int decodeInt(String key) { return decodeInt(key, 0); }

    public int decodeInt(String key, int defValue) { return read(key, Integer.class, defValue); }

    public String decodeString(String key) { return decodeString(key, null); }

    public String decodeString(String key, String defValue) { return read(key, String.class, defValue); }

    public boolean containsKey(String key) { return contains(key); }

    public void removeValueForKey(String key) { put(key, null); }

    // --- SharedPreferences ---

    @Override
    public synchronized Map<String, ?> getAll() { return new HashMap<>(values); }

    @Override
    public String getString(String key, String defValue) { return read(key, String.class, defValue); }

    @Override
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defValues) { return read(key, Set.class, defValues); }

    @Override
    public int getInt(String key, int defValue) { return read(key, Integer.class, defValue); }

    @Override
    public long getLong(String key, long defValue) { return read(key, Long.class, defValue); }

    @Override
    public float getFloat(String key, float defValue) { return read(key, Float.class, defValue); }

    @Override
    public boolean getBoolean(String key, boolean defValue) { return read(key, Boolean.class, defValue); }

    @Override
    public synchronized boolean contains(String key) { return values.containsKey(key); }

    @Override
    public Editor edit() { return this; }

    /**
     * This and the unregister call below ignore the listener, so no change is ever reported; MMKV
     * throws UnsupportedOperationException for both.
     */
    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    }

    // --- SharedPreferences.Editor: every change is written at once ---

    @Override
    public Editor putString(String key, String value) { return put(key, value); }

    @Override
    public Editor putStringSet(String key, Set<String> values) { return put(key, values == null ? null : new HashSet<>(values)); }

    @Override
    public Editor putInt(String key, int value) { return put(key, value); }

    @Override
    public Editor putLong(String key, long value) { return put(key, value); }

    @Override
    public Editor putFloat(String key, float value) { return put(key, value); }

    @Override
    public Editor putBoolean(String key, boolean value) { return put(key, value); }

    @Override
    public Editor remove(String key) { return put(key, null); }

    @Override
    public synchronized Editor clear() {
        values.clear();
        return save();
    }

    /**
     * Each put has already written the file, so commit only returns true and apply does nothing;
     * MMKV's commit and apply sync its file first.
     */
    @Override
    public boolean commit() { return true; }

    @Override
    public void apply() {
    }
}
