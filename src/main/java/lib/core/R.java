package lib.core;

public final class R {

    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int actionsheet_dialog_in = 2130771980;
        public static int actionsheet_dialog_in_x = 2130771981;
        public static int actionsheet_dialog_out = 2130771982;
        public static int actionsheet_dialog_out_x = 2130771983;
    }

    public static final class color {
        private color() {
        }

        public static int black = 2131099681;
        public static int colorPrimary = 2131099739;
        public static int color_333333 = 2131099758;
        public static int color_666666 = 2131099766;
        public static int color_999999 = 2131099786;
        public static int color_D6D8DA = 2131099789;
        public static int color_aaaaaa = 2131099792;
        public static int dark = 2131099873;
        public static int dialog_btn_cancel = 2131099915;
        public static int dialog_btn_confirm = 2131099916;
        public static int dialog_content = 2131099917;
        public static int dialog_loading_color = 2131099918;
        public static int dialog_title = 2131099919;
        public static int grey_light = 2131099936;
        public static int line_color = 2131099939;
        public static int red = 2131100862;
        public static int toast_error_color = 2131100884;
        public static int toast_hint_color = 2131100885;
        public static int toast_success_color = 2131100886;
        public static int toast_warn_color = 2131100887;
        public static int transparent = 2131100890;
        public static int white = 2131100918;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int big_large_text = 2131165266;
        public static int big_small_text = 2131165267;
        public static int common_margin5 = 2131165309;
        public static int dialog_corner_radius = 2131165370;
        public static int line_height = 2131165426;
        public static int medium_text = 2131166083;
        public static int micro_text = 2131166084;
        public static int small_micro_text = 2131166316;
        public static int small_text = 2131166317;
        public static int text_size_micro = 2131166320;
        public static int text_size_middle = 2131166321;
        public static int text_size_nano = 2131166322;
        public static int text_size_small = 2131166323;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int dialog_button_pressed_bg_left = 2131231068;
        public static int dialog_button_pressed_bg_right = 2131231069;
        public static int dialog_common_bg = 2131231070;
        public static int dialog_loading_bg = 2131231071;
        public static int selector_dialog_button_left = 2131231839;
        public static int selector_dialog_button_right = 2131231840;
        public static int shape_gradient = 2131231866;
        public static int toast_error_bg = 2131231900;
        public static int toast_error_ic = 2131231901;
        public static int toast_hint_bg = 2131231902;
        public static int toast_info_ic = 2131231903;
        public static int toast_success_bg = 2131231904;
        public static int toast_success_ic = 2131231905;
        public static int toast_warn_bg = 2131231906;
        public static int toast_warn_ic = 2131231907;
    }

    public static final class id {
        private id() {
        }

        public static int background = 2131361968;
        public static int bma_id_footer = 2131361988;
        public static int bma_id_header = 2131361989;
        public static int bma_id_image = 2131361990;
        public static int bma_id_root = 2131361991;
        public static int bma_id_state = 2131361992;
        public static int bma_id_view_stub = 2131361993;
        public static int bmf_id_footer = 2131361994;
        public static int bmf_id_header = 2131361995;
        public static int bmf_id_image = 2131361996;
        public static int bmf_id_root = 2131361997;
        public static int bmf_id_state = 2131361998;
        public static int bmf_id_view_stub = 2131361999;
        public static int button_container = 2131362145;
        public static int content_bottom_fill_view = 2131362249;
        public static int dialog_cancel = 2131362286;
        public static int dialog_confirm = 2131362287;
        public static int dialog_info = 2131362288;
        public static int dialog_title = 2131362290;
        public static int divider_line1 = 2131362299;
        public static int divider_line2 = 2131362300;
        public static int iv_back = 2131362789;
        public static int iv_error_icon = 2131362810;
        public static int iv_search = 2131362845;
        public static int ll_loading = 2131363039;
        public static int ll_rootView = 2131363063;
        public static int progressBar2 = 2131363353;
        public static int progress_bar = 2131363354;
        public static int rl_title_bar = 2131363474;
        public static int single_item_area = 2131363537;
        public static int tip = 2131363691;
        public static int title_bottom_line = 2131363699;
        public static int tv_error_desc = 2131364159;
        public static int tv_title = 2131364362;
    }

    public static final class layout {
        private layout() {
        }

        public static int common_empty_view = 2131558464;
        public static int dialog_common = 2131558515;
        public static int dialog_loading = 2131558519;
        public static int empty_data_view = 2131558569;
        public static int item_title_layout = 2131558857;
        public static int loading_view = 2131559011;
        public static int toast_custom_view = 2131559182;
        public static int toast_error = 2131559183;
        public static int toast_info = 2131559184;
        public static int toast_success = 2131559185;
        public static int toast_warn = 2131559186;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int back_black = 2131755012;
        public static int back_white = 2131755013;
        public static int empty_network = 2131755114;
        public static int empty_server = 2131755115;
        public static int ic_actionbar_back = 2131755188;
    }

    public static final class string {
        private string() {
        }

        public static int dialog_btn_cancel = 2131952693;
        public static int dialog_btn_sure = 2131952694;
        public static int dialog_loading_prompt = 2131952695;
        public static int meiyoufuheninyaodeshuju = 2131953655;
        public static int mvvmwangluobugeili = 2131953795;
    }

    public static final class style {
        private style() {
        }

        public static int ActionSheetDialogAnimation = 2132017154;
        public static int ActionSheetDialogAnimationRightToLeft = 2132017155;
        public static int common_dialog = 2132018489;
        public static int dialog_btn_cancel = 2132018492;
        public static int dialog_btn_confirm = 2132018493;
        public static int dialog_common_style = 2132018494;
        public static int dialog_loading_title = 2132018495;
        public static int dialog_loading_view = 2132018496;
        public static int dialog_msg_style = 2132018497;
        public static int dialog_title_style = 2132018498;
        public static int sheetdialog = 2132018501;
    }

    public static final class xml {
        private xml() {
        }

        public static int filepaths = 2132148224;
    }
}
