/*
 * Converts data in both directions between the device protocol library's types and the app's
 * models: workout summaries and samples, sport codes, notification sources, languages, contacts
 * and alarms. Every method is static and holds no state, so calls can come in any order. Two
 * groups work as pairs. convertQCSportType turns a raw 0 to 4 code into a QCProperties code, and
 * convertSportType turns such a code into its QCProperty. convertToAlarm (through parseRepeat) and
 * convertToAlarmList share a seven-character repeat mask in which position c stands for day number
 * 7 - c, and an unRepeatDate of "0000-00-00" marks a repeating alarm.
 */
package com.eltavel.fitup.deviceopt.v2.manager.qc.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quataza.protocol.api.component.alarm.Alarm;
import com.quataza.protocol.api.component.contact.Contact;
import com.quataza.protocol.api.component.notification.NotificationTypeEnum;
import com.quataza.protocol.api.component.setting.Language;
import com.quataza.protocol.api.component.setting.LanguageEnum;
import com.quataza.protocol.api.component.workout.RecordDetail;
import com.quataza.protocol.api.component.workout.RecordSummary;
import com.quataza.protocol.api.component.workout.WorkoutPace;
import com.quataza.protocol.api.component.workout.WorkoutRunData;
import com.quataza.protocol.api.component.workout.WorkoutSwimData;
import com.eltavel.fitup.R;
import com.eltavel.fitup.deviceopt.model.AlarmConfig;
import com.eltavel.fitup.deviceopt.model.DeviceLanguage;
import com.eltavel.fitup.deviceopt.model.MessageType;
import com.eltavel.fitup.deviceopt.v2.entity.CSDeviceLanguageInfo;
import com.eltavel.fitup.deviceopt.v2.manager.qc.entity.QCRecordSummary;
import com.eltavel.fitup.deviceopt.v2.manager.qc.entity.QCSportData;
import com.eltavel.fitup.setup.model.AppLanguage;
import com.eltavel.fitup.setup.model.Contract;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.LanguageUtil;
import com.eltavel.fitup.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Static converters between the com.quataza.protocol device types and the app's own models. Null
 * and empty input is handled differently per method: some return null, some return an empty list,
 * and some dereference the argument directly.
 */
public class QCBridge {
    /**
     * Maps a raw sport number to a QCProperties code: 0 gives OutsideCycling, 1 OutsideRunning, 2
     * Treadmill and 4 Walking. For example, 2 returns Treadmill.code and 4 returns Walking.code.
     * Every result is one of those four codes, so convertSportType resolves each of them.
     */
    public static int convertQCSportType(int type) {
        // OutsideRunning is preloaded so that each branch without an assignment, such as 3 or the
        // default, returns it.
        int newType = SportInfoBean.QCProperties.OutsideRunning.code;
        switch (type) {
            case 0:
                newType = SportInfoBean.QCProperties.OutsideCycling.code;
                break;
            case 1:
                newType = SportInfoBean.QCProperties.OutsideRunning.code;
                break;
            case 2:
                newType = SportInfoBean.QCProperties.Treadmill.code;
                break;
            // The default label sits just before case 3 and shares its break, so 3 and any
            // unlisted value such as -1 or 9 keep the OutsideRunning code from the start.
            default:
            case 3:
                break;
            case 4:
                newType = SportInfoBean.QCProperties.Walking.code;
                break;
        }
        return newType;
    }

    /**
     * Builds a new WorkoutPace for each Pace, in input order, by assigning index, unit, pace and
     * distanceTail straight from the getters with no scaling. Null or empty input returns null
     * rather than an empty list, so callers must check for null. A null element inside the list
     * throws on its first getter.
     */
    public static List<QCSportData.WorkoutPace> convertSportWorkoutPace(List<WorkoutPace.Pace> paceList) {
        if (paceList == null || paceList.isEmpty()) return null;
        List<QCSportData.WorkoutPace> result = new ArrayList<>();
        for (WorkoutPace.Pace pace : paceList) {
            QCSportData.WorkoutPace workoutPace = new QCSportData.WorkoutPace();
            workoutPace.index = pace.getIndex();
            workoutPace.unit = pace.getUnit();
            workoutPace.pace = pace.getPace();
            workoutPace.distanceTail = pace.getDistanceTail();
            result.add(workoutPace);
        }
        return result;
    }

    /**
     * Converts each WorkoutRun field by field, keeping input order, and applies no unit conversion
     * to time, distance, pace, speeds, cadence or step length. As with the pace converter, null or
     * empty input returns null, not an empty list.
     */
    public static List<QCSportData.WorkoutRun> convertSportWorkoutRun(List<WorkoutRunData.WorkoutRun> workoutRunList) {
        if (workoutRunList == null || workoutRunList.isEmpty()) return null;
        List<QCSportData.WorkoutRun> result = new ArrayList<>();
        for (WorkoutRunData.WorkoutRun workoutRun : workoutRunList) {
            QCSportData.WorkoutRun run = new QCSportData.WorkoutRun();
            run.index = workoutRun.getIndex();
            run.time = workoutRun.getTime();
            run.distance = workoutRun.getDistance();
            run.pace = workoutRun.getPace();
            run.heartRate = workoutRun.getHeartRate();
            run.cadence = workoutRun.getCadence();
            run.stepLength = workoutRun.getStepLength();
            run.maxSpeed = workoutRun.getMaxSpeed();
            run.avgSpeed = workoutRun.getAvgSpeed();
            result.add(run);
        }
        return result;
    }

