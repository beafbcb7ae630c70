package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken

/**
 * A Gson TypeToken that carries the generic type Any for deserialization.
 */
class SupportCommandObjectToken2(): TypeToken<Any>(){
}
