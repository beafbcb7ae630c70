// Stand-in for the Veep watch SDK (com.evmero.protocol): answer carrying the watch-face data of the watch (UIDataCustom or UIDataServer).
package com.evmero.protocol.listener.data;

public interface IUIBaseInfoListener<T> {
    void onBaseUiInfo(T t);
}
