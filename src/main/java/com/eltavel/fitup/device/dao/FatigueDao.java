package com.eltavel.fitup.device.dao;

public class FatigueDao {
}