    /**
     * Same pattern as the run converter, for swim laps. Index, time, distance, pace, unit, stroke
     * type, pull count and SWOLF go straight into a new WorkoutSwim. Null or empty input yields
     * null.
     */
    public static List<QCSportData.WorkoutSwim> convertSportWorkoutSwim(List<WorkoutSwimData.WorkoutSwim> workoutSwimList) {
        if (workoutSwimList == null || workoutSwimList.isEmpty()) return null;
        List<QCSportData.WorkoutSwim> run = new ArrayList<>();
        for (WorkoutSwimData.WorkoutSwim swim : workoutSwimList) {
            QCSportData.WorkoutSwim workoutSwim = new QCSportData.WorkoutSwim();
            workoutSwim.index = swim.getIndex();
            workoutSwim.time = swim.getTime();
            workoutSwim.distance = swim.getDistance();
            workoutSwim.pace = swim.getPace();
            workoutSwim.unit = swim.getUnit();
            workoutSwim.swimType = swim.getSwimType();
            workoutSwim.swimPullTimes = swim.getSwimPullTimes();
            workoutSwim.avgSwolf = swim.getAvgSwolf();
            run.add(workoutSwim);
        }
        return run;
    }

    /**
     * Unlike the three converters above, this one returns a non-null list in every case. It is
     * empty when the input is null or empty, so callers can iterate without a null check.
     */
    public static List<QCSportData.Record> convertSportRecord(List<RecordDetail.Record> recordList) {
        List<QCSportData.Record> result = new ArrayList<>();
        if (recordList == null || recordList.isEmpty()) return result;
        // Runs only for non-empty input and writes the whole list's toString at info level on each
        // call, so a long record set produces a long log line before any conversion happens.
        Logger.i("SSSS", "convertSportRecord: " + recordList.toString());
        for (RecordDetail.Record record : recordList) {
            QCSportData.Record recordItem = new QCSportData.Record();
            recordItem.heartRate = record.getHeartRate();
            recordItem.jumpSpeed = record.getJumpSpeed();
            recordItem.speed = record.getSpeed();
            recordItem.stepFrequency = record.getStepFrequency();
            recordItem.swimEfficiency = record.getSwimEfficiency();
            recordItem.trashFrequency = record.getTrashFrequency();
            result.add(recordItem);
        }
        return result;
    }

    /**
     * Fills a new QCRecordSummary by assigning each getter's result to the field of the same
     * meaning, with no scaling, rounding or defaulting. There is no null check, so a null argument
     * throws NullPointerException on the first getter call. A change to the protocol type's fields
     * has to be mirrored here by hand.
     */
    public static QCRecordSummary convertRecordSummary(RecordSummary recordSummary) {
        QCRecordSummary sportRecordSummary = new QCRecordSummary();
        sportRecordSummary.recordId = recordSummary.getRecordId();
        sportRecordSummary.workoutType = recordSummary.getWorkoutType();
        sportRecordSummary.status = recordSummary.getStatus();
        sportRecordSummary.startTime = recordSummary.getStartTime();
        sportRecordSummary.endTime = recordSummary.getEndTime();
        sportRecordSummary.calorie = recordSummary.getCalorie();
        sportRecordSummary.distance = recordSummary.getDistance();
        sportRecordSummary.step = recordSummary.getStep();
        sportRecordSummary.totalTime = recordSummary.getTotalTime();
        sportRecordSummary.avgSpeed = recordSummary.getAvgSpeed();
        sportRecordSummary.hrABSMaxPeak = recordSummary.getHrABSMaxPeak();
        sportRecordSummary.hrABSMinPeak = recordSummary.getHrABSMinPeak();
        sportRecordSummary.recoveryTime = recordSummary.getRecoveryTime();
        sportRecordSummary.sportsTime = recordSummary.getSportsTime();
        sportRecordSummary.activeTime = recordSummary.getActiveTime();
        sportRecordSummary.targetPercent = recordSummary.getTargetPercent();
        sportRecordSummary.targetPercentType = recordSummary.getTargetPercentType();
        sportRecordSummary.target = recordSummary.getTarget();
        sportRecordSummary.temperature = recordSummary.getTemperature();
        sportRecordSummary.weather = recordSummary.getWeather();
        sportRecordSummary.anaerobicSportsEffect = recordSummary.getAnaerobicSportsEffect();
        sportRecordSummary.highestBloodOxygen = recordSummary.getHighestBloodOxygen();
        sportRecordSummary.lowestBloodOxygen = recordSummary.getLowestBloodOxygen();
        sportRecordSummary.swimType = recordSummary.getSwimType();
        sportRecordSummary.swimPullTimes = recordSummary.getSwimPullTimes();
        sportRecordSummary.swimPullRate = recordSummary.getSwimPullRate();
        sportRecordSummary.swimPoolLength = recordSummary.getSwimPoolLength();
        sportRecordSummary.tripTimes = recordSummary.getTripTimes();
        sportRecordSummary.circleNumber = recordSummary.getCircleNumber();
        sportRecordSummary.maxCadence = recordSummary.getMaxCadence();
        sportRecordSummary.avgCadence = recordSummary.getAvgCadence();
        sportRecordSummary.longestStreak = recordSummary.getLongestStreak();
        sportRecordSummary.tripped = recordSummary.getTripped();
        sportRecordSummary.avgStepLength = recordSummary.getAvgStepLength();
        sportRecordSummary.hasSection = recordSummary.getHasSection();
        sportRecordSummary.aerobicSportsEffects = recordSummary.getAerobicSportsEffects();
        sportRecordSummary.maxOxygen = recordSummary.getMaxOxygen();
        sportRecordSummary.oxygenlevel = recordSummary.getOxygenlevel();
        sportRecordSummary.heartRateZoneTime = recordSummary.getHeartRateZoneTime();
        sportRecordSummary.paceZoneTime = recordSummary.getPaceZoneTime();
        sportRecordSummary.graphId = recordSummary.getGraphId();
        sportRecordSummary.detailsCount = recordSummary.getDetailsCount();
        return sportRecordSummary;
    }

