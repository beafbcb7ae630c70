package com.eltavel.fitup.health.dao;

// TMPSKEL
public class SportStepDao {}
