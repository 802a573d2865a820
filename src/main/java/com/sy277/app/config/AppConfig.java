/*
 * Holds one static, mutable value for the whole process, which is 0 until code sets it.
 */
package com.sy277.app.config;

public class AppConfig {
    /** Wall-clock time at which the app finished its start work. */
    public static long TIME_STAMP = 0;
}
