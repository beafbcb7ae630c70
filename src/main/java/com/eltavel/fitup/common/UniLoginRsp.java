/*
 * Nests login response data: message holds the user fields, and the token is reached through
 * message.newToken.token, where either level may be null.
 */
package com.eltavel.fitup.common;

public class UniLoginRsp {
    public Message message;

    public static class Message {
        //用户名称
        public String nickname;
        //手机号
        public String mobile;
        public String localCode;
        //用户token
        public TokenInfo newToken;
        //用户id
        public String uid;
        //用户密码
        public String password;
    }

    public static class TokenInfo {
        public String token;
    }
}
