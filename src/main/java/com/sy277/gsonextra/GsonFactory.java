/*
 * Hands out one shared Gson instance, built once at class load, so every caller gets the same
 * settings.
 */
package com.sy277.gsonextra;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

public class GsonFactory {
    // Numbers read into untyped fields keep their text, so a parsed answer written back to JSON
    // gives the same numbers (1, not 1.0).
    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER)
            .create();

    public static Gson getSingletonGson() {
        return GSON;
    }
}