    /**
     * Resolves a sport code to its QCProperty by testing it for equality against each constant's
     * code, top to bottom. The first match wins, so if two constants ever shared a code, the one
     * listed earlier would be returned. A code that matches nothing, such as one from a newer
     * device, comes back as Walking, never null.
     */
    public static SportInfoBean.QCProperty convertSportType(int sportType) {
        // Walking is the fallback result, so callers cannot tell an unknown code from a real
        // walking workout.
        SportInfoBean.QCProperty property = SportInfoBean.QCProperties.Walking;
        if (sportType == SportInfoBean.QCProperties.OutsideRunning.code) {
            property = SportInfoBean.QCProperties.OutsideRunning;
        } else if (sportType == SportInfoBean.QCProperties.Treadmill.code) {
            property = SportInfoBean.QCProperties.Treadmill;
        } else if (sportType == SportInfoBean.QCProperties.Walking.code) {
            property = SportInfoBean.QCProperties.Walking;
        } else if (sportType == SportInfoBean.QCProperties.IndoorRunning.code) {
            property = SportInfoBean.QCProperties.IndoorRunning;
        } else if (sportType == SportInfoBean.QCProperties.OutsideCycling.code) {
            property = SportInfoBean.QCProperties.OutsideCycling;
        } else if (sportType == SportInfoBean.QCProperties.IndoorCycling.code) {
            property = SportInfoBean.QCProperties.IndoorCycling;
        } else if (sportType == SportInfoBean.QCProperties.IndoorSwimming.code) {
            property = SportInfoBean.QCProperties.IndoorSwimming;
        } else if (sportType == SportInfoBean.QCProperties.OutsideSwimming.code) {
            property = SportInfoBean.QCProperties.OutsideSwimming;
        } else if (sportType == SportInfoBean.QCProperties.SkippingRope.code) {
            property = SportInfoBean.QCProperties.SkippingRope;
        } else if (sportType == SportInfoBean.QCProperties.Skiing.code) {
            property = SportInfoBean.QCProperties.Skiing;
        } else if (sportType == SportInfoBean.QCProperties.Snowboarding.code) {
            property = SportInfoBean.QCProperties.Snowboarding;
        } else if (sportType == SportInfoBean.QCProperties.CrosscountrySking.code) {
            property = SportInfoBean.QCProperties.CrosscountrySking;
        } else if (sportType == SportInfoBean.QCProperties.Climbing.code) {
            property = SportInfoBean.QCProperties.Climbing;
        } else if (sportType == SportInfoBean.QCProperties.OnFoot.code) {
            property = SportInfoBean.QCProperties.OnFoot;
        } else if (sportType == SportInfoBean.QCProperties.CrossCountry.code) {
            property = SportInfoBean.QCProperties.CrossCountry;
        } else if (sportType == SportInfoBean.QCProperties.Triathlons.code) {
            property = SportInfoBean.QCProperties.Triathlons;
        } else if (sportType == SportInfoBean.QCProperties.EllipticalMachine.code) {
            property = SportInfoBean.QCProperties.EllipticalMachine;
        } else if (sportType == SportInfoBean.QCProperties.RowingMachine.code) {
            property = SportInfoBean.QCProperties.RowingMachine;
        } else if (sportType == SportInfoBean.QCProperties.Free.code) {
            property = SportInfoBean.QCProperties.Free;
        } else if (sportType == SportInfoBean.QCProperties.SpinningBike.code) {
            property = SportInfoBean.QCProperties.SpinningBike;
        } else if (sportType == SportInfoBean.QCProperties.Archery.code) {
            property = SportInfoBean.QCProperties.Archery;
        } else if (sportType == SportInfoBean.QCProperties.Badminton.code) {
            property = SportInfoBean.QCProperties.Badminton;
        } else if (sportType == SportInfoBean.QCProperties.Ballet.code) {
            property = SportInfoBean.QCProperties.Ballet;
        } else if (sportType == SportInfoBean.QCProperties.Baseball.code) {
            property = SportInfoBean.QCProperties.Baseball;
        } else if (sportType == SportInfoBean.QCProperties.Basketball.code) {
            property = SportInfoBean.QCProperties.Basketball;
        } else if (sportType == SportInfoBean.QCProperties.BeachSoccer.code) {
            property = SportInfoBean.QCProperties.BeachSoccer;
        } else if (sportType == SportInfoBean.QCProperties.BeachVolleyball.code) {
            property = SportInfoBean.QCProperties.BeachVolleyball;
        } else if (sportType == SportInfoBean.QCProperties.Belly.code) {
            property = SportInfoBean.QCProperties.Belly;
        } else if (sportType == SportInfoBean.QCProperties.Biathlon.code) {
            property = SportInfoBean.QCProperties.Biathlon;
        } else if (sportType == SportInfoBean.QCProperties.Billiards.code) {
            property = SportInfoBean.QCProperties.Billiards;
        } else if (sportType == SportInfoBean.QCProperties.BMX.code) {
            property = SportInfoBean.QCProperties.BMX;
        } else if (sportType == SportInfoBean.QCProperties.Bowling.code) {
            property = SportInfoBean.QCProperties.Bowling;
        } else if (sportType == SportInfoBean.QCProperties.Boxing.code) {
            property = SportInfoBean.QCProperties.Boxing;
        } else if (sportType == SportInfoBean.QCProperties.BungeeJumping.code) {
            property = SportInfoBean.QCProperties.BungeeJumping;
        } else if (sportType == SportInfoBean.QCProperties.StairClimbing.code) {
            property = SportInfoBean.QCProperties.StairClimbing;
        } else if (sportType == SportInfoBean.QCProperties.CoreTraining.code) {
            property = SportInfoBean.QCProperties.CoreTraining;
        } else if (sportType == SportInfoBean.QCProperties.Cricket.code) {
            property = SportInfoBean.QCProperties.Cricket;
        } else if (sportType == SportInfoBean.QCProperties.Cross_Fit.code) {
            property = SportInfoBean.QCProperties.Cross_Fit;
        } else if (sportType == SportInfoBean.QCProperties.Curling.code) {
            property = SportInfoBean.QCProperties.Curling;
        } else if (sportType == SportInfoBean.QCProperties.Darts.code) {
            property = SportInfoBean.QCProperties.Darts;
        } else if (sportType == SportInfoBean.QCProperties.DodgeBall.code) {
            property = SportInfoBean.QCProperties.DodgeBall;
        } else if (sportType == SportInfoBean.QCProperties.Canoeing.code) {
            property = SportInfoBean.QCProperties.Canoeing;
        } else if (sportType == SportInfoBean.QCProperties.Drifting.code) {
            property = SportInfoBean.QCProperties.Drifting;
        } else if (sportType == SportInfoBean.QCProperties.Fencing.code) {
            property = SportInfoBean.QCProperties.Fencing;
        } else if (sportType == SportInfoBean.QCProperties.GoFishing.code) {
            property = SportInfoBean.QCProperties.GoFishing;
        } else if (sportType == SportInfoBean.QCProperties.Calisthenice.code) {
            property = SportInfoBean.QCProperties.Calisthenice;
        } else if (sportType == SportInfoBean.QCProperties.Kite.code) {
            property = SportInfoBean.QCProperties.Kite;
        } else if (sportType == SportInfoBean.QCProperties.Football.code) {
            property = SportInfoBean.QCProperties.Football;
        } else if (sportType == SportInfoBean.QCProperties.FreeFight.code) {
            property = SportInfoBean.QCProperties.FreeFight;
        } else if (sportType == SportInfoBean.QCProperties.DiscSport.code) {
            property = SportInfoBean.QCProperties.DiscSport;
        } else if (sportType == SportInfoBean.QCProperties.FunctionalTraining.code) {
            property = SportInfoBean.QCProperties.FunctionalTraining;
        } else if (sportType == SportInfoBean.QCProperties.Gateball.code) {
            property = SportInfoBean.QCProperties.Gateball;
        } else if (sportType == SportInfoBean.QCProperties.Handball.code) {
            property = SportInfoBean.QCProperties.Handball;
        } else if (sportType == SportInfoBean.QCProperties.Hockey.code) {
            property = SportInfoBean.QCProperties.Hockey;
        } else if (sportType == SportInfoBean.QCProperties.HorizontalBar.code) {
            property = SportInfoBean.QCProperties.HorizontalBar;
        } else if (sportType == SportInfoBean.QCProperties.HorseRiding.code) {
            property = SportInfoBean.QCProperties.HorseRiding;
        } else if (sportType == SportInfoBean.QCProperties.HulaHoop.code) {
            property = SportInfoBean.QCProperties.HulaHoop;
        } else if (sportType == SportInfoBean.QCProperties.Jazz.code) {
            property = SportInfoBean.QCProperties.Jazz;
        } else if (sportType == SportInfoBean.QCProperties.SepakTakraw.code) {
            property = SportInfoBean.QCProperties.SepakTakraw;
        } else if (sportType == SportInfoBean.QCProperties.Karate.code) {
            property = SportInfoBean.QCProperties.Karate;
        } else if (sportType == SportInfoBean.QCProperties.Kayaking.code) {
            property = SportInfoBean.QCProperties.Kayaking;
        } else if (sportType == SportInfoBean.QCProperties.Kendo.code) {
            property = SportInfoBean.QCProperties.Kendo;
        } else if (sportType == SportInfoBean.QCProperties.BodyCombat.code) {
            property = SportInfoBean.QCProperties.BodyCombat;
        } else if (sportType == SportInfoBean.QCProperties.Latin.code) {
            property = SportInfoBean.QCProperties.Latin;
        } else if (sportType == SportInfoBean.QCProperties.MartialArts.code) {
            property = SportInfoBean.QCProperties.MartialArts;
        } else if (sportType == SportInfoBean.QCProperties.Motorboat.code) {
            property = SportInfoBean.QCProperties.Motorboat;
        } else if (sportType == SportInfoBean.QCProperties.ObstacleRace.code) {
            property = SportInfoBean.QCProperties.ObstacleRace;
        } else if (sportType == SportInfoBean.QCProperties.Orienteering.code) {
            property = SportInfoBean.QCProperties.Orienteering;
        } else if (sportType == SportInfoBean.QCProperties.SUP.code) {
            property = SportInfoBean.QCProperties.SUP;
        } else if (sportType == SportInfoBean.QCProperties.Parachute.code) {
            property = SportInfoBean.QCProperties.Parachute;
        } else if (sportType == SportInfoBean.QCProperties.ParallelBars.code) {
            property = SportInfoBean.QCProperties.ParallelBars;
        } else if (sportType == SportInfoBean.QCProperties.Parkour.code) {
            property = SportInfoBean.QCProperties.Parkour;
        } else if (sportType == SportInfoBean.QCProperties.Pilates.code) {
            property = SportInfoBean.QCProperties.Pilates;
        } else if (sportType == SportInfoBean.QCProperties.TableTennis.code) {
            property = SportInfoBean.QCProperties.TableTennis;
        } else if (sportType == SportInfoBean.QCProperties.IceHockey.code) {
            property = SportInfoBean.QCProperties.IceHockey;
        } else if (sportType == SportInfoBean.QCProperties.Rowing.code) {
            property = SportInfoBean.QCProperties.Rowing;
        } else if (sportType == SportInfoBean.QCProperties.Racing.code) {
            property = SportInfoBean.QCProperties.Racing;
        } else if (sportType == SportInfoBean.QCProperties.RockClimbing.code) {
            property = SportInfoBean.QCProperties.RockClimbing;
        } else if (sportType == SportInfoBean.QCProperties.RollerSports.code) {
            property = SportInfoBean.QCProperties.RollerSports;
        } else if (sportType == SportInfoBean.QCProperties.Rugby.code) {
            property = SportInfoBean.QCProperties.Rugby;
        } else if (sportType == SportInfoBean.QCProperties.Sailing.code) {
            property = SportInfoBean.QCProperties.Sailing;
        } else if (sportType == SportInfoBean.QCProperties.Shuttlecock.code) {
            property = SportInfoBean.QCProperties.Shuttlecock;
        } else if (sportType == SportInfoBean.QCProperties.Skating.code) {
            property = SportInfoBean.QCProperties.Skating;
        } else if (sportType == SportInfoBean.QCProperties.Skateboarding.code) {
            property = SportInfoBean.QCProperties.Skateboarding;
        } else if (sportType == SportInfoBean.QCProperties.Sled.code) {
            property = SportInfoBean.QCProperties.Sled;
        } else if (sportType == SportInfoBean.QCProperties.SnowMobiling.code) {
            property = SportInfoBean.QCProperties.SnowMobiling;
        } else if (sportType == SportInfoBean.QCProperties.Softball.code) {
            property = SportInfoBean.QCProperties.Softball;
        } else if (sportType == SportInfoBean.QCProperties.PublicSquare.code) {
            property = SportInfoBean.QCProperties.PublicSquare;
        } else if (sportType == SportInfoBean.QCProperties.Squash.code) {
            property = SportInfoBean.QCProperties.Squash;
        } else if (sportType == SportInfoBean.QCProperties.Stairsteppers.code) {
            property = SportInfoBean.QCProperties.Stairsteppers;
        } else if (sportType == SportInfoBean.QCProperties.Street.code) {
            property = SportInfoBean.QCProperties.Street;
        } else if (sportType == SportInfoBean.QCProperties.ResistanceTraining.code) {
            property = SportInfoBean.QCProperties.ResistanceTraining;
        } else if (sportType == SportInfoBean.QCProperties.Surfing.code) {
            property = SportInfoBean.QCProperties.Surfing;
        } else if (sportType == SportInfoBean.QCProperties.Swing.code) {
            property = SportInfoBean.QCProperties.Swing;
        } else if (sportType == SportInfoBean.QCProperties.Taekwondo.code) {
            property = SportInfoBean.QCProperties.Taekwondo;
        } else if (sportType == SportInfoBean.QCProperties.TaiChi.code) {
            property = SportInfoBean.QCProperties.TaiChi;
        } else if (sportType == SportInfoBean.QCProperties.GroupCalisthenics.code) {
            property = SportInfoBean.QCProperties.GroupCalisthenics;
        } else if (sportType == SportInfoBean.QCProperties.Tennis.code) {
            property = SportInfoBean.QCProperties.Tennis;
        } else if (sportType == SportInfoBean.QCProperties.TugOfWar.code) {
            property = SportInfoBean.QCProperties.TugOfWar;
        } else if (sportType == SportInfoBean.QCProperties.Volleyball.code) {
            property = SportInfoBean.QCProperties.Volleyball;
        } else if (sportType == SportInfoBean.QCProperties.StrollMachine.code) {
            property = SportInfoBean.QCProperties.StrollMachine;
        } else if (sportType == SportInfoBean.QCProperties.Yoga.code) {
            property = SportInfoBean.QCProperties.Yoga;
        } else if (sportType == SportInfoBean.QCProperties.PhysicalTraining.code) {
            property = SportInfoBean.QCProperties.PhysicalTraining;
        } else if (sportType == SportInfoBean.QCProperties.Gymnastics.code) {
            property = SportInfoBean.QCProperties.Gymnastics;
        } else if (sportType == SportInfoBean.QCProperties.HIIT.code) {
            property = SportInfoBean.QCProperties.HIIT;
        } else if (sportType == SportInfoBean.QCProperties.TapDance.code) {
            property = SportInfoBean.QCProperties.TapDance;
        } else if (sportType == SportInfoBean.QCProperties.SocialDance.code) {
            property = SportInfoBean.QCProperties.SocialDance;
        } else if (sportType == SportInfoBean.QCProperties.Wrestling.code) {
            property = SportInfoBean.QCProperties.Wrestling;
        } else if (sportType == SportInfoBean.QCProperties.TrackField.code) {
            property = SportInfoBean.QCProperties.TrackField;
        } else if (sportType == SportInfoBean.QCProperties.Weightlifting.code) {
            property = SportInfoBean.QCProperties.Weightlifting;
        } else if (sportType == SportInfoBean.QCProperties.MixedMartialArts.code) {
            property = SportInfoBean.QCProperties.MixedMartialArts;
        } else if (sportType == SportInfoBean.QCProperties.KettlebellTraining.code) {
            property = SportInfoBean.QCProperties.KettlebellTraining;
        } else if (sportType == SportInfoBean.QCProperties.EquestrianSports.code) {
            property = SportInfoBean.QCProperties.EquestrianSports;
        } else if (sportType == SportInfoBean.QCProperties.Paragliding.code) {
            property = SportInfoBean.QCProperties.Paragliding;
        } else if (sportType == SportInfoBean.QCProperties.Crossfit.code) {
            property = SportInfoBean.QCProperties.Crossfit;
        } else if (sportType == SportInfoBean.QCProperties.Lacrosse.code) {
            property = SportInfoBean.QCProperties.Lacrosse;
        } else if (sportType == SportInfoBean.QCProperties.Polo.code) {
            property = SportInfoBean.QCProperties.Polo;
        } else if (sportType == SportInfoBean.QCProperties.WaterPolo.code) {
            property = SportInfoBean.QCProperties.WaterPolo;
        } else if (sportType == SportInfoBean.QCProperties.General.code) {
            property = SportInfoBean.QCProperties.General;
        } else if (sportType == SportInfoBean.QCProperties.BattleGame.code) {
            property = SportInfoBean.QCProperties.BattleGame;
        } else if (sportType == SportInfoBean.QCProperties.ScooterRiding.code) {
            property = SportInfoBean.QCProperties.ScooterRiding;
        }
        return property;
    }


