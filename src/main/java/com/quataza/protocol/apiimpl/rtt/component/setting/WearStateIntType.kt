package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken

/**
 * Gson type token that carries Int as a runtime Type.
 */
class WearStateIntType : TypeToken<Int>()
