/*
 * Gson type token for the untyped reply to device-update notifications.
 */
package com.quataza.protocol.apiimpl.rtt.component.menstrual

import com.google.gson.reflect.TypeToken

class NotifyDeviceUpdateTypeToken : TypeToken<Any?>() {
}
