package lib.pi;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int indicatorLineEndColor = 2130969384;
        public static int indicatorLineHeight = 2130969385;
        public static int indicatorLineMarginBottom = 2130969386;
        public static int indicatorLineMarginTop = 2130969387;
        public static int indicatorLineRadius = 2130969388;
        public static int indicatorLineScrollMode = 2130969389;
        public static int indicatorLineStartColor = 2130969390;
        public static int indicatorLineWidth = 2130969391;
        public static int pagerIndicatorMode = 2130969778;
        public static int pagerIndicatorScrollToCenterMode = 2130969779;
        public static int tabNormalTextColor = 2130970190;
        public static int tabNormalTextSize = 2130970191;
        public static int tabPadding = 2130970192;
        public static int tabSelectedBold = 2130970199;
        public static int tabSelectedTextColor = 2130970201;
        public static int tabSelectedTextSize = 2130970202;
        public static int tabTextColorMode = 2130970206;
    }

    public static final class id {
        private id() {
        }

        public static int common = 2131362235;
        public static int dynamic = 2131362320;
        public static int fixed = 2131362461;
        public static int gradient = 2131362591;
        public static int linkage = 2131362918;
        public static int scrollable = 2131363510;
        public static int scrollable_center = 2131363511;
        public static int transaction = 2131363738;
        public static int transform = 2131363739;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] DynamicPagerIndicator = {2130969384, 2130969385, 2130969386, 2130969387, 2130969388,
                2130969389, 2130969390, 2130969391, 2130969778, 2130969779, 2130970190, 2130970191, 2130970192,
                2130970199, 2130970201, 2130970202, 2130970206};
        public static int DynamicPagerIndicator_indicatorLineEndColor;
        public static int DynamicPagerIndicator_indicatorLineHeight = 1;
        public static int DynamicPagerIndicator_indicatorLineMarginBottom = 2;
        public static int DynamicPagerIndicator_indicatorLineMarginTop = 3;
        public static int DynamicPagerIndicator_indicatorLineRadius = 4;
        public static int DynamicPagerIndicator_indicatorLineScrollMode = 5;
        public static int DynamicPagerIndicator_indicatorLineStartColor = 6;
        public static int DynamicPagerIndicator_indicatorLineWidth = 7;
        public static int DynamicPagerIndicator_pagerIndicatorMode = 8;
        public static int DynamicPagerIndicator_pagerIndicatorScrollToCenterMode = 9;
        public static int DynamicPagerIndicator_tabNormalTextColor = 10;
        public static int DynamicPagerIndicator_tabNormalTextSize = 11;
        public static int DynamicPagerIndicator_tabPadding = 12;
        public static int DynamicPagerIndicator_tabSelectedBold = 13;
        public static int DynamicPagerIndicator_tabSelectedTextColor = 14;
        public static int DynamicPagerIndicator_tabSelectedTextSize = 15;
        public static int DynamicPagerIndicator_tabTextColorMode = 16;
    }
}
