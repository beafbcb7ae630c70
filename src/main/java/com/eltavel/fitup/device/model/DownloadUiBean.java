/*
 * Groups the faces in UIs with the device numbers in nums they apply to; both arrays are kept as
 * the same references passed in.
 */
package com.eltavel.fitup.device.model;

import java.util.Arrays;

/**
 * Watch faces offered to the device numbers in nums.
 */
public class DownloadUiBean {

    private int[] nums;
    private DownloadUi[] UIs;

    public DownloadUiBean() {
    }

    public int[] getNums() {
        return nums;
    }

    public void setNums(int[] nums) {
        this.nums = nums;
    }

    public DownloadUi[] getUIs() {
        return UIs;
    }

    public void setUIs(DownloadUi[] UIs) {
        this.UIs = UIs;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the contents, or null when an array is unset.
        return "DownloadUiBean{" + "nums=" + Arrays.toString(nums) + ", UIs=" + Arrays.toString(UIs) + "}";
    }
}
