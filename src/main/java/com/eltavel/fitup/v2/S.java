/*
 * An empty public class with no fields, methods or behaviour.
 */
package com.eltavel.fitup.v2;

public class S {
}
