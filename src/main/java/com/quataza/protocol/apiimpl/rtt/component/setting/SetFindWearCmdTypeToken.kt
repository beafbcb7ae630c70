/*
 * Declares a Gson TypeToken subclass that captures the Any type.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken

class SetFindWearCmdTypeToken : TypeToken<Any>()
