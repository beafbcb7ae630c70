/*
 * Outcome callback: onSuccess carries nothing, onFailure carries an integer error code.
 */
package com.quataza.bt

interface OnBondCallBack {
    fun onSuccess()

    fun onFailure(error: Int)
}
