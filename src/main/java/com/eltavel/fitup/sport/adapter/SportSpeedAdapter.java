package com.eltavel.fitup.sport.adapter;

// SETUPSKEL
public class SportSpeedAdapter {
}
