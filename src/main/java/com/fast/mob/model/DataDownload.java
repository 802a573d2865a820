/*
 * Parses a JSON object into a download record holding a number and two optional strings. Each
 * field defaults to 0 or null when it is missing, JSON null or an empty string. Errors are printed
 * rather than thrown, so parse always returns a record, possibly only partly filled.
 */
package com.fast.mob.model;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DataDownload {
    public long current;
    public String full;
    public String patch;

    public DataDownload() {
        this.current = 0L;
        this.full = null;
        this.patch = null;
    }

    public DataDownload(long current, String full, String patch) {
        this.current = current;
        this.full = full;
        this.patch = patch;
    }

    public static DataDownload parse(JsonObject data) {
        DataDownload download = new DataDownload();

        try {
            JsonElement current = data.get("current");
            if (current != null && !current.isJsonNull())
                download.current = current.getAsLong();

            JsonElement full = data.get("full");
            if (full != null && !full.isJsonNull()) {
                String vfull = full.getAsString();
                // An empty string is treated like an absent one, so full stays null rather than
                // holding "".
                if (!TextUtils.isEmpty(vfull))
                    download.full = vfull;
            }

            JsonElement patch = data.get("patch");
            if (patch != null && !patch.isJsonNull()) {
                String vpatch = patch.getAsString();
                if (!TextUtils.isEmpty(vpatch))
                    download.patch = vpatch;
            }
        } catch (Exception e) {
            // A null data object, a non-numeric current, or a full or patch that is an object or
            // array throws here. Fields set before the failure keep their values.
            e.printStackTrace();
        }

        return download;
    }
}
