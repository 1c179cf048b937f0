package dev.tordavex.konnection;

public final class R {
    private R() {}
}
