/*
 * Gson TypeToken capturing String, referenced by the TSDB record conversion.
 */
package com.quataza.protocol.apiimpl.rtt.component.workout

import com.google.gson.reflect.TypeToken

class RecordDetailStringToken : TypeToken<String>()
