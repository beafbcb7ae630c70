package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken

/**
 * A Gson TypeToken for Any, used when querySupportCommand parses values.
 */
class SupportCommandObjectToken(): TypeToken<Any>(){
}
