package com.telvaza;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
