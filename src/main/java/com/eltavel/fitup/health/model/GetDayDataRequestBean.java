package com.eltavel.fitup.health.model;

// TMPSKEL
public class GetDayDataRequestBean {}
