package com.eltavel.fitup.sport.activity;

// SETUPSKEL
public class QCSportTrainingPerformanceTipsActivity {
}
