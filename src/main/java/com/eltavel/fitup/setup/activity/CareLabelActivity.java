package com.eltavel.fitup.setup.activity;

// SETUPSKEL
public class CareLabelActivity {
}