    /**
     * Chooses the device notification category for an app message source. A null type and every
     * source without a case map to DEFAULT, so the device still gets a generic alert rather than
     * an exception.
     */
    public static NotificationTypeEnum convertNotifyType(MessageType type) {
        if (type == null)
            return NotificationTypeEnum.DEFAULT;

        switch (type) {
            case MESSENGER:
                return NotificationTypeEnum.FACEBOOK_MESSENGER;
            case DINGTALK:
                return NotificationTypeEnum.DING_TALK;
            case VKONTAKTE:
                return NotificationTypeEnum.VKONTAKTE;
            case SKYPE:
                return NotificationTypeEnum.SKYPE;
            case SNAPCHAT:
                return NotificationTypeEnum.SNAPCHAT;
            case INSTAGRAM:
                return NotificationTypeEnum.INSTAGRAM;
            case KAKAOTALK:
                return NotificationTypeEnum.KA_KAO_TALK;
            case LINE:
                return NotificationTypeEnum.LINE;
            case WHATS:
                return NotificationTypeEnum.WHATSAPP;
            case LINKIN:
                return NotificationTypeEnum.LINKEDIN;
            case FLICKR:
                return NotificationTypeEnum.NETFLIX;
            case TWITTER:
                return NotificationTypeEnum.TWITTER;
            case FACEBOOK:
                return NotificationTypeEnum.FACEBOOK;
            case SINA:
                return NotificationTypeEnum.WEIBO;
            // QQ and TIM fall through to one return, as do WECHAT and WORKWECHAT below, so on the
            // device each pair shows as a single category.
            case QQ:
            case TIM:
                return NotificationTypeEnum.QQ;
            case WECHAT:
            case WORKWECHAT:
                return NotificationTypeEnum.WECHAT;
            case SMS:
                return NotificationTypeEnum.SMS;
            // An incoming call source is sent as the missed-call category.
            case PHONE:
                return NotificationTypeEnum.MISSED_CALL;
            case GMAIL:
                return NotificationTypeEnum.GMAIL;
            case VIBER:
                return NotificationTypeEnum.VIBER;
            // Reached by any MessageType constant not listed above, including ones added to the
            // enum later.
            default:
                return NotificationTypeEnum.DEFAULT;
        }
    }

