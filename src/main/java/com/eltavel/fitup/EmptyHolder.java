/*
 * Declares an empty public class with no fields or methods.
 */
package com.eltavel.fitup;

public class EmptyHolder {
}
