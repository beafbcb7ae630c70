package com.eltavel.fitup.device.model;

public class OtherNotify {
}
