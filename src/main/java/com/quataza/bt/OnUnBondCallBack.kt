/*
 * Same shape as OnBondCallBack: plain success, or failure with an integer error.
 */
package com.quataza.bt

interface OnUnBondCallBack {
    fun onSuccess()

    fun onFailure(error: Int)
}
