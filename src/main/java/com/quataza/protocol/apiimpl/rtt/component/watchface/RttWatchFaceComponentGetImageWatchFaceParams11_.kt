package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.watchface.ImageWatchFaceParams

// Gson type token for ImageWatchFaceParams
class RttWatchFaceComponentGetImageWatchFaceParams11_: TypeToken<ImageWatchFaceParams>()
