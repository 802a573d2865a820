/*
 * Turns a response body string into a status, a message and a data object, printing parse errors
 * instead of throwing them. Status and message each replace their "err" default only when present,
 * non-null and non-empty. Data replaces its null default only when it is a JSON object. Every
 * input yields a Resp, so callers must still check data for null.
 */
package com.fast.mob.model;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Resp {
    public String status;
    public String message;
    public JsonObject data;

    /**
     * These "err" defaults are what callers see when the body cannot be parsed at all.
     */
    public Resp() {
        this.status = "err";
        this.message = "err";
        this.data = null;
    }

    public Resp(String status, String message, JsonObject data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public static Resp parse(String body) {
        Resp resp = new Resp();

        try {
            // A body that is not valid JSON throws here, leaving every field at its default.
            JsonElement json = JsonParser.parseString(body);
            if (json != null && !json.isJsonNull()) {
                // A top-level array or primitive makes this throw, which gives the same
                // all-default result.
                JsonObject jobj = json.getAsJsonObject();
                if (jobj != null && !jobj.isJsonNull()) {
                    JsonElement status = jobj.get("status");
                    if (status != null && !status.isJsonNull()) {
                        String val = status.getAsString();
                        if (!TextUtils.isEmpty(val))
                            resp.status = val;
                    }

                    JsonElement message = jobj.get("message");
                    if (message != null && !message.isJsonNull()) {
                        String val = message.getAsString();
                        if (!TextUtils.isEmpty(val))
                            resp.message = val;
                    }

                    JsonElement data = jobj.get("data");
                    if (data != null && !data.isJsonNull()) {
                        // A data value that is an array or primitive throws here, but status and
                        // message already read are kept.
                        JsonObject val = data.getAsJsonObject();
                        if (!val.isJsonNull())
                            resp.data = val;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resp;
    }
}
