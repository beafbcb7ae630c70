package com.eltavel.fitup.sport.widget;

// SETUPSKEL
public class BoldTextView {
}
