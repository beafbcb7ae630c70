/*
 * Gson type token for Any, used to parse the delete reply's values.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.google.gson.reflect.TypeToken

class DeleteWatchFaceParseType1 : TypeToken<Any>()
