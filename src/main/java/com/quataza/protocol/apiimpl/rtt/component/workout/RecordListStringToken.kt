/*
 * Gson TypeToken subclass capturing String as a generic type.
 */
package com.quataza.protocol.apiimpl.rtt.component.workout

import com.google.gson.reflect.TypeToken

class RecordListStringToken : TypeToken<String>()
