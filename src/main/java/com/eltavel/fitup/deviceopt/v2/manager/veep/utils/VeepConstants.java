/*
 * Holds a preference file name and one key used with it.
 */
package com.eltavel.fitup.deviceopt.v2.manager.veep.utils;

public class VeepConstants {

    public static final String SP_NAME_VEEP = "sp_name_veep";
    public static final String SP_KEY_SYNC_MANUAL_DATA_TIME = "veep_sp_key_sync_manual_data_time";
}
