// Stand-in for MMKV's log level enum (com.tencent.mmkv): its native store cannot load under
// Robolectric, so the stub MMKV beside it logs nothing and this only names the levels.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}
