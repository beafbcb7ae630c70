/*
 * Declares a Gson TypeToken subclass whose captured type is Any.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken

class SetFindMyPhoneTypeToken_ : TypeToken<Any>()
