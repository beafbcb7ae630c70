package com.eltavel.fitup.sport.adapter;

// SETUPSKEL
public interface SportClickListener {
}
