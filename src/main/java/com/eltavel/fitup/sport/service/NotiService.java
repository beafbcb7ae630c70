package com.eltavel.fitup.sport.service;

// SETUPSKEL
public class NotiService {
}
