/*
 * Holds OAID for the whole process; it is empty until something assigns it.
 */
package com.sy277.v33.utils

/** The device's advertising id (OAID), once the analytics SDK has reported it. */
object DeviceUtils {
    var OAID: String = ""
}
