package com.eltavel.fitup.setup.model;

import java.io.Serializable;

/**
 * One answer of a help topic: its title and text.
 */
public class CommonProblemBean implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
