package dev.jaltezo.datetimewheelpicker;

public final class R {
    private R() {}
}
