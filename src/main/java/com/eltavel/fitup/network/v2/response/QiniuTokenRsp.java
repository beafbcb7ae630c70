/*
 * Serializable holder for a token string and its expiry value.
 */
package com.eltavel.fitup.network.v2.response;

import java.io.Serializable;

public class QiniuTokenRsp implements Serializable {
    public String token;
    public long expires;
}
