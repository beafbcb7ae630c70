package com.eltavel.fitup.setup.adapter;

// SETUPSKEL
public class EventAdapter {
}
