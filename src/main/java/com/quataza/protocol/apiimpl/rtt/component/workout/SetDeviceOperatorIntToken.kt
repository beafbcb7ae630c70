/*
 * Gson type token for Int, used by setDeviceOperator's fallback conversion.
 */
package com.quataza.protocol.apiimpl.rtt.component.workout

import com.google.gson.reflect.TypeToken

class SetDeviceOperatorIntToken : TypeToken<Int>()
