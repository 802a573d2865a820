package com.huawei.ads;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int alpha = 2130968629;
        public static int coordinatorLayoutStyle = 2130969050;
        public static int font = 2130969288;
        public static int fontProviderAuthority = 2130969290;
        public static int fontProviderCerts = 2130969291;
        public static int fontProviderFetchStrategy = 2130969293;
        public static int fontProviderFetchTimeout = 2130969294;
        public static int fontProviderPackage = 2130969295;
        public static int fontProviderQuery = 2130969296;
        public static int fontStyle = 2130969298;
        public static int fontVariationSettings = 2130969299;
        public static int fontWeight = 2130969300;
        public static int keylines = 2130969450;
        public static int layout_anchor = 2130969468;
        public static int layout_anchorGravity = 2130969469;
        public static int layout_behavior = 2130969470;
        public static int layout_dodgeInsetEdges = 2130969519;
        public static int layout_insetEdge = 2130969532;
        public static int layout_keyline = 2130969533;
        public static int statusBarBackground = 2130970123;
        public static int ttcIndex = 2130970449;

        private attr() {
        }
    }

    public static final class color {
        public static int notification_action_color_filter = 2131100784;
        public static int notification_icon_bg_color = 2131100785;
        public static int notification_material_background_media_default_color = 2131100786;
        public static int primary_text_default_material_dark = 2131100793;
        public static int ripple_material_light = 2131100864;
        public static int secondary_text_default_material_dark = 2131100865;
        public static int secondary_text_default_material_light = 2131100866;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165310;
        public static int compat_button_inset_vertical_material = 2131165311;
        public static int compat_button_padding_horizontal_material = 2131165312;
        public static int compat_button_padding_vertical_material = 2131165313;
        public static int compat_control_corner_material = 2131165314;
        public static int compat_notification_large_icon_max_height = 2131165315;
        public static int compat_notification_large_icon_max_width = 2131165316;
        public static int notification_action_icon_size = 2131166298;
        public static int notification_action_text_size = 2131166299;
        public static int notification_big_circle_margin = 2131166300;
        public static int notification_content_margin_start = 2131166301;
        public static int notification_large_icon_height = 2131166302;
        public static int notification_large_icon_width = 2131166303;
        public static int notification_main_column_padding_top = 2131166304;
        public static int notification_media_narrow_margin = 2131166305;
        public static int notification_right_icon_size = 2131166306;
        public static int notification_right_side_padding_top = 2131166307;
        public static int notification_small_icon_background_padding = 2131166308;
        public static int notification_small_icon_size_as_large = 2131166309;
        public static int notification_subtext_size = 2131166310;
        public static int notification_top_pad = 2131166311;
        public static int notification_top_pad_large_text = 2131166312;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int notification_action_background = 2131231646;
        public static int notification_bg = 2131231647;
        public static int notification_bg_low = 2131231648;
        public static int notification_bg_low_normal = 2131231649;
        public static int notification_bg_low_pressed = 2131231650;
        public static int notification_bg_normal = 2131231651;
        public static int notification_bg_normal_pressed = 2131231652;
        public static int notification_icon_background = 2131231653;
        public static int notification_template_icon_bg = 2131231655;
        public static int notification_template_icon_low_bg = 2131231656;
        public static int notification_tile_bg = 2131231657;
        public static int notify_panel_notification_icon_bg = 2131231658;

        private drawable() {
        }
    }

    public static final class id {
        public static int action0 = 2131361894;
        public static int action_container = 2131361905;
        public static int action_divider = 2131361907;
        public static int action_image = 2131361908;
        public static int action_text = 2131361914;
        public static int actions = 2131361915;
        public static int async = 2131361955;
        public static int blocking = 2131361986;
        public static int bottom = 2131362003;
        public static int cancel_action = 2131362151;
        public static int chronometer = 2131362199;
        public static int end = 2131362331;
        public static int end_padder = 2131362333;
        public static int forever = 2131362552;
        public static int icon = 2131362626;
        public static int icon_group = 2131362627;
        public static int info = 2131362663;
        public static int italic = 2131362669;
        public static int left = 2131362903;
        public static int line1 = 2131362909;
        public static int line3 = 2131362910;
        public static int media_actions = 2131363163;
        public static int none = 2131363290;
        public static int normal = 2131363291;
        public static int notification_background = 2131363293;
        public static int notification_main_column = 2131363294;
        public static int notification_main_column_container = 2131363295;
        public static int right = 2131363447;
        public static int right_icon = 2131363449;
        public static int right_side = 2131363450;
        public static int start = 2131363565;
        public static int status_bar_latest_event_content = 2131363577;
        public static int tag_transition_group = 2131363655;
        public static int tag_unhandled_key_event_manager = 2131363656;
        public static int tag_unhandled_key_listeners = 2131363657;
        public static int text = 2131363664;
        public static int text2 = 2131363665;
        public static int time = 2131363690;
        public static int title = 2131363693;
        public static int top = 2131363709;

        private id() {
        }
    }

    public static final class integer {
        public static int cancel_button_image_alpha = 2131427332;
        public static int status_bar_notification_info_maxnum = 2131427410;

        private integer() {
        }
    }

    public static final class layout {
        public static int notification_action = 2131559091;
        public static int notification_action_tombstone = 2131559092;
        public static int notification_media_action = 2131559093;
        public static int notification_media_cancel_action = 2131559094;
        public static int notification_template_big_media = 2131559095;
        public static int notification_template_big_media_custom = 2131559096;
        public static int notification_template_big_media_narrow = 2131559097;
        public static int notification_template_big_media_narrow_custom = 2131559098;
        public static int notification_template_custom_big = 2131559099;
        public static int notification_template_icon_group = 2131559100;
        public static int notification_template_lines_media = 2131559101;
        public static int notification_template_media = 2131559102;
        public static int notification_template_media_custom = 2131559103;
        public static int notification_template_part_chronometer = 2131559104;
        public static int notification_template_part_time = 2131559105;

        private layout() {
        }
    }

    public static final class string {
        public static int identifier_hiad_str_2 = 2131953273;
        public static int identifier_hiad_str_3 = 2131953274;
        public static int status_bar_notification_info_overflow = 2131954385;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2132017725;
        public static int TextAppearance_Compat_Notification_Info = 2132017726;
        public static int TextAppearance_Compat_Notification_Info_Media = 2132017727;
        public static int TextAppearance_Compat_Notification_Line2 = 2132017728;
        public static int TextAppearance_Compat_Notification_Line2_Media = 2132017729;
        public static int TextAppearance_Compat_Notification_Media = 2132017730;
        public static int TextAppearance_Compat_Notification_Time = 2132017731;
        public static int TextAppearance_Compat_Notification_Time_Media = 2132017732;
        public static int TextAppearance_Compat_Notification_Title = 2132017733;
        public static int TextAppearance_Compat_Notification_Title_Media = 2132017734;
        public static int Widget_Compat_NotificationActionContainer = 2132018147;
        public static int Widget_Compat_NotificationActionText = 2132018148;
        public static int Widget_Support_CoordinatorLayout = 2132018488;

        private style() {
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968629, 2130969451};
        public static int[] CoordinatorLayout = {2130969450, 2130970123};
        public static int[] CoordinatorLayout_Layout = {16842931, 2130969468, 2130969469, 2130969470, 2130969519,
                2130969532, 2130969533};
        public static int[] FontFamily = {2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295,
                2130969296, 2130969297};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969288,
                2130969298, 2130969299, 2130969300, 2130970449};
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
                16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }
}
