// Stand-in for the XSkinLoader theme-skin library (com.wind.me.xskinloader): resolves an app
// resource id to the value of the current skin (or the app's own value when no skin is loaded).
package com.wind.me.xskinloader.skinInterface;

import android.graphics.drawable.Drawable;

public interface ISkinResourceManager {

    int getColor(int resId);

    Drawable getDrawable(int resId);
}
