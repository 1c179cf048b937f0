package com.velsalor.filepickerlibrary;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.annotation.XmlRes;

public final class R {
  private R() {}

  public static final class color {
    @ColorRes public static int black = 0x7f060022;
    @ColorRes public static int purple_200 = 0x7f060305;
    @ColorRes public static int purple_500 = 0x7f060306;
    @ColorRes public static int purple_700 = 0x7f060307;
    @ColorRes public static int teal_200 = 0x7f060314;
    @ColorRes public static int teal_700 = 0x7f060315;
    @ColorRes public static int white = 0x7f06031a;
    private color() {}
  }

  public static final class drawable {
    @DrawableRes public static int ic_camera = 0x7f0800a6;
    @DrawableRes public static int ic_file = 0x7f0800a9;
    @DrawableRes public static int ic_media = 0x7f0800b0;
    @DrawableRes public static int ic_video = 0x7f0800b6;
    @DrawableRes public static int transparent = 0x7f080105;
    private drawable() {}
  }

  public static final class id {
    @IdRes public static int mtvText = 0x7f090142;
    @IdRes public static int rvItems = 0x7f09018d;
    @IdRes public static int sivLogo = 0x7f0901ae;
    @IdRes public static int tbToolbar = 0x7f0901de;
    private id() {}
  }

  public static final class layout {
    @LayoutRes public static int activity_pop_up = 0x7f0c001c;
    @LayoutRes public static int item_pop_up = 0x7f0c0032;
    private layout() {}
  }

  public static final class string {
    @StringRes public static int app_name = 0x7f10001c;
    @StringRes public static int err_capture_error = 0x7f100049;
    @StringRes public static int err_config_null = 0x7f10004a;
    @StringRes public static int err_document_pick_error = 0x7f10004b;
    @StringRes public static int err_media_pick_error = 0x7f10004c;
    @StringRes public static int err_permission_denied = 0x7f10004d;
    @StringRes public static int err_permission_result = 0x7f10004e;
    @StringRes public static int err_write_storage_permission = 0x7f10004f;
    @StringRes public static int err_write_storage_setting = 0x7f100050;
    @StringRes public static int file_permission = 0x7f100057;
    @StringRes public static int str_cancel = 0x7f10011a;
    @StringRes public static int str_choose_option = 0x7f10011b;
    @StringRes public static int str_go_to_setting = 0x7f10011c;
    @StringRes public static int str_ok = 0x7f10011d;
    private string() {}
  }

  public static final class style {
    @StyleRes public static int Theme_FilePicker_BottomSheet = 0x7f11024c;
    @StyleRes public static int Theme_FilePicker_BottomSheetDialog = 0x7f11024d;
    @StyleRes public static int Theme_FilePicker_Dialog = 0x7f11024e;
    @StyleRes public static int Theme_FilePicker_Dialog_NoActionBar = 0x7f11024f;
    @StyleRes public static int Theme_FilePicker_MediumComponent = 0x7f110250;
    private style() {}
  }

  public static final class xml {
    @XmlRes public static int file_picker_library_provider = 0x7f130000;
    private xml() {}
  }
}
