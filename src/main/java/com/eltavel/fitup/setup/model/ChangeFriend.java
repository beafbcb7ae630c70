package com.eltavel.fitup.setup.model;

/**
 * One cared person as changeFriend sends it: whom (friendID) and the note, labels (joined by
 * "#JWAPP#"), description and whether the user hides own data from that person.
 */
public class ChangeFriend {
    private String friendID;
    private String note;
    private String label;
    private String description;
    private boolean dontShow;

    public void setFriendID(String friendID) {
        this.friendID = friendID;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDontShow(boolean dontShow) {
        this.dontShow = dontShow;
    }

    @Override
    public String toString() {
        return "ChangeFriend{" +
                "friendID='" + friendID + '\'' +
                ", note='" + note + '\'' +
                ", label='" + label + '\'' +
                ", description='" + description + '\'' +
                ", dontShow=" + dontShow +
                '}';
    }
}
