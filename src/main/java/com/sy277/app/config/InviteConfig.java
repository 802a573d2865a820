/*
 * One static, mutable int shared by all callers. It is 1 until something assigns it.
 */
package com.sy277.app.config;

public class InviteConfig {
    /** The kind of invitation the share data is asked for. */
    public static int invite_type = 1;
}
