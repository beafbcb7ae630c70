package com.eltavel.fitup.sport.dao;

// SETUPSKEL
public class PathDataDao {
}
