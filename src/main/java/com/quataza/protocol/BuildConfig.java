package com.quataza.protocol;

/**
 * Build constants of the protocol library (a build generates this class). isRayFit marks the RayFit build of the
 * library; this app is not that build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.quataza.protocol";
    public static final String BUILD_TYPE = "release";
    public static final boolean isRayFit = false;
}
