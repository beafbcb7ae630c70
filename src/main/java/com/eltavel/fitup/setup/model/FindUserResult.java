package com.eltavel.fitup.setup.model;

// SETUPSKEL
public class FindUserResult {
}
