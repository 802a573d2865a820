package lib.compose;

public final class R {

    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int dlg_loading_dialog_loading = 2131231076;
        public static int dlg_loading_dialog_loading_img = 2131231077;
        public static int dlg_loading_shape_bg = 2131231078;
    }

    public static final class id {
        private id() {
        }

        public static int dialog_loading_view = 2131362289;
        public static int tipTextView = 2131363692;
    }

    public static final class layout {
        private layout() {
        }

        public static int dlg_loading_dialog_loading = 2131558548;
    }

    public static final class string {
        private string() {
        }

        public static int hex_68a81f09 = 2131953071;
    }

    public static final class style {
        private style() {
        }

        public static int loadingDialog = 2132018499;
    }
}
