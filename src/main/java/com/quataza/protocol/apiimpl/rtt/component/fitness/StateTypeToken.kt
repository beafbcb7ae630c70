/*
 * A Gson TypeToken subclass that keeps the StateFrame.State type available at runtime.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.fitness.StateFrame

class StateTypeToken : TypeToken<StateFrame.State>()
