package coil.base;

import androidx.annotation.IdRes;

public final class R {
  private R() {}

  public static final class id {
    @IdRes public static int coil_request_manager = 0x7f09007d;
    private id() {}
  }
}
