package com.eltavel.fitup.setup.db;

// SETUPSKEL
public class BadgeHelper {
}
