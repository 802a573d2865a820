/*
 * Declares VideoItemBean, which has no fields or methods of its own.
 */
package com.sy277.v21.data;

public class VideoItemBean {
}
