/*
 * A public class that declares no fields or methods, so it holds no data.
 */
package com.sy277.app1.model.main.recommend;

public class XYGameVo {
}
