package com.eltavel.fitup.login.activity;

// SETUPSKEL
public class LoginActivity {
}
