package androidx.navigation.common;

import androidx.annotation.AttrRes;

public final class R {
  private R() {}

  public static final class attr {
    @AttrRes public static int action = 0x7f040002;
    @AttrRes public static int argType = 0x7f040041;
    @AttrRes public static int destination = 0x7f04018b;
    @AttrRes public static int enterAnim = 0x7f0401cb;
    @AttrRes public static int exitAnim = 0x7f0401d8;
    @AttrRes public static int launchSingleTop = 0x7f040297;
    @AttrRes public static int mimeType = 0x7f04033d;
    @AttrRes public static int nullable = 0x7f040384;
    @AttrRes public static int popEnterAnim = 0x7f0403b3;
    @AttrRes public static int popExitAnim = 0x7f0403b4;
    @AttrRes public static int popUpTo = 0x7f0403b5;
    @AttrRes public static int popUpToInclusive = 0x7f0403b6;
    @AttrRes public static int popUpToSaveState = 0x7f0403b7;
    @AttrRes public static int restoreState = 0x7f0403e4;
    @AttrRes public static int route = 0x7f0403ea;
    @AttrRes public static int startDestination = 0x7f040439;
    @AttrRes public static int uri = 0x7f040520;
    private attr() {}
  }

  public static final class styleable {
    public static int[] NavAction = {
      0x010100d0, 0x7f04018b, 0x7f0401cb, 0x7f0401d8,
      0x7f040297, 0x7f0403b3, 0x7f0403b4, 0x7f0403b5,
      0x7f0403b6, 0x7f0403b7, 0x7f0403e4
    };
    public static int NavAction_android_id = 0;
    public static int NavAction_destination = 0x1;
    public static int NavAction_enterAnim = 0x2;
    public static int NavAction_exitAnim = 0x3;
    public static int NavAction_launchSingleTop = 0x4;
    public static int NavAction_popEnterAnim = 0x5;
    public static int NavAction_popExitAnim = 0x6;
    public static int NavAction_popUpTo = 0x7;
    public static int NavAction_popUpToInclusive = 0x8;
    public static int NavAction_popUpToSaveState = 0x9;
    public static int NavAction_restoreState = 0xa;
    public static int[] NavArgument = {
      0x01010003, 0x010101ed, 0x7f040041, 0x7f040384
    };
    public static int NavArgument_android_defaultValue = 1;
    public static int NavArgument_android_name = 0;
    public static int NavArgument_argType = 0x2;
    public static int NavArgument_nullable = 0x3;
    public static int[] NavDeepLink = {
      0x010104ee, 0x7f040002, 0x7f04033d, 0x7f040520
    };
    public static int NavDeepLink_action = 0x1;
    public static int NavDeepLink_android_autoVerify = 0;
    public static int NavDeepLink_mimeType = 0x2;
    public static int NavDeepLink_uri = 0x3;
    public static int[] NavGraphNavigator = {
      0x7f040439
    };
    public static int NavGraphNavigator_startDestination = 0;
    public static int[] Navigator = {
      0x01010001, 0x010100d0, 0x7f0403ea
    };
    public static int Navigator_android_id = 0x1;
    public static int Navigator_android_label = 0;
    public static int Navigator_route = 0x2;
    private styleable() {}
  }
}
