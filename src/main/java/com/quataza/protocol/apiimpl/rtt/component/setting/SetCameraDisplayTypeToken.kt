package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken

// Gson TypeToken for untyped (Any) values
private class SetCameraDisplayTypeToken: TypeToken<Any>()
