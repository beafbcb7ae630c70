package com.eltavel.fitup.login.dao;

// SETUPSKEL
public class VisitInfoDao {
}
