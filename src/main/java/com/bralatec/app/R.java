package com.bralatec.app;

public final class R {
  private R() {}

  public static final class color {
    public static int bg_dark = 2131034145;

    public static int brand_yellow = 2131034146;

    public static int launcher_bg = 2131034209;

    private color() {}
  }

  public static final class drawable {
    public static int bralatec_logo = 2131165305;

    public static int box_logo = 2131165306;

    public static int cube_back = 2131165315;

    public static int ic_launcher_foreground = 2131165331;

    public static int launcher_icon = 2131165340;

    public static int logo_back = 2131165341;

    public static int splash_bg = 2131165414;

    private drawable() {}
  }

  public static final class id {
    public static int webView = 2131231164;

    private id() {}
  }

  public static final class layout {
    public static int activity_main = 2131427356;

    public static int activity_splash = 2131427357;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131558400;

    public static int ic_launcher_round = 2131558401;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 2131689500;

    private string() {}
  }

  public static final class style {
    public static int Theme_BralaTec = 2131755553;

    public static int Theme_BralaTec_Splash = 2131755554;

    private style() {}
  }
}
