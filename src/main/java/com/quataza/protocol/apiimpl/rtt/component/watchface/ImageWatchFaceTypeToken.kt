/*
 * Gson type token that carries the generic type ImageWatchFace for deserialisation.
 */
package com.quataza.protocol.apiimpl.rtt.component.watchface

import com.google.gson.reflect.TypeToken
import com.quataza.protocol.api.component.watchface.ImageWatchFace

class ImageWatchFaceTypeToken : TypeToken<ImageWatchFace>()
