/*
 * A second Gson type token for ImageWatchFace, identical to ImageWatchFaceTypeToken.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.watchface.ImageWatchFace

class ImageWatchFaceTypeTokenAlt : TypeToken<ImageWatchFace>()
