package com.eltavel.fitup.login.model;

// SETUPSKEL
public class CodeLoginBean {
}