    /**
     * Builds the language info shown for a connected device. The current language comes from the
     * device's tag, and the supported list comes from LanguageUtil. Context must be non-null
     * because every branch reads string resources through it.
     */
    public static CSDeviceLanguageInfo convertDeviceLanguage(Context context, Language language) {
        // English is built before the switch, so any tag with no case keeps English as the current
        // language.
        AppLanguage curLanguage = new AppLanguage(AppLanguage.Properties.english, R.drawable.national_flag_us, context.getString(R.string.app_english), context.getString(R.string.app_english2));
        // Tags must match exactly and are case-sensitive, so "en-us" or a bare "en" falls back to
        // the English default. A null tag throws NullPointerException because a switch on a String
        // cannot take null.
        switch (language.getLanguageCurrent()) {
            case "en-US":
                curLanguage = new AppLanguage(AppLanguage.Properties.english, R.drawable.national_flag_us, context.getString(R.string.app_english), context.getString(R.string.app_english2));

                break;
            case "fr-FR":
                curLanguage = new AppLanguage(AppLanguage.Properties.french, R.drawable.national_flag_france, context.getString(R.string.app_french), context.getString(R.string.app_french2));

                break;
            case "it-IT":
                curLanguage = new AppLanguage(AppLanguage.Properties.italian, R.drawable.national_flag_italy, context.getString(R.string.app_italian), context.getString(R.string.app_italian2));

                break;
            case "ja-JP":
                curLanguage = new AppLanguage(AppLanguage.Properties.japanese, R.drawable.national_flag_japan, context.getString(R.string.app_japanese), context.getString(R.string.app_japanese2));
                break;
            case "tr-TR":
                // The Turkish entry uses the drawable resource named national_flag_portugal.
                curLanguage = new AppLanguage(AppLanguage.Properties.turkish, R.drawable.national_flag_portugal, context.getString(R.string.app_turkish), context.getString(R.string.app_turkish2));

                break;
            case "de-DE":
                curLanguage = new AppLanguage(AppLanguage.Properties.german, R.drawable.national_flag_germany, context.getString(R.string.app_german), context.getString(R.string.app_german2));

                break;
            case "ru-RU":
                curLanguage = new AppLanguage(AppLanguage.Properties.russian, R.drawable.national_flag_russia, context.getString(R.string.app_russian), context.getString(R.string.app_russian2));

                break;
            case "zh-CN":
                curLanguage = new AppLanguage(AppLanguage.Properties.simpleChinese, R.drawable.national_flag_china, context.getString(R.string.app_sample_chinese), context.getString(R.string.app_sample_chinese2));

                break;
            case "es-ES":
                curLanguage = new AppLanguage(AppLanguage.Properties.spanish, R.drawable.national_flag_spain, context.getString(R.string.app_spanish), context.getString(R.string.app_spanish2));

                break;
        }
        // The supported list is fetched on every call and does not depend on which tag the device
        // reported.
        CSDeviceLanguageInfo info = new CSDeviceLanguageInfo();
        info.curLanguage = curLanguage;
        info.supportLanguageList = LanguageUtil.getDeviceLanguageListQC(context);
        return info;
    }

