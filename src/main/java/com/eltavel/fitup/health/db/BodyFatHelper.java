/*
 * Creates the bodyFat table when its file is first opened, and names its 29 columns as greenDAO
 * Property constants. After _id, time, userID, mac and date, the columns come in triples for
 * weight, BMI, BMR, body fat, body water, protein, bone mass and muscle. Each triple holds the
 * value, its level and its max level, so every one of the eight measures carries its own scale.
 * All measured values are plain integers.
 */
package com.eltavel.fitup.health.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.greendao.Property;

/**
 * Schema of bodyFat.db: one body-fat measurement per row, values in tenths with their level and
 * level count ("bodyFat").
 */
public class BodyFatHelper extends SQLiteOpenHelper {

    /**
     * Column names of the "bodyFat" table, read by the DAO through columnName.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 28 in the same order as the create statement, and only _id is the
         * primary key.
         */
        public final static Property _id = new Property(0, long.class, "_id", true, "_id");
        public final static Property time = new Property(1, long.class, "time", false, "time");
        public final static Property userID = new Property(2, String.class, "userID", false, "userID");
        public final static Property mac = new Property(3, String.class, "mac", false, "mac");
        public final static Property date = new Property(4, String.class, "date", false, "date");
        /**
         * Value columns are int in Java and integer in SQLite, so only whole tenths survive. A
         * weight of 65.3 goes in as 653 and must be divided by ten to read as 65.3 again.
         */
        public final static Property weight = new Property(5, int.class, "weight", false, "weight");
        /**
         * Level and max level pair up: weightLevel 2 with weightMaxLevel 4 means level 2 out of a
         * count of 4. The same pattern repeats for every triple below.
         */
        public final static Property weightLevel = new Property(6, int.class, "weightLevel", false, "weightLevel");
        public final static Property weightMaxLevel = new Property(7, int.class, "weightMaxLevel", false, "weightMaxLevel");
        public final static Property bmi = new Property(8, int.class, "bmi", false, "bmi");
        public final static Property bmiLevel = new Property(9, int.class, "bmiLevel", false, "bmiLevel");
        public final static Property bmiMaxLevel = new Property(10, int.class, "bmiMaxLevel", false, "bmiMaxLevel");
        public final static Property bmr = new Property(11, int.class, "bmr", false, "bmr");
        public final static Property bmrLevel = new Property(12, int.class, "bmrLevel", false, "bmrLevel");
        public final static Property bmrMaxLevel = new Property(13, int.class, "bmrMaxLevel", false, "bmrMaxLevel");
        public final static Property bodyFat = new Property(14, int.class, "bodyFat", false, "bodyFat");
        public final static Property bodyFatLevel = new Property(15, int.class, "bodyFatLevel", false, "bodyFatLevel");
        public final static Property bodyFatMaxLevel = new Property(16, int.class, "bodyFatMaxLevel", false, "bodyFatMaxLevel");
        public final static Property bodyWater = new Property(17, int.class, "bodyWater", false, "bodyWater");
        public final static Property bodyWaterLevel = new Property(18, int.class, "bodyWaterLevel", false, "bodyWaterLevel");
        public final static Property bodyWaterMaxLevel = new Property(19, int.class, "bodyWaterMaxLevel", false, "bodyWaterMaxLevel");
        public final static Property protein = new Property(20, int.class, "protein", false, "protein");
        public final static Property proteinLevel = new Property(21, int.class, "proteinLevel", false, "proteinLevel");
        public final static Property proteinMaxLevel = new Property(22, int.class, "proteinMaxLevel", false, "proteinMaxLevel");
        public final static Property boneMass = new Property(23, int.class, "boneMass", false, "boneMass");
        public final static Property boneMassLevel = new Property(24, int.class, "boneMassLevel", false, "boneMassLevel");
        public final static Property boneMassMaxLevel = new Property(25, int.class, "boneMassMaxLevel", false, "boneMassMaxLevel");
        public final static Property muscle = new Property(26, int.class, "muscle", false, "muscle");
        public final static Property muscleLevel = new Property(27, int.class, "muscleLevel", false, "muscleLevel");
        public final static Property muscleMaxLevel = new Property(28, int.class, "muscleMaxLevel", false, "muscleMaxLevel");
    }

    /**
     * Name, factory and version pass straight to SQLiteOpenHelper; nothing is opened here.
     */
    public BodyFatHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file has no schema yet. Adding a measure means adding three columns
        // here and three Properties above, with ordinals starting from 29.
        db.execSQL("create table bodyFat(" +
                "_id integer primary key autoincrement," +
                "time integer," +
                "userID varchar," +
                "mac varchar," +
                "date varchar," +
                "weight integer," +
                "weightLevel integer," +
                "weightMaxLevel integer," +
                "bmi integer," +
                "bmiLevel integer," +
                "bmiMaxLevel integer," +
                "bmr integer," +
                "bmrLevel integer," +
                "bmrMaxLevel integer," +
                "bodyFat integer," +
                "bodyFatLevel integer," +
                "bodyFatMaxLevel integer," +
                "bodyWater integer," +
                "bodyWaterLevel integer," +
                "bodyWaterMaxLevel integer," +
                "protein integer," +
                "proteinLevel integer," +
                "proteinMaxLevel integer," +
                "boneMass integer," +
                "boneMassLevel integer," +
                "boneMassMaxLevel integer," +
                "muscle integer," +
                "muscleLevel integer," +
                "muscleMaxLevel integer" +
                ")");
    }

    /**
     * An installed file keeps the columns it was created with, since this body changes nothing
     * when the version rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the schema onCreate builds; no older file exists to bring up to it.
    }
}
