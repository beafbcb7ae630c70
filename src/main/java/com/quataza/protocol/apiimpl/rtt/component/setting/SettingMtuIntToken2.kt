package com.quataza.protocol.apiimpl.rtt.component.setting

import com.google.gson.reflect.TypeToken

/**
 * A Gson TypeToken for Int, used in getSettingMtu's Gson branch.
 */
class SettingMtuIntToken2(): TypeToken<Int>(){
}
