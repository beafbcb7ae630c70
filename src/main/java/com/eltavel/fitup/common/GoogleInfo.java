package com.eltavel.fitup.common;

/**
 * The Google sign-in settings of the app (google_info.json on the static server). Nothing reads
 * its content yet.
 */
public class GoogleInfo {
}
