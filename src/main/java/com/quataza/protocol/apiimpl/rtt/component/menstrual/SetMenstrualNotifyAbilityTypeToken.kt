/*
 * Gson type token for the untyped reply to notify-ability writes.
 */
package com.quataza.protocol.apiimpl.rtt.component.menstrual

import com.google.gson.reflect.TypeToken

class SetMenstrualNotifyAbilityTypeToken : TypeToken<Any?>() {
}
