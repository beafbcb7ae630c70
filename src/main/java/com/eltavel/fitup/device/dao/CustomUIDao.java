/*
 * Opens customUi.db through CustomUiHelper and reads or writes two tables: per-user background
 * photos filtered by user ID and watch kind, and downloaded face records filtered by device name
 * and number. Every public method opens the database, runs one statement and closes it through
 * close before returning, so no connection is held between calls. The single db field is shared by
 * all methods and reassigned on each call. Download rows are mapped column by column to and from
 * StyleUIItemBean, so the column lists in insert and queryAllDownload have to be kept in step.
 */
package com.eltavel.fitup.device.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.device.db.CustomUiHelper;
import com.eltavel.fitup.device.model.CustomUiInfo;
import com.eltavel.fitup.device.model.StyleUIItemBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Watch face data in customUi.db: the user's own background photos per watch kind ("GT3", "V101"
 * …, table customUi) and the downloaded faces per watch model (table customUiDownload).
 */
public class CustomUIDao {
    private final Context context;
    private final CustomUiHelper helper;
    /**
     * Set by each method just before use and closed at its end.
     */
    private SQLiteDatabase db;

    public CustomUIDao(Context context) {
        // The application context is kept so the DAO does not hold a shorter-lived context such as
        // an Activity.
        this.context = context.getApplicationContext();
        this.helper = new CustomUiHelper(this.context, CustomUiHelper.BD_NAME, null, CustomUiHelper.DB_VERSION);
    }

    /**
     * Keeps a background photo of the current user for the given watch kind; returns the new row's
     * id (-1 when the insert failed).
     */
    public long insert(String type, String filePath) {
        db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // The row is tied to the user ID that UserManager reports at insert time, so query returns
        // it only while that same ID is current.
        cv.put("userID", UserManager.getInstance(context).getUserID());
        cv.put("filePath", filePath);
        cv.put("type", type);
        // SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be written;
        // closing afterwards does not change the id already returned.
        long id = db.insert(CustomUiHelper.TABLE_NAME, null, cv);
        close();
        return id;
    }

    public void delete(int id) {
        db = helper.getWritableDatabase();
        // Deletes by row id alone, with no user or kind condition, so the id should come from a
        // CustomUiInfo built by query.
        db.delete(CustomUiHelper.TABLE_NAME, "_id=?", new String[]{String.valueOf(id)});
        close();
    }

    /**
     * The current user's photos for the watch kind, oldest first. Each comes back as a non-default
     * entry with colour 1 and position 1, as a newly picked photo starts.
     */
    public List<CustomUiInfo> query(String type) {
        List<CustomUiInfo> infos = new ArrayList<>();
        db = helper.getReadableDatabase();
        Cursor cursor = db.query(CustomUiHelper.TABLE_NAME, new String[]{"_id", "filePath"},
                "userID=? and type=?", new String[]{UserManager.getInstance(context).getUserID(), type},
                null, null, "_id asc");
        while (cursor.moveToNext()) {
            String filePath = cursor.getString(cursor.getColumnIndex("filePath"));
            // Rows without a path are skipped because Uri.fromFile needs a file, so the list can
            // be shorter than the number of matching rows.
            if (filePath == null) {
                continue;
            }
            CustomUiInfo info = new CustomUiInfo();
            info.setId(cursor.getInt(cursor.getColumnIndex("_id")));
            // The stored path becomes a file URI, which the photo adapters show with setImageURI.
            info.setFileUri(Uri.fromFile(new File(filePath)));
            info.setDefault(false);
            info.setColor(1);
            info.setPosition(1);
            infos.add(info);
        }
        cursor.close();
        close();
        return infos;
    }

