/*
 * Turns an object into JSON with GsonUtils and rewrites the text one character at a time. Escaped
 * quotes become plain quotes and all other quotes are dropped, except that a quote at either end
 * next to a brace becomes that brace.
 */
package com.eltavel.fitup.deviceopt.uni.utils;

import com.blankj.utilcode.util.GsonUtils;

public class CommonUniUtils {

    public static String handleUniObject(Object object) {
        String typeStr = GsonUtils.toJson(object);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < typeStr.length(); i++) {
            char c = typeStr.charAt(i);
            if (c == '\\' && i + 1 < typeStr.length() && typeStr.charAt(i + 1) == '"') {
                builder.append("\"");
                // Skips the quote just emitted, so the drop rule below never sees it.
                i++;
                continue;
            }
            if (c == '"' && i == 0 && typeStr.charAt(i + 1) == '{') {
                builder.append("{");
                continue;
            }
            if (c == '"' && i == typeStr.length() - 1 && typeStr.charAt(i - 1) == '}') {
                builder.append("}");
                continue;
            }

            if (c != '"') {
                builder.append(c);
            }
        }

        return builder.toString();
    }

}
