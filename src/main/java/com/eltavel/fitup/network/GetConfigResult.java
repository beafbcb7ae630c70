/*
 * Holds the getConfig answer: a result code and the public config, both only readable through
 * getters.
 */
package com.eltavel.fitup.network;

/**
 * Answer of getConfig.
 */
public class GetConfigResult {
    protected int result_code;
    private PublicConfig publicConfig;

    public int getResult_code() {
        return result_code;
    }

    public PublicConfig getPublicConfig() {
        return publicConfig;
    }
}
