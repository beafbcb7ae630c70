/*
 * Declares an empty public class with no fields or methods.
 */
package com.eltavel.fitup.sport;

public class SportPlaceholder {

}
