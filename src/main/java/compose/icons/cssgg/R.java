package compose.icons.cssgg;

import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

public final class R {
  private R() {}

  public static final class color {
    @ColorRes public static int vector_tint_color = 0x7f060318;
    @ColorRes public static int vector_tint_theme_color = 0x7f060319;
    private color() {}
  }

  public static final class id {
    @IdRes public static int accessibility_custom_action_0 = 0x7f090010;
    @IdRes public static int accessibility_custom_action_1 = 0x7f090011;
    @IdRes public static int accessibility_custom_action_10 = 0x7f090012;
    @IdRes public static int accessibility_custom_action_11 = 0x7f090013;
    @IdRes public static int accessibility_custom_action_12 = 0x7f090014;
    @IdRes public static int accessibility_custom_action_13 = 0x7f090015;
    @IdRes public static int accessibility_custom_action_14 = 0x7f090016;
    @IdRes public static int accessibility_custom_action_15 = 0x7f090017;
    @IdRes public static int accessibility_custom_action_16 = 0x7f090018;
    @IdRes public static int accessibility_custom_action_17 = 0x7f090019;
    @IdRes public static int accessibility_custom_action_18 = 0x7f09001a;
    @IdRes public static int accessibility_custom_action_19 = 0x7f09001b;
    @IdRes public static int accessibility_custom_action_2 = 0x7f09001c;
    @IdRes public static int accessibility_custom_action_20 = 0x7f09001d;
    @IdRes public static int accessibility_custom_action_21 = 0x7f09001e;
    @IdRes public static int accessibility_custom_action_22 = 0x7f09001f;
    @IdRes public static int accessibility_custom_action_23 = 0x7f090020;
    @IdRes public static int accessibility_custom_action_24 = 0x7f090021;
    @IdRes public static int accessibility_custom_action_25 = 0x7f090022;
    @IdRes public static int accessibility_custom_action_26 = 0x7f090023;
    @IdRes public static int accessibility_custom_action_27 = 0x7f090024;
    @IdRes public static int accessibility_custom_action_28 = 0x7f090025;
    @IdRes public static int accessibility_custom_action_29 = 0x7f090026;
    @IdRes public static int accessibility_custom_action_3 = 0x7f090027;
    @IdRes public static int accessibility_custom_action_30 = 0x7f090028;
    @IdRes public static int accessibility_custom_action_31 = 0x7f090029;
    @IdRes public static int accessibility_custom_action_4 = 0x7f09002a;
    @IdRes public static int accessibility_custom_action_5 = 0x7f09002b;
    @IdRes public static int accessibility_custom_action_6 = 0x7f09002c;
    @IdRes public static int accessibility_custom_action_7 = 0x7f09002d;
    @IdRes public static int accessibility_custom_action_8 = 0x7f09002e;
    @IdRes public static int accessibility_custom_action_9 = 0x7f09002f;
    @IdRes public static int androidx_compose_ui_view_composition_context = 0x7f09004e;
    @IdRes public static int compose_view_saveable_id_tag = 0x7f09007f;
    @IdRes public static int consume_window_insets_tag = 0x7f090083;
    @IdRes public static int hide_in_inspector_tag = 0x7f0900e0;
    @IdRes public static int inspection_slot_table_set = 0x7f0900f2;
    @IdRes public static int wrapped_composition_tag = 0x7f090218;
    private id() {}
  }

  public static final class string {
    @StringRes public static int close_drawer = 0x7f10002f;
    @StringRes public static int close_sheet = 0x7f100030;
    @StringRes public static int default_error_message = 0x7f100045;
    @StringRes public static int default_popup_window_title = 0x7f100047;
    @StringRes public static int dropdown_menu = 0x7f100048;
    @StringRes public static int in_progress = 0x7f100064;
    @StringRes public static int indeterminate = 0x7f100065;
    @StringRes public static int navigation_menu = 0x7f100104;
    @StringRes public static int not_selected = 0x7f100105;
    @StringRes public static int range_end = 0x7f10010d;
    @StringRes public static int range_start = 0x7f10010e;
    @StringRes public static int selected = 0x7f100113;
    @StringRes public static int switch_role = 0x7f10011f;
    @StringRes public static int tab = 0x7f100120;
    @StringRes public static int template_percent = 0x7f100121;
    @StringRes public static int tooltip_description = 0x7f100122;
    @StringRes public static int tooltip_label = 0x7f100123;
    private string() {}
  }

  public static final class style {
    @StyleRes public static int DialogWindowTheme = 0x7f110123;
    @StyleRes public static int FloatingDialogTheme = 0x7f110126;
    @StyleRes public static int FloatingDialogWindowTheme = 0x7f110127;
    private style() {}
  }
}