    /**
     * Maps the app's DeviceLanguage to the protocol LanguageEnum sent to the device. A null
     * argument and any language without a case both give en_US.
     */
    public static LanguageEnum convertLanguage(DeviceLanguage appLang) {
        if (appLang == null) return LanguageEnum.en_US;
        // getLanguage() is switched on directly, so a DeviceLanguage whose language is null throws
        // NullPointerException rather than reaching the default.
        switch (appLang.getLanguage()) {
            case CHINA:
                return LanguageEnum.zh_CN;
            case FRENCH:
                return LanguageEnum.fr_FR;
            case DEUTSCH:
                return LanguageEnum.de_DE;
            case ITALIA:
                return LanguageEnum.it_IT;
            case SPANISH:
                return LanguageEnum.es_ES;
            case RUSSIA:
                return LanguageEnum.ru_RU;
            case POLAND:
                return LanguageEnum.pl_PL;
            case TURKISH:
                return LanguageEnum.tr_TR;
            case JAPAN:
                return LanguageEnum.ja_JP;
            case THAI:
                return LanguageEnum.th_TH;
            // Covers English and any language value not handled above.
            default:
                return LanguageEnum.en_US;
        }
    }

    /**
     * Turns each address-book entry into a protocol Contact from its name and phone, in input
     * order, with no filtering of blank or duplicate entries. Null or empty input gives a new
     * empty list, never null.
     */
    public static List<Contact> convertToContactList(List<Contract> addressBookList) {
        if (addressBookList == null || addressBookList.isEmpty()) return new ArrayList<>();
        List<Contact> result = new ArrayList<>();
        for (Contract contract : addressBookList) {
            result.add(new Contact(contract.getName(), contract.getPhone()));
        }
        return result;
    }

