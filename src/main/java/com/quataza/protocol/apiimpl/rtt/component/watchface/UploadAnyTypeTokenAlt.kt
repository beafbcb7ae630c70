/*
 * A second Gson type token fixing Any as its captured type.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.google.gson.reflect.TypeToken

class UploadAnyTypeTokenAlt : TypeToken<Any>()
