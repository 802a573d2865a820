package com.sy277.apk.master;

public final class R {
  private R() {}

  public static final class color {
    public static int black=0x7f060021;

    public static int purple_200=0x7f0604a8;

    public static int purple_500=0x7f0604a9;

    public static int purple_700=0x7f0604aa;

    public static int teal_200=0x7f0604cf;

    public static int teal_700=0x7f0604d0;

    public static int white=0x7f0604f6;

    private color() {}
  }

  public static final class id {
    public static int fl_splash=0x7f0a02dd;

    public static int imageView3=0x7f0a0353;

    public static int imageView_splash_logo=0x7f0a0354;

    public static int imageView_splash_text=0x7f0a0355;

    public static int iv_splash=0x7f0a042a;

    public static int textView=0x7f0a0758;

    public static int tv_count_down=0x7f0a0922;

    private id() {}
  }

  public static final class layout {
    public static int activity_splash=0x7f0d0028;

    public static int layout_splash=0x7f0d0249;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_login_logo=0x7f10013e;

    public static int img_splash=0x7f10023e;

    private mipmap() {}
  }

  public static final class style {
    public static int Theme_YQ277=0x7f14031e;

    private style() {}
  }
}
