/*
 * Declares a Gson TypeToken subclass fixed to the Any type.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken

class SetElectronicCardStatusTypeToken_ : TypeToken<Any>()
