/*
 * Defines three string constants, one name and two keys, each carrying a qc prefix.
 */
package com.eltavel.fitup.deviceopt.v2.manager.qc.utils;

public class QCConstants {

    public static final String SP_NAME_QC = "sp_name_qc";

    public static final String SP_KEY_SOCIAL = "qc_sp_key_social";

    public static final String SP_KEY_SYNC_DATA_TIME = "qc_sp_key_sync_data_time";

}
