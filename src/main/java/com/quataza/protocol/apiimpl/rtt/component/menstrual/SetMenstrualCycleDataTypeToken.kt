/*
 * Gson type token for the untyped reply to cycle data writes.
 */
package com.quataza.protocol.apiimpl.rtt.component.menstrual

import com.google.gson.reflect.TypeToken

class SetMenstrualCycleDataTypeToken : TypeToken<Any?>() {
}
