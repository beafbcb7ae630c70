/*
 * Plain mutable holder pairing a display title with an integer value.
 */
package com.eltavel.fitup.widget.ability;

public class Ability {

    public String title;
    public int value;

    public Ability(String title, int value) {
        this.title = title;
        this.value = value;
    }
}
