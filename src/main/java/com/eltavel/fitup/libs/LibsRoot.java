package com.eltavel.fitup.libs;

/**
 * 所有第三方库的初始化放在这个包名下
 */
public class LibsRoot {
}