    /**
     * Turns device alarms into app AlarmConfig objects, one for each input alarm in order. Returns
     * an empty list for null or empty input. A one-shot alarm gets an all-zero repeat mask and
     * today's date. A repeating alarm gets the "0000-00-00" date and a mask built by parseRepeat.
     */
    public static List<AlarmConfig> convertToAlarm(List<Alarm> alarmInfoList) {
        List<AlarmConfig> result = new ArrayList<>();
        if (alarmInfoList == null || alarmInfoList.isEmpty()) return result;
        for (int i = 0; i < alarmInfoList.size(); i++) {
            Alarm alarm = alarmInfoList.get(i);
            AlarmConfig alarmConfig = new AlarmConfig();
            // The device index is stored unchanged as alarmId.
            alarmConfig.setAlarmId(alarm.getIndex());
            alarmConfig.setAlarmHour(alarm.getHour());
            alarmConfig.setAlarmMinute(alarm.getMinute());
            // getCycle() is read without a null check, so a null cycle array throws at the length
            // test below.
            int[] cycles = alarm.getCycle();
            // Only the first element decides: an empty array or a leading 0 means one-shot. For
            // example {0, 3} is treated as one-shot and the 3 is ignored. The one-shot date is set
            // to today's date, whatever time the alarm is set for.
            if (cycles.length == 0 || cycles[0] == 0) {
                alarmConfig.setRepeatStatus("0000000");
                alarmConfig.setUnRepeatDate(DateUtil.getTodayDate());
            } else {
                // This sentinel date is the exact string convertToAlarmList tests to decide that a
                // config is repeating.
                alarmConfig.setUnRepeatDate("0000-00-00");
                alarmConfig.setRepeatStatus(parseRepeat(cycles));
            }

            // Only an enable value of exactly 1 counts as on. Zero or any other value leaves the
            // alarm off.
            alarmConfig.setOpen(alarm.getEnable() == 1);
            alarmConfig.setLabel(alarm.getName());
            // Every converted alarm is marked as one the user can switch off.
            alarmConfig.setSupportClose(true);

            result.add(alarmConfig);
        }
        return result;
    }

