/*
 * Captures Any as a Gson TypeToken for untyped fromJson parsing.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.google.gson.reflect.TypeToken

class ObjectTypeTokenAlt : TypeToken<Any>()
