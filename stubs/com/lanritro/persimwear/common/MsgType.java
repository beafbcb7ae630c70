// Stand-in for the PersimWear SDK (com.lanritro.persimwear.common.MsgType): kind of a notification's body.
package com.lanritro.persimwear.common;

public enum MsgType {
    TextMsg,
    ImageMsg
}
