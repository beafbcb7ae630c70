package com.eltavel.fitup.setup.dao;

// SETUPSKEL
public class BadgeDaoManager {
}
