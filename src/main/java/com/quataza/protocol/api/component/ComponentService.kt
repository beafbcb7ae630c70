/*
 * Collects fourteen feature components into one map keyed by each component interface's Class, so
 * callers can fetch any of them through getComponent instead of the individual properties. A
 * subclass supplies every component by overriding the abstract properties. The base constructor's
 * init block reads each of them once and stores the result, so the map keeps those first values
 * even if a property later returns something else.
 */
package com.quataza.protocol.api.component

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

abstract class ComponentService {

    /**
     * Exposed to Java callers as a plain public field rather than through a getter; keys are
     * interface classes, values are the matching component instances.
     */
    @JvmField
    val components = mutableMapOf<Class<*>, Any>()

    /**
     * Runs inside the base-class constructor, before any subclass property initializer, so each
     * override must produce its component from a getter that does not rely on subclass fields; a
     * value held in a subclass backing field would still be null at this point.
     */
    init {
        components[AccountComponent::class.java] = accountComponent
        components[AlarmComponent::class.java] = alarmComponent
        components[ContactComponent::class.java] = contactComponent
        components[FitnessComponent::class.java] = fitnessComponent
        components[HeartRateComponent::class.java] = heartRateComponent
        components[LocationComponent::class.java] = locationComponent
        components[MenstrualComponent::class.java] = menstrualComponent
        components[MusicComponent::class.java] = musicComponent
        components[NotificationComponent::class.java] = notificationComponent
        components[OtaComponent::class.java] = otaComponent
        components[SettingComponent::class.java] = settingComponent
        components[WatchFaceComponent::class.java] = watchFaceComponent
        components[WeatherComponent::class.java] = weatherComponent
        components[WorkoutComponent::class.java] = workoutComponent
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getComponent(clazz: Class<T>): T? {
        // Matches the exact key only: getComponent(AlarmComponent::class.java) returns
        // alarmComponent, while passing an implementing class returns null. Because T is erased,
        // the as? cast is not checked here, so null means only that no entry exists.
        return components[clazz] as? T
    }

    abstract val accountComponent: AccountComponent

    abstract val alarmComponent: AlarmComponent

    abstract val contactComponent: ContactComponent

    abstract val fitnessComponent: FitnessComponent

    abstract val heartRateComponent: HeartRateComponent

    abstract val locationComponent: LocationComponent

    abstract val menstrualComponent: MenstrualComponent

    abstract val musicComponent: MusicComponent

    abstract val notificationComponent: NotificationComponent

    abstract val otaComponent: OtaComponent

    abstract val settingComponent: SettingComponent

    abstract val watchFaceComponent: WatchFaceComponent

    abstract val weatherComponent: WeatherComponent

    abstract val workoutComponent: WorkoutComponent

}
