package com.eltavel.fitup.utils;

// SKELETON
public class FastBlurUtil {
}
