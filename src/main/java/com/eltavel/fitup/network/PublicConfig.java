/*
 * Carries the server's public config, which here holds just the latest app versions.
 */
package com.eltavel.fitup.network;

/**
 * The server's public config.
 */
public class PublicConfig {
    private LastVersion latestVersions;

    public LastVersion getLatestVersions() {
        return latestVersions;
    }
}
