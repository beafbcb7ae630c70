/*
 * Declares two public string constants for other code to share: a storage name and one key.
 */
package com.eltavel.fitup.deviceopt.v2.manager.my.utils;

public class MYConstants {


    public final static String SP_NAME_MY = "sp_name_my";

    public final static String SP_KEY_SOCIAL = "my_sp_key_social";

}
