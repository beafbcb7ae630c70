// Stand-in for the XSkinLoader theme-skin library (com.wind.me.xskinloader): one skinnable
// attribute of a view, naming the app resource whose skin counterpart is applied to it.
package com.wind.me.xskinloader.entity;

public class SkinAttr {
    /** The view attribute, e.g. "textColor", "background", "src" or a registered custom name. */
    public String attrName;
    /** The app's resource id the attribute refers to. */
    public int attrValueRefId;
    /** The resource entry name, looked up by this name in the skin. */
    public String attrValueRefName;
    /** The resource type name, e.g. "color", "drawable" or "mipmap". */
    public String attrValueTypeName;

    public SkinAttr(String attrName, int attrValueRefId, String attrValueRefName, String attrValueTypeName) {
        this.attrName = attrName;
        this.attrValueRefId = attrValueRefId;
        this.attrValueRefName = attrValueRefName;
        this.attrValueTypeName = attrValueTypeName;
    }

    @Override
    public String toString() {
        return "SkinAttr{" +
                "attrName='" + attrName + '\'' +
                ", attrValueRefId=" + attrValueRefId +
                ", attrValueRefName='" + attrValueRefName + '\'' +
                ", attrValueTypeName='" + attrValueTypeName + '\'' +
                '}';
    }
}
