/*
 * Declares a singleton Gson TypeToken describing the nullable Any type.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken

object SetTimeClockInvokeSuspendType1: TypeToken<Any?>()
