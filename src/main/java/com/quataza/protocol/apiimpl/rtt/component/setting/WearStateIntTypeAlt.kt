/*
 * Gson type token for Int, whose type getFindWearState passes to parseRttResponse.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken

class WearStateIntTypeAlt : TypeToken<Int>()
