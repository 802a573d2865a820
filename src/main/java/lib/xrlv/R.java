package lib.xrlv;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int indicator = 2130969379;
        public static int indicator_color = 2130969394;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int textandiconmargin = 2131166324;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_pulltorefresh_arrow = 2131231416;
    }

    public static final class id {
        private id() {
        }

        public static int header_refresh_time_container = 2131362600;
        public static int last_refresh_time = 2131362893;
        public static int listview_header_arrow = 2131362921;
        public static int listview_header_content = 2131362922;
        public static int listview_header_progressbar = 2131362923;
        public static int listview_header_text = 2131362924;
        public static int refresh_status_textview = 2131363431;
    }

    public static final class layout {
        private layout() {
        }

        public static int listview_header = 2131559010;
    }

    public static final class string {
        private string() {
        }

        public static int listview_header_hint_normal = 2131953505;
        public static int listview_header_hint_release = 2131953506;
        public static int listview_header_last_time = 2131953507;
        public static int listview_loading = 2131953508;
        public static int loading_done = 2131953512;
        public static int nomore_loading = 2131953833;
        public static int refresh_done = 2131954182;
        public static int refreshing = 2131954183;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int AVLoadingIndicatorView_indicator;
        public static int AVLoadingIndicatorView_indicator_color = 1;
        public static int[] AVLoadingIndicatorView = {2130969379, 2130969394};
    }
}
