package com.elrevan.huansusaiche.yyb;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
