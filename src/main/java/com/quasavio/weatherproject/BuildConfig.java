package com.quasavio.weatherproject;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
