// SKELETON
package com.evmero.protocol.util;

public class UiServerHttpUtil {
}
