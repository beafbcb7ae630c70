package com.eltavel.fitup.setup.adapter;

// SETUPSKEL
public interface ItemListener {
}
