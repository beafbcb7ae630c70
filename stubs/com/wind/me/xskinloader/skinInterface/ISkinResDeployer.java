// Stand-in for the XSkinLoader theme-skin library (com.wind.me.xskinloader): applies one skin
// attribute to a view, taking the value from the resource manager of the current skin.
package com.wind.me.xskinloader.skinInterface;

import android.view.View;

import com.wind.me.xskinloader.entity.SkinAttr;

public interface ISkinResDeployer {

    void deploy(View view, SkinAttr skinAttr, ISkinResourceManager resourceManager);
}
