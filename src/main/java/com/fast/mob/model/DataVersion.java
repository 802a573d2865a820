/*
 * Reads the "version" number from a JSON object into a record, keeping 0 when it cannot be read;
 * failures are printed, not thrown.
 */
package com.fast.mob.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DataVersion {
    public long version;

    public DataVersion() {
        this.version = 0L;
    }

    public DataVersion(long version) {
        this.version = version;
    }

    public static DataVersion parse(JsonObject data) {
        DataVersion dataVersion = new DataVersion();

        try {
            JsonElement version = data.get("version");
            // A missing key makes get return null, so this call throws and is caught, leaving
            // version at 0.
            if (!version.isJsonNull())
                dataVersion.version = version.getAsLong();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataVersion;
    }
}
