package com.eltavel.fitup.sport.model;

// SETUPSKEL
public class DowloadSportDataRequestBean {
}
