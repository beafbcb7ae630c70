/*
 * Supplies the Rtt implementation for each of fourteen component properties of ComponentService,
 * so callers reaching a component through this service get an Rtt-backed object. The properties
 * use custom getters and cache nothing, so every read builds a new component instance.
 */
package com.quataza.protocol.apiimpl.rtt.component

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
import com.quataza.protocol.apiimpl.rtt.component.account.RttAccountComponent
import com.quataza.protocol.apiimpl.rtt.component.alarm.RttAlarmComponent
import com.quataza.protocol.apiimpl.rtt.component.contact.RttContactComponent
import com.quataza.protocol.apiimpl.rtt.component.fitness.RttFitnessComponent
import com.quataza.protocol.apiimpl.rtt.component.heartrate.RttHeartRateComponent
import com.quataza.protocol.apiimpl.rtt.component.location.RttLocationComponent
import com.quataza.protocol.apiimpl.rtt.component.menstrual.RttMenstrualComponent
import com.quataza.protocol.apiimpl.rtt.component.music.RttMusicComponent
import com.quataza.protocol.apiimpl.rtt.component.notification.RttNotificationComponent
import com.quataza.protocol.apiimpl.rtt.component.ota.RttOtaComponent
import com.quataza.protocol.apiimpl.rtt.component.setting.RttSettingComponent
import com.quataza.protocol.apiimpl.rtt.component.watchface.RttWatchFaceComponent
import com.quataza.protocol.apiimpl.rtt.component.weather.RttWeatherComponent
import com.quataza.protocol.apiimpl.rtt.component.workout.RttWorkoutComponent

class RttComponentService : ComponentService() {
    /**
     * Because this is a getter rather than an initializer, two reads of the same property return
     * two distinct objects. Any state one instance keeps is not seen through a later read, so
     * callers should hold the returned object if they need that state.
     */
    override val accountComponent: AccountComponent get() = RttAccountComponent()
    override val alarmComponent: AlarmComponent get() = RttAlarmComponent()
    override val contactComponent: ContactComponent get() = RttContactComponent()
    override val fitnessComponent: FitnessComponent get() = RttFitnessComponent()
    override val heartRateComponent: HeartRateComponent get() = RttHeartRateComponent()
    override val locationComponent: LocationComponent get() = RttLocationComponent()
    override val menstrualComponent: MenstrualComponent get() = RttMenstrualComponent()
    override val musicComponent: MusicComponent get() = RttMusicComponent()
    override val notificationComponent: NotificationComponent get() = RttNotificationComponent()
    override val otaComponent: OtaComponent get() = RttOtaComponent()
    override val settingComponent: SettingComponent get() = RttSettingComponent()
    override val watchFaceComponent: WatchFaceComponent get() = RttWatchFaceComponent()
    override val weatherComponent: WeatherComponent get() = RttWeatherComponent()
    override val workoutComponent: WorkoutComponent get() = RttWorkoutComponent()
}
