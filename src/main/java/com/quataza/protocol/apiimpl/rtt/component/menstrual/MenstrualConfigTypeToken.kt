package com.quataza.protocol.apiimpl.rtt.component.menstrual

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.menstrual.MenstrualConfig

/**
 * 月经提醒功能类型适配器
 */
class MenstrualConfigTypeToken : TypeToken<MenstrualConfig?>() {
}
