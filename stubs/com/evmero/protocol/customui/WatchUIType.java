// SKELETON
package com.evmero.protocol.customui;

public class WatchUIType {
}
