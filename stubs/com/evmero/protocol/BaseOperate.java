// SKELETON
package com.evmero.protocol;

public class BaseOperate {
}
