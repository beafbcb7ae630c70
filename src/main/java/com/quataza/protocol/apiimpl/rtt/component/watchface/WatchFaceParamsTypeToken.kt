/*
 * Captures the WatchFaceParams type for Gson, which reads the generic argument from this subclass.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.watchface.WatchFaceParams

internal class WatchFaceParamsTypeToken : TypeToken<WatchFaceParams>()
