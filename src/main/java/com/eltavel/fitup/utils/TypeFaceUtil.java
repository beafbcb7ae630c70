package com.eltavel.fitup.utils;

// SKELETON
public class TypeFaceUtil {
}
