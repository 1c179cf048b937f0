package com.torvovan.timetracker;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public final class R {
  private R() {}

  public static final class drawable {
    @DrawableRes public static int ic_launcher_background = 0x7f0800ab;
    @DrawableRes public static int ic_launcher_foreground = 0x7f0800ac;
    @DrawableRes public static int time_svgrepo_com = 0x7f080102;
    private drawable() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0e0000;
    public static int ic_launcher_round = 0x7f0e0001;
    private mipmap() {}
  }

  public static final class string {
    @StringRes public static int app_name = 0x7f10001c;
    private string() {}
  }
}
