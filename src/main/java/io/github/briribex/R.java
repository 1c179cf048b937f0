package io.github.briribex;

public final class R {
    private R() {}
}
