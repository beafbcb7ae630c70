package com.eltavel.fitup.login.activity;

// SETUPSKEL
public class LoginTypeActivity2 {
}
