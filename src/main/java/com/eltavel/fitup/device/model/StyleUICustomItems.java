/*
 * Serializable holder for custom watch face UI settings: a time position, a colour and an image
 * path, with timePosition and color starting at 0.
 */
package com.eltavel.fitup.device.model;

import com.eltavel.fitup.utils.CommonUtils;

import java.io.Serializable;

//自定义表盘的一些UI
public class StyleUICustomItems implements Serializable {
  private int timePosition = 0;
  private int color = 0;
  private String imgPath;

  public int getTimePosition() {
    return timePosition;
  }

  public void setTimePosition(int timePosition) {
    this.timePosition = timePosition;
  }

  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
  }

  /**
   * Returns the stored path passed through CommonUtils.checkServicePath, so it may differ from the
   * value given to setImgPath; toString shows the raw stored value.
   */
  public String getImgPath() {
    return CommonUtils.checkServicePath(imgPath);
  }

  public void setImgPath(String imgPath) {
    this.imgPath = imgPath;
  }

  @Override
  public String toString() {
    return "StyleUICustomItems{" +
            "timePosition=" + timePosition +
            ", color=" + color +
            ", imgPath='" + imgPath + '\'' +
            '}';
  }
}
