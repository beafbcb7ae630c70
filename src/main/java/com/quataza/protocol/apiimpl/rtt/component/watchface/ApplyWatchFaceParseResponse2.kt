/*
 * A Gson type token for a nullable value of any type, shaped like ApplyWatchFaceParseResponse1.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.google.gson.reflect.TypeToken

class ApplyWatchFaceParseResponse2 : TypeToken<Any?>()
