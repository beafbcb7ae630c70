/*
 * A second Gson type token for WatchFaceParams, with the same type as the other token class.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.watchface.WatchFaceParams

internal class WatchFaceParamsTypeTokenAlt : TypeToken<WatchFaceParams>()
