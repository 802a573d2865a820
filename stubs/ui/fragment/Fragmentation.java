// Stand-in for the Fragmentation library's settings holder (ui.fragment fork): keeps the debug
// flag and the stack-view mode that the app sets at start.
package ui.fragment;

public class Fragmentation {
    private static final Fragmentation DEFAULT = new Fragmentation();
    private boolean debug;
    private int mode;

    public static Fragmentation getDefault() {
        return DEFAULT;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
