package coil3.core;

import androidx.annotation.IdRes;

public final class R {
  private R() {}

  public static final class id {
    @IdRes public static int coil3_request_manager = 0x7f09007c;
    private id() {}
  }
}
