// Stand-in for the PersimWear SDK (com.lanritro.persimwear.common.NotificationWay): how the watch announces a
// notification.
package com.lanritro.persimwear.common;

public enum NotificationWay {
    NoPrompt,
    Shock,
    Voice,
    ShockAndVoice
}