    /**
     * Turns app AlarmConfig objects back into device Alarms. A config with an empty or
     * "0000-00-00" unRepeatDate is sent as repeating, and its mask is decoded into day numbers 1
     * to 7. A config with any other date is sent as one-shot with the cycle {0}. Null or empty
     * input gives an empty list, and configs with a bad mask are dropped, so the result can be
     * shorter than the input.
     */
    public static List<Alarm> convertToAlarmList(List<AlarmConfig> alarmConfigList) {
        if (alarmConfigList == null || alarmConfigList.isEmpty()) return new ArrayList<>();
        List<Alarm> result = new ArrayList<>();
        for (AlarmConfig alarmConfig : alarmConfigList) {
            // The id sent to the device is alarmId plus one, so alarmId 0 goes out as 1 and
            // alarmId 4 as 5.
            int id = alarmConfig.getAlarmId() + 1;
            int hour = alarmConfig.getAlarmHour();
            int minute = alarmConfig.getAlarmMinute();
            String name = alarmConfig.getLabel();
            Alarm item;
            // A missing date is treated the same as the sentinel, so a config that never had a
            // date set is sent as a repeating alarm.
            if (TextUtils.isEmpty(alarmConfig.getUnRepeatDate()) || TextUtils.equals(alarmConfig.getUnRepeatDate(), "0000-00-00")) {
                String repeatStatus = alarmConfig.getRepeatStatus();
                // A mask that is empty or not exactly seven characters skips this config entirely.
                // Nothing is added for it and the loop moves on.
                if (TextUtils.isEmpty(repeatStatus) || repeatStatus.length() != 7)
                    continue;
                List<Integer> days = new ArrayList<>();
                // Decodes the mask so that position c becomes day 7 - c. For "1000010", c=0 gives
                // 7 and c=5 gives 2, so days is [7, 2], which is the inverse of parseRepeat.
                for (int c = 0; c < 7; c++) {
                    // Each character is parsed as a whole number. A non-digit throws
                    // NumberFormatException and aborts the whole conversion, while digits other
                    // than 1 are just ignored.
                    int v = Integer.parseInt(repeatStatus.substring(c, c + 1));
                    if (v == 1) {
                        if (c == 0) {
                            days.add(7);
                            continue;
                        }
                        if (c == 1) {
                            days.add(6);
                            continue;
                        }
                        if (c == 2) {
                            days.add(5);
                            continue;
                        }
                        if (c == 3) {
                            days.add(4);
                            continue;
                        }
                        if (c == 4) {
                            days.add(3);
                            continue;
                        }
                        if (c == 5) {
                            days.add(2);
                            continue;
                        }
                        // Only c == 6, the last position, reaches here, and it gives day 1.
                        days.add(1);
                    }
                }

                // The open flag becomes 1 or 0. An all-zero mask with the sentinel date yields an
                // empty cycle array here, not {0}, so that alarm is not marked as one-shot.
                item = new Alarm(id, alarmConfig.isOpen() ? 1 : 0, hour, minute, days.stream().mapToInt(Integer::valueOf).toArray(), name);
            } else {
                // The date string itself is never sent. Only whether it is set matters, and {0}
                // makes convertToAlarm read the alarm back as one-shot.
                item = new Alarm(id, alarmConfig.isOpen() ? 1 : 0, hour, minute, new int[]{0}, name);
            }

            result.add(item);
        }
        return result;
    }


    /**
     * Builds the seven-character mask from device day numbers 1 to 7. Each number present sets its
     * position to "1", and the order of the input array does not matter. Duplicates have no extra
     * effect, and numbers outside 1 to 7, including the 0 one-shot marker, are ignored. Example:
     * {2, 7} sets mon and sata, which yields "1000010".
     */
    private static String parseRepeat(int[] arr) {
        // Each day starts as "0", so any day absent from the array stays off in the mask.
        String mon = "0";
        String tues = "0";
        String wed = "0";
        String thurs = "0";
        String fri = "0";
        String sata = "0";
        String sun = "0";
        // Number 1 sets sun and 7 sets sata. Together with the return order, that puts number n at
        // position 7 - n.
        for (int i : arr) {
            switch (i) {
                case 1:
                    sun = "1";
                    break;
                case 2:
                    mon = "1";
                    break;
                case 3:
                    tues = "1";
                    break;
                case 4:
                    wed = "1";
                    break;
                case 5:
                    thurs = "1";
                    break;
                case 6:
                    fri = "1";
                    break;
                case 7:
                    sata = "1";
                    break;
            }
        }

        // Day 7 first, day 1 last, matching the order read back in convertToAlarmList
        return sata + fri + thurs + wed + tues + mon + sun;
    }
}
