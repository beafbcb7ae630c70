/*
 * Captures Any as a Gson type, which fetchMotionFrameIndex uses to parse untyped values.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any>()
