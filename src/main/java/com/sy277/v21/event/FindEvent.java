/*
 * Carries the tab to show; server() builds one for SERVER, tab 1.
 */
package com.sy277.v21.event;

/** Asks the find page to show one of its tabs. */
public class FindEvent {
    public static final int SERVER = 1;

    public final int tab;

    public FindEvent(int tab) {
        this.tab = tab;
    }

    public static FindEvent server() {
        return new FindEvent(SERVER);
    }
}
