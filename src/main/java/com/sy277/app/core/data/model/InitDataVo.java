/*
 * Nests two types, FubiaoVo and MenuItem, that carry no fields and serve as type names.
 */
package com.sy277.app.core.data.model;

/** The app's init data; its floating banner and the extra menu entries are kept in AppModel. */
public class InitDataVo {
    public static class FubiaoVo {
    }

    public static class MenuItem {
    }
}
