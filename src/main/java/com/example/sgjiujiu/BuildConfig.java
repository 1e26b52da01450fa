package com.example.sgjiujiu;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
