/*
 * A second Gson type token carrying the generic Language type.
 */
package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.setting.Language

class LanguageTypeAlt : TypeToken<Language>()
