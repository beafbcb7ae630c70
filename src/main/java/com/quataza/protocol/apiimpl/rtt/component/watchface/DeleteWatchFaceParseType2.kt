/*
 * Gson type token for Any, the same type as DeleteWatchFaceParseType1.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.google.gson.reflect.TypeToken

class DeleteWatchFaceParseType2 : TypeToken<Any>()
