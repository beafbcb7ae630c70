/*
 * A Gson TypeToken subclass that keeps the StatusFrame.Status type available at runtime.
 */
package com.quataza.protocol.apiimpl.rtt.component.fitness

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.fitness.StatusFrame

class StatusTypeToken : TypeToken<StatusFrame.Status>()
