package com.fc2.web.etuc.keyboard10;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
