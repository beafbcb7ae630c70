package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.google.gson.reflect.TypeToken

// Gson type token for String
class RttWatchFaceComponentGetWatchFaceInfoErrorParseRttResponse2: TypeToken<String>()
