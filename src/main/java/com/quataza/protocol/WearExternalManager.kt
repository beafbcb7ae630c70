/*
 * Static entry point that lets callers reach the device service and the feature components of the
 * active wearable protocol. Every component getter reads the service loader held by the
 * WearServiceManager singleton, asks it for the ComponentService, and then asks that service for
 * the component by class. The loader is only set by injectProtocol. Until a protocol has been
 * injected, or after an injection that built no loader, every component getter returns null, while
 * getDeviceService still works. Nothing is cached here, so after a protocol switch the next call
 * reaches the new loader's components.
 */
package com.quataza.protocol

import com.quataza.protocol.api.DeviceService
import com.quataza.protocol.api.component.ComponentService
import com.quataza.protocol.api.component.account.AccountComponent
import com.quataza.protocol.api.component.alarm.AlarmComponent
import com.quataza.protocol.api.component.contact.ContactComponent
import com.quataza.protocol.api.component.fitness.FitnessComponent
import com.quataza.protocol.api.component.heartrate.HeartRateComponent
import com.quataza.protocol.api.component.location.LocationComponent
import com.quataza.protocol.api.component.menstrual.MenstrualComponent
import com.quataza.protocol.api.component.music.MusicComponent
import com.quataza.protocol.api.component.notification.NotificationComponent
import com.quataza.protocol.api.component.ota.OtaComponent
import com.quataza.protocol.api.component.setting.SettingComponent
import com.quataza.protocol.api.component.watchface.WatchFaceComponent
import com.quataza.protocol.api.component.weather.WeatherComponent
import com.quataza.protocol.api.component.workout.WorkoutComponent

import kotlin.jvm.JvmStatic

object WearExternalManager {

    /**
     * JvmStatic lets Java callers write WearExternalManager.getDeviceService() without going
     * through INSTANCE, and the same holds for every getter below.
     */
    @JvmStatic
    fun getDeviceService(): DeviceService {
        // The device service is taken straight from the manager and does not depend on the
        // injected protocol or its service loader.
        return WearServiceManager.instance.deviceService
    }

    @JvmStatic
    fun getAccountComponent(): AccountComponent? {
        // A null loader skips the let block and the getter returns null, so callers must check the
        // result.
        return WearServiceManager.instance.serviceLoader?.let {
            // Either lookup may yield null: the loader may have no ComponentService, or the
            // ComponentService may have no AccountComponent, and in both cases the result is null.
            it.getService(ComponentService::class.java)?.getComponent(AccountComponent::class.java)
        }
    }

    @JvmStatic
    fun getAlarmComponent(): AlarmComponent? {
        return WearServiceManager.instance.serviceLoader?.let {
            it.getService(ComponentService::class.java)?.getComponent(AlarmComponent::class.java)
        }
    }

    @JvmStatic
    fun getContactComponent(): ContactComponent? {
        return WearServiceManager.instance.serviceLoader?.let {
            it.getService(ComponentService::class.java)?.getComponent(ContactComponent::class.java)
        }
    }

    @JvmStatic
    fun getFitnessComponent(): FitnessComponent? {
        return WearServiceManager.instance.serviceLoader?.let {
            it.getService(ComponentService::class.java)?.getComponent(FitnessComponent::class.java)
        }
    }

    @JvmStatic
    fun getHeartRateComponent(): HeartRateComponent? {
        return WearServiceManager.instance.serviceLoader?.let {
            // This is the same two-step lookup as above, split over two lines. The safe call makes
            // a missing ComponentService return null instead of throwing.
            it.getService(ComponentService::class.java)
                ?.getComponent(HeartRateComponent::class.java)
        }
    }

    @JvmStatic
    fun getLocationComponent(): LocationComponent? {
        return WearServiceManager.instance.serviceLoader?.let {
            it.getService(ComponentService::class.java)
                ?.getComponent(LocationComponent::class.java)
        }
    }

    @JvmStatic
    fun getMenstrualComponent(): MenstrualComponent? {
        return WearServiceManager.instance.serviceLoader?.let {
            it.getService(ComponentService::class.java)
                ?.getComponent(MenstrualComponent::class.java)
        }
    }

    @JvmStatic
    fun getMusicComponent(): MusicComponent? {
        return WearServiceManager.instance.serviceLoader?.let {
            it.getService(ComponentService::class.java)
                ?.getComponent(MusicComponent::class.java)
        }
    }


    @JvmStatic
    fun getNotificationComponent(): NotificationComponent? {
        return WearServiceManager.instance.serviceLoader?.let {
            it.getService(ComponentService::class.java)
                ?.getComponent(NotificationComponent::class.java)
        }
    }

    @JvmStatic
    fun getOtaComponent(): OtaComponent? {
        return WearServiceManager.instance.serviceLoader?.let {
            // The OTA component is reached the same way, so it is unavailable until a protocol
            // loader exists.
            it.getService(ComponentService::class.java)
                ?.getComponent(OtaComponent::class.java)
        }
    }

    @JvmStatic
    fun getSettingComponent(): SettingComponent? {
        return WearServiceManager.instance.serviceLoader?.let {
            it.getService(ComponentService::class.java)
                ?.getComponent(SettingComponent::class.java)
        }
    }

    @JvmStatic
    fun getWatchFaceComponent(): WatchFaceComponent? {
        return WearServiceManager.instance.serviceLoader?.let {
            it.getService(ComponentService::class.java)
                ?.getComponent(WatchFaceComponent::class.java)
        }
    }

    @JvmStatic
    fun getWeatherComponent(): WeatherComponent? {
        return WearServiceManager.instance.serviceLoader?.let {
            it.getService(ComponentService::class.java)
                ?.getComponent(WeatherComponent::class.java)
        }
    }

    @JvmStatic
    fun getWorkoutComponent(): WorkoutComponent? {
        return WearServiceManager.instance.serviceLoader?.let {
            // The workout component follows the same null rules as every other component getter in
            // this object.
            it.getService(ComponentService::class.java)
                ?.getComponent(WorkoutComponent::class.java)
        }
    }
}