    /**
     * Whether a downloaded face with this preview image is already kept for the device number.
     */
    public boolean queryImagePath(String imgPath, String deviceNumber) {
        db = helper.getReadableDatabase();
        Cursor cursor = db.query(CustomUiHelper.TABLE_NAME_DOWNLOAD, new String[]{"_id"},
                "imgPath=? and deviceNumber=?", new String[]{imgPath, deviceNumber}, null, null, null);
        // True when at least one row matches, so duplicates also count as found; a caller can use
        // this to avoid a second insert of the same face.
        boolean found = cursor.moveToFirst();
        cursor.close();
        close();
        return found;
    }

    /**
     * Keeps a face downloaded to the watch, with everything needed to show it again.
     */
    public void insert(StyleUIItemBean bean, String deviceName, String deviceNumber) {
        db = helper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("itemShowType", bean.getItemShowType());
        cv.put("styleType", bean.getStyleType());
        cv.put("binPath", bean.getBinPath());
        cv.put("timePosition", bean.getTimePosition());
        cv.put("color", bean.getColor());
        cv.put("imgPath", bean.getImgPath());
        cv.put("deviceImage", bean.getDeviceImage());
        cv.put("timeImage", bean.getTimeImage());
        cv.put("dateImage", bean.getDateImage());
        cv.put("timeImage_black", bean.getTimeImage_black());
        cv.put("dateImage_black", bean.getDateImage_black());
        cv.put("supportPositionType", bean.getSupportPositionType());
        cv.put("physicsWidth", bean.getPhysicsWidth());
        cv.put("physicsHeight", bean.getPhysicsHeight());
        cv.put("selectBorder", bean.getSelectBorder());
        cv.put("topSpan", bean.getTopSpan());
        cv.put("bottomSpan", bean.getBottomSpan());
        cv.put("leftSpan", bean.getLeftSpan());
        cv.put("rightSpan", bean.getRightSpan());
        cv.put("radius", bean.getRadius());
        cv.put("grayBGRadius", bean.getGrayBGRadius());
        cv.put("imageW_android", bean.getImageW_android());
        cv.put("imageH_android", bean.getImageH_android());
        cv.put("dateImgW_android", bean.getDateImgW_android());
        cv.put("dateImgH_android", bean.getDateImgH_android());
        cv.put("timeImgW_android", bean.getTimeImgW_android());
        cv.put("timeImgH_android", bean.getTimeImgH_android());
        cv.put("deviceImgW_android", bean.getDeviceImgW_android());
        cv.put("deviceImgH_android", bean.getDeviceImgH_android());
        cv.put("deviceStyleImgW_android", bean.getDeviceStyleImgW_android());
        cv.put("deviceStyleImgH_android", bean.getDeviceStyleImgH_android());
        cv.put("devicePreviewImgW_android", bean.getDevicePreviewImgW_android());
        cv.put("devicePreviewImgH_android", bean.getDevicePreviewImgH_android());
        cv.put("devicePreviewImgRadius_android", bean.getDevicePreviewImgRadius_android());
        cv.put("devicePreviewImgBoarder_android", bean.getDevicePreviewImgBoarder_android());
        cv.put("devicePreviewImgBoarderColor_android", bean.getDevicePreviewImgBoarderColor_android());
        // The boolean is stored as 1 or 0 and turned back into a boolean by comparing with 1 in
        // queryAllDownload.
        cv.put("singleTimeColorInt", bean.isSingleTimeColor() ? 1 : 0);
        cv.put("deviceName", deviceName);
        cv.put("deviceNumber", deviceNumber);
        cv.put("watchVersion", bean.getWatchVersion());
        cv.put("watchID", bean.getWatchID());
        db.insert(CustomUiHelper.TABLE_NAME_DOWNLOAD, null, cv);
        close();
    }

    /**
     * The faces downloaded to watches of this name and number, newest first.
     */
    public List<StyleUIItemBean> queryAllDownload(String deviceName, String deviceNumber) {
        ArrayList<StyleUIItemBean> beans = new ArrayList<>();
        db = helper.getReadableDatabase();
        // A null projection returns every column, and the getString and getInt helpers look each
        // one up by name.
        Cursor c = db.query(CustomUiHelper.TABLE_NAME_DOWNLOAD, null,
                "deviceName=? and deviceNumber=?", new String[]{deviceName, deviceNumber}, null, null, "_id desc");
        while (c.moveToNext()) {
            StyleUIItemBean bean = new StyleUIItemBean();
            bean.setItemShowType(getString(c, "itemShowType"));
            bean.setStyleType(getInt(c, "styleType"));
            bean.setBinPath(getString(c, "binPath"));
            bean.setTimePosition(getInt(c, "timePosition"));
            bean.setColor(getInt(c, "color"));
            bean.setImgPath(getString(c, "imgPath"));
            bean.setDeviceImage(getString(c, "deviceImage"));
            bean.setTimeImage(getString(c, "timeImage"));
            bean.setDateImage(getString(c, "dateImage"));
            bean.setTimeImage_black(getString(c, "timeImage_black"));
            bean.setDateImage_black(getString(c, "dateImage_black"));
            bean.setSupportPositionType(getInt(c, "supportPositionType"));
            bean.setPhysicsWidth(getInt(c, "physicsWidth"));
            bean.setPhysicsHeight(getInt(c, "physicsHeight"));
            bean.setSelectBorder(getInt(c, "selectBorder"));
            bean.setTopSpan(getInt(c, "topSpan"));
            bean.setBottomSpan(getInt(c, "bottomSpan"));
            bean.setLeftSpan(getInt(c, "leftSpan"));
            bean.setRightSpan(getInt(c, "rightSpan"));
            bean.setRadius(getInt(c, "radius"));
            bean.setGrayBGRadius(getInt(c, "grayBGRadius"));
            bean.setImageW_android(getInt(c, "imageW_android"));
            bean.setImageH_android(getInt(c, "imageH_android"));
            bean.setDateImgW_android(getInt(c, "dateImgW_android"));
            bean.setDateImgH_android(getInt(c, "dateImgH_android"));
            bean.setTimeImgW_android(getInt(c, "timeImgW_android"));
            bean.setTimeImgH_android(getInt(c, "timeImgH_android"));
            bean.setDeviceImgW_android(getInt(c, "deviceImgW_android"));
            bean.setDeviceImgH_android(getInt(c, "deviceImgH_android"));
            bean.setDeviceStyleImgW_android(getInt(c, "deviceStyleImgW_android"));
            bean.setDeviceStyleImgH_android(getInt(c, "deviceStyleImgH_android"));
            bean.setDevicePreviewImgW_android(getInt(c, "devicePreviewImgW_android"));
            bean.setDevicePreviewImgH_android(getInt(c, "devicePreviewImgH_android"));
            bean.setDevicePreviewImgRadius_android(getInt(c, "devicePreviewImgRadius_android"));
            bean.setDevicePreviewImgBoarder_android(getInt(c, "devicePreviewImgBoarder_android"));
            bean.setDevicePreviewImgBoarderColor_android(getString(c, "devicePreviewImgBoarderColor_android"));
            // Any stored value other than 1 reads as false, including an empty column, which
            // getInt turns into 0.
            bean.setSingleTimeColor(getInt(c, "singleTimeColorInt") == 1);
            bean.setWatchVersion(getString(c, "watchVersion"));
            bean.setWatchID(getString(c, "watchID"));
            beans.add(bean);
        }
        c.close();
        close();
        return beans;
    }

    private static String getString(Cursor c, String column) {
        // getColumnIndex returns -1 for an unknown name, so each name passed here has to match a
        // column of the table.
        return c.getString(c.getColumnIndex(column));
    }

    /**
     * Columns are varchar, so numbers come back as text; an empty value reads as 0.
     */
    private static int getInt(Cursor c, String column) {
        String value = c.getString(c.getColumnIndex(column));
        // For example, "12" gives 12 and null or "" give 0; text that is not an integer makes
        // Integer.parseInt throw NumberFormatException.
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private void close() {
        // Guards the case where no method has opened a database yet.
        if (db != null) {
            db.close();
        }
    }
}
