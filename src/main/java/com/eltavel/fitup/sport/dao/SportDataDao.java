/*
 * Stores and reads workout records in the sportData table of sportData.db, and every statement is
 * filtered by the user id that UserManager reports at the moment of the call. The data-access
 * methods fetch a database from SportDaoManager into the shared db field, run one statement or a
 * short series, close their cursors and then hand the database back through close(). Writes turn a
 * SportInfoBean into ContentValues, flattening its array fields into delimited text, and the row
 * readers split that text back into arrays. Reads fall into four groups: full-record readers,
 * single-column sums and maxima, distinct-date lists per sport category, and per-day totals. The
 * per-day totals first fetch a date list and then aggregate one date at a time.
 */
package com.eltavel.fitup.sport.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltavel.fitup.common.UserManager;
import com.eltavel.fitup.sport.db.SportDataHelper;
import com.eltavel.fitup.sport.model.PlankStatisticsBean;
import com.eltavel.fitup.sport.model.SportInfoBean;
import com.eltavel.fitup.sport.model.SportStatisticsBean;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.SportMathConvetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers never touch SQL: rows go in and out as SportInfoBean, and totals come back as plain
 * numbers or statistics beans. Every method keeps the user scoping, so rows of other users in the
 * same file are neither read nor changed.
 */
public class SportDataDao {
	/**
	 * Application context, kept only so that getUserID can reach UserManager on each call.
	 */
	private final Context context;
	/**
	 * Built once in the constructor and handed to SportDaoManager.getInstance on every call, so
	 * all methods share the database that helper opens.
	 */
	private final SportDataHelper helper;
	/**
	 * Handle used by the call in progress. Each method reassigns it before its first statement and
	 * releases it through close() at the end, so its value must not be relied on between calls.
	 */
	private SQLiteDatabase db;

	public SportDataDao(Context context) {
		// The helper gets the caller's context, the file name sportData.db and the number 11. The
		// context field below is stored only after this, as the application context.
		helper = new SportDataHelper(context, "sportData.db", null, 11);
		this.context = context.getApplicationContext();
	}

	/**
	 * Inserts one new row for the current user without checking whether a row with the same t
	 * already exists. Callers that may hold an existing record should use insertOrUpdate instead.
	 */
	public void save(SportInfoBean sib) {
		if (helper == null)
			return;
		// A writable handle is needed because insert changes the file. Each call fetches it afresh
		// rather than keeping one from an earlier call.
		db = SportDaoManager.getInstance(helper).getWritableDatabase();
		ContentValues values = new ContentValues();
		// The user id is written only here on insert. update never puts it, so a row keeps the
		// owner it was created with.
		values.put("userID", getUserID());
		// sib is dereferenced here for the log message, so a null bean throws after the database
		// has been opened and before close() is reached.
		Logger.d("HomeFragment", "SportDataDao save()--" + sib.toString());

		setValue(sib, values);
		// The return value of insert is not inspected, so a failed insert leaves no trace beyond
		// what SQLiteDatabase itself reports.
		db.insert("sportData", null, values);
		close();
	}

	/**
	 * Maps every bean field except the user id onto its column of the same name. update repeats
	 * this mapping without t, so a new column must be added in both places and read back in every
	 * row reader.
	 */
	private void setValue(SportInfoBean sib, ContentValues values) {
		// The sport type string and sportModel together decide which category queries pick the row
		// up, for example 'RIDE', or 'UK' with model 3 or 6, for the ride lists.
		values.put("sportType", sib.getSportType());
		// datestr is the text that the per-day queries compare for equality and sort by. Rows are
		// grouped by it, not by t.
		values.put("datestr", sib.getDatestr());
		// t is the key that delete, update, queryByT and insertOrUpdate use together with the user
		// id to find this record again.
		values.put("t", sib.getT());
		values.put("length", sib.getLength());
		values.put("duration", sib.getDuration());
		values.put("speed", sib.getSpeed());
		values.put("energy", sib.getEnergy());
		values.put("avgHB", sib.getAvgHB());

		// The path is flattened into one text column, one number after another. A null or empty
		// array leaves the column out of the values entirely.
		double[] pathArray = sib.getPath();
		if (pathArray != null && pathArray.length != 0) {
			StringBuilder pathSB = new StringBuilder();
			// Each value is followed by '#'. For {30.5, 120.25} the builder holds "30.5#120.25#"
			// after the loop.
			for (double p : pathArray) {
				pathSB.append(p);
				pathSB.append("#");
			}
			// Drops the trailing separator, turning "30.5#120.25#" into "30.5#120.25". The guard
			// above ensures at least one '#' exists, so lastIndexOf never returns -1 here.
			pathSB.deleteCharAt(pathSB.lastIndexOf("#"));
			values.put("path", pathSB.toString());
		}
		values.put("picture", sib.getPicture());
		values.put("extension", sib.getExtension());
		values.put("steps", sib.getSteps());
		values.put("pauses", sib.getPauses());
		values.put("durAe", sib.getDurAe());
		values.put("durPause", sib.getDurPause());
		values.put("joule", sib.getJoule());
		// The int and float arrays are stored through SportMathConvetUtil.arrayToString. The
		// readers split the stored text on commas, so the two must agree on that separator for a
		// round trip to give the same values.
		values.put("arrSteps", SportMathConvetUtil.arrayToString(sib.getArrSteps()));
		values.put("arrLen", SportMathConvetUtil.arrayToString(sib.getArrLen()));
		values.put("arrCal", SportMathConvetUtil.arrayToString(sib.getArrCal()));
		values.put("arrHB", SportMathConvetUtil.arrayToString(sib.getArrHB()));
		values.put("arrJo", SportMathConvetUtil.arrayToString(sib.getArrJo()));
		// dmKey and uploadFlag are stored as given. Nothing in this class changes uploadFlag on
		// its own.
		values.put("dmKey", sib.getDmKey());
		values.put("uploadFlag", sib.getUploadFlag());
		values.put("sportModel", sib.getSportModel());
		// Per-kilometre and per-mile arrays use the same comma-separated text form as the other
		// arrays and are read back as int arrays.
		values.put("stepsPerKm", SportMathConvetUtil.arrayToString(sib.getStepsPerKm()));
		values.put("secondsPerKm", SportMathConvetUtil.arrayToString(sib.getSecondsPerKm()));
		values.put("stepsPerMi", SportMathConvetUtil.arrayToString(sib.getStepsPerMi()));
		values.put("secondsPerMi", SportMathConvetUtil.arrayToString(sib.getSecondsPerMi()));
		values.put("altitudePerKm", SportMathConvetUtil.arrayToString(sib.getAltitudePerKm()));
		values.put("altitudePerMi", SportMathConvetUtil.arrayToString(sib.getAltitudePerMi()));

		// Weather, map and respiration fields are plain scalar or text columns. No conversion is
		// applied to them in either direction.
		values.put("city", sib.getCity());
		values.put("weatherTemp", sib.getWeatherTemp());
		values.put("weatherType", sib.getWeatherType());
		values.put("weatherCode", sib.getWeatherCode());
		values.put("weatherStr", sib.getWeatherStr());
		values.put("rateArrayType", sib.getRateArrayType());
		values.put("mapType", sib.getMapType());

		values.put("respirationRate", sib.getRespirationRate());
		values.put("respirationRateMinute", sib.getRespirationRateMinute());
		values.put("qcDeviceJsonStr", sib.getQcDeviceJsonStr());
	}

	/**
	 * Removes the current user's record whose t equals T exactly. No row is removed if T matches
	 * nothing or belongs to another user.
	 */
	public void delete(long T) {
		if (helper == null)
			return;
		Logger.i("HomeFragment", "SportDataDao delete()--");
		db = SportDaoManager.getInstance(helper).getWritableDatabase();
		// T is bound as its decimal text, for example 1234 as "1234", alongside the user id in the
		// same order as the two placeholders.
		db.delete("sportData", "userID=? and t=?", new String[] { getUserID(), "" + T });
		close();
	}

	/**
	 * Removes the current user's records with t from startT to EndT. SQL BETWEEN includes both
	 * ends, so with 100 and 200 a row at t = 200 is deleted too. The bounds are used as given,
	 * with no unit conversion.
	 */
	public void deleteBetweenDate(long startT, long EndT) {
		if (helper == null)
			return;
		db = SportDaoManager.getInstance(helper).getWritableDatabase();
		// If the manager hands back no database, the method returns before deleting anything.
		if (db == null)
			return;
		db.delete("sportData", "userID = ? and t between ? and ?", new String[] { getUserID(), "" + startT, "" + EndT });
		close();
	}

	/**
	 * Clears every record of the current user and leaves rows stored under other user ids in
	 * place.
	 */
	public void deleteAll() {
		if (helper == null)
			return;
		Logger.i("HomeFragment", "SportDataDao deleteAll()--");
		db = SportDaoManager.getInstance(helper).getWritableDatabase();
		db.delete("sportData", "userID=?", new String[] { getUserID() });
		close();
	}

	/**
	 * Rewrites the row found by the current user id and sib's t. When no such row exists nothing
	 * is written, so a new record must go through save or insertOrUpdate.
	 */
	public void update(SportInfoBean sib) {
		if (helper == null)
			return;
		Logger.i("HomeFragment", "SportDataDao update()--" + sib.toString());
		db = SportDaoManager.getInstance(helper).getWritableDatabase();
		ContentValues values = new ContentValues();
		// The same column mapping as setValue except t, which serves only as the key, and userID,
		// which is never changed.
		values.put("sportType", sib.getSportType());
		values.put("datestr", sib.getDatestr());
		values.put("length", sib.getLength());
		values.put("duration", sib.getDuration());
		values.put("speed", sib.getSpeed());
		values.put("energy", sib.getEnergy());
		values.put("avgHB", sib.getAvgHB());
		double[] pathArray = sib.getPath();
		// With a null or empty path the path column is not in the values, so the row keeps
		// whatever path it already had instead of being cleared.
		if (pathArray != null && pathArray.length != 0) {
			StringBuilder pathSB = new StringBuilder();
			for (double p : pathArray) {
				pathSB.append(p);
				pathSB.append("#");
			}
			// Removes the trailing '#' exactly as setValue does, so both writers store the same
			// form that the readers split on '#'.
			pathSB.deleteCharAt(pathSB.lastIndexOf("#"));
			values.put("path", pathSB.toString());
		}
		values.put("picture", sib.getPicture());
		values.put("extension", sib.getExtension());
		values.put("steps", sib.getSteps());
		values.put("pauses", sib.getPauses());
		values.put("durAe", sib.getDurAe());
		values.put("durPause", sib.getDurPause());
		values.put("joule", sib.getJoule());
		values.put("arrSteps", SportMathConvetUtil.arrayToString(sib.getArrSteps()));
		values.put("arrLen", SportMathConvetUtil.arrayToString(sib.getArrLen()));
		values.put("arrCal", SportMathConvetUtil.arrayToString(sib.getArrCal()));
		values.put("arrHB", SportMathConvetUtil.arrayToString(sib.getArrHB()));
		values.put("arrJo", SportMathConvetUtil.arrayToString(sib.getArrJo()));
		values.put("dmKey", sib.getDmKey());
		values.put("uploadFlag", sib.getUploadFlag());
		values.put("sportModel", sib.getSportModel());
		values.put("stepsPerKm", SportMathConvetUtil.arrayToString(sib.getStepsPerKm()));
		values.put("secondsPerKm", SportMathConvetUtil.arrayToString(sib.getSecondsPerKm()));
		values.put("stepsPerMi", SportMathConvetUtil.arrayToString(sib.getStepsPerMi()));
		values.put("secondsPerMi", SportMathConvetUtil.arrayToString(sib.getSecondsPerMi()));
		values.put("altitudePerKm", SportMathConvetUtil.arrayToString(sib.getAltitudePerKm()));
		values.put("altitudePerMi", SportMathConvetUtil.arrayToString(sib.getAltitudePerMi()));

		values.put("city", sib.getCity());
		values.put("weatherTemp", sib.getWeatherTemp());
		values.put("weatherType", sib.getWeatherType());
		values.put("weatherCode", sib.getWeatherCode());
		values.put("weatherStr", sib.getWeatherStr());
		values.put("rateArrayType", sib.getRateArrayType());
		values.put("mapType", sib.getMapType());

		values.put("respirationRate", sib.getRespirationRate());
		values.put("respirationRateMinute", sib.getRespirationRateMinute());
		values.put("qcDeviceJsonStr", sib.getQcDeviceJsonStr());

		// Both placeholders are filled in order: the user id first, then t as decimal text.
		db.update("sportData", values, "userID=? and t=?", new String[] { getUserID(), "" + sib.getT() });
		close();
	}

	/**
	 * Returns every record of the current user whose datestr equals date, oldest t first. The list
	 * is empty, never null, when nothing matches.
	 */
	public List<SportInfoBean> queryByDate(String date) {
		List<SportInfoBean> list = new ArrayList<SportInfoBean>();
		if (helper == null) {
			return list;
		}
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		// The projection names every column the loop reads. Values are fetched by name through
		// getColumnIndex, so the order in this array does not matter, but a name left out here
		// would not be found by the loop.
		Cursor c = db.query("sportData", new String[] { "_id", "userID", "sportType", "datestr",
						"t", "length", "duration", "speed", "energy",
						"avgHB", "path", "picture", "extension", "steps",
						"pauses", "durAe", "durPause", "joule", "arrSteps",
						"arrLen", "arrCal", "arrHB", "arrJo", "dmKey",
						"uploadFlag", "sportModel", "stepsPerKm", "stepsPerMi", "secondsPerKm",
						"secondsPerMi", "altitudePerKm", "altitudePerMi",

						"city", "weatherTemp", "weatherType", "rateArrayType",
						"mapType", "weatherCode", "weatherStr",

						"respirationRate", "respirationRateMinute", "qcDeviceJsonStr" },
				"userID=? and datestr=?", new String[] { getUserID(), date }, null, null, "t");

		// One bean is built per row. moveToNext starts from before the first row, so an empty
		// result skips the loop at once.
		while (c.moveToNext()) {
			SportInfoBean sib = new SportInfoBean();
			// _id is the row id kept by SQLite, read into the bean so that queryByID can find the
			// same row later.
			sib.setID(c.getInt(c.getColumnIndex("_id")));
			sib.setSportType(c.getString(c.getColumnIndex("sportType")));
			sib.setDatestr(c.getString(c.getColumnIndex("datestr")));
			sib.setT(c.getLong(c.getColumnIndex("t")));
			sib.setLength(c.getFloat(c.getColumnIndex("length")));
			sib.setDuration(c.getInt(c.getColumnIndex("duration")));
			sib.setSpeed(c.getInt(c.getColumnIndex("speed")));
			sib.setEnergy(c.getFloat(c.getColumnIndex("energy")));
			sib.setAvgHB(c.getInt(c.getColumnIndex("avgHB")));
			// The path text is split back on '#' and each piece is parsed as a double.
			// "30.5#120.25" gives {30.5, 120.25}, and a null or empty column leaves the bean's
			// path unset.
			String pathStr = c.getString(c.getColumnIndex("path"));
			if (pathStr != null && !pathStr.isEmpty()) {
				String[] P = pathStr.split("#");
				double[] path = new double[P.length];
				for (int i = 0; i < path.length; i++) {
					// Double.valueOf throws NumberFormatException for a piece that is not a
					// number, which stops the whole query before the cursor is closed.
					path[i] = Double.valueOf(P[i]);
				}
				sib.setPath(path);
			}
			sib.setPicture(c.getString(c.getColumnIndex("picture")));
			sib.setExtension(c.getString(c.getColumnIndex("extension")));
			sib.setSteps(c.getInt(c.getColumnIndex("steps")));
			sib.setPauses(c.getInt(c.getColumnIndex("pauses")));
			sib.setDurAe(c.getInt(c.getColumnIndex("durAe")));
			sib.setDurPause(c.getInt(c.getColumnIndex("durPause")));
			sib.setJoule(c.getInt(c.getColumnIndex("joule")));
			// A null or empty column becomes an empty array rather than null. Code reading the
			// bean can therefore take its length without a null check.
			String arrSteps = c.getString(c.getColumnIndex("arrSteps"));
			if (arrSteps != null && !arrSteps.isEmpty()) {
				// Text such as "12,15,9" becomes {12, 15, 9} through
				// SportMathConvetUtil.stringToIntArray.
				String[] arr = arrSteps.split(",");
				sib.setArrSteps(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrSteps(new int[] {});
			}
			String arrLen = c.getString(c.getColumnIndex("arrLen"));
			if (arrLen != null && !arrLen.isEmpty()) {
				String[] arr = arrLen.split(",");
				// Length and calorie arrays are parsed as floats, while the step, heart-beat and
				// joule arrays are parsed as ints.
				sib.setArrLen(SportMathConvetUtil.stringToFloatArray(arr));
			} else {
				sib.setArrLen(new float[] {});
			}
			String arrCal = c.getString(c.getColumnIndex("arrCal"));
			if (arrCal != null && !arrCal.isEmpty()) {
				String[] arr = arrCal.split(",");
				sib.setArrCal(SportMathConvetUtil.stringToFloatArray(arr));
			} else {
				sib.setArrCal(new float[] {});
			}
			String arrHB = c.getString(c.getColumnIndex("arrHB"));
			if (arrHB != null && !arrHB.isEmpty()) {
				String[] arr = arrHB.split(",");
				sib.setArrHB(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrHB(new int[] {});
			}
			String arrJo = c.getString(c.getColumnIndex("arrJo"));
			if (arrJo != null && !arrJo.isEmpty()) {
				String[] arr = arrJo.split(",");
				sib.setArrJo(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrJo(new int[] {});
			}
			sib.setDmKey(c.getString(c.getColumnIndex("dmKey")));
			sib.setUploadFlag(c.getInt(c.getColumnIndex("uploadFlag")));
			sib.setSportModel(c.getInt(c.getColumnIndex("sportModel")));
			String stepsPerKm = c.getString(c.getColumnIndex("stepsPerKm"));
			if (stepsPerKm != null && !stepsPerKm.isEmpty()) {
				String[] arr = stepsPerKm.split(",");
				sib.setStepsPerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setStepsPerKm(new int[] {});
			}
			String secondsPerKm = c.getString(c.getColumnIndex("secondsPerKm"));
			if (secondsPerKm != null && !secondsPerKm.isEmpty()) {
				String[] arr = secondsPerKm.split(",");
				sib.setSecondsPerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setSecondsPerKm(new int[] {});
			}
			String stepsPerMi = c.getString(c.getColumnIndex("stepsPerMi"));
			if (stepsPerMi != null && !stepsPerMi.isEmpty()) {
				String[] arr = stepsPerMi.split(",");
				sib.setStepsPerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setStepsPerMi(new int[] {});
			}
			String secondsPerMi = c.getString(c.getColumnIndex("secondsPerMi"));
			if (secondsPerMi != null && !secondsPerMi.isEmpty()) {
				String[] arr = secondsPerMi.split(",");
				sib.setSecondsPerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setSecondsPerMi(new int[] {});
			}
			String altitudePerKm = c.getString(c.getColumnIndex("altitudePerKm"));
			if (altitudePerKm != null && !altitudePerKm.isEmpty()) {
				String[] arr = altitudePerKm.split(",");
				sib.setAltitudePerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setAltitudePerKm(new int[] {});
			}
			String altitudePerMi = c.getString(c.getColumnIndex("altitudePerMi"));
			if (altitudePerMi != null && !altitudePerMi.isEmpty()) {
				String[] arr = altitudePerMi.split(",");
				sib.setAltitudePerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setAltitudePerMi(new int[] {});
			}

			sib.setCity(c.getString(c.getColumnIndex("city")));
			sib.setWeatherTemp(c.getInt(c.getColumnIndex("weatherTemp")));
			sib.setWeatherType(c.getInt(c.getColumnIndex("weatherType")));
			sib.setWeatherCode(c.getString(c.getColumnIndex("weatherCode")));
			sib.setWeatherStr(c.getString(c.getColumnIndex("weatherStr")));
			sib.setRateArrayType(c.getInt(c.getColumnIndex("rateArrayType")));
			sib.setMapType(c.getInt(c.getColumnIndex("mapType")));

			sib.setRespirationRate(c.getInt(c.getColumnIndex("respirationRate")));
			sib.setRespirationRateMinute(c.getInt(c.getColumnIndex("respirationRateMinute")));
			sib.setQcDeviceJsonStr(c.getString(c.getColumnIndex("qcDeviceJsonStr")));

			list.add(sib);
		}
		// The cursor is closed before close() hands the database back, so no cursor is left open
		// on a released handle.
		c.close();
		close();
		return list;
	}

	/**
	 * 查询某一次运动的所有数据
	 * 
	 * @param T
	 */
	public SportInfoBean queryByT(long T) {
		// The only early return is the helper check, which gives null rather than an empty bean.
		if (helper == null)
			return null;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		Cursor c = db.query("sportData", new String[] { "_id", "userID", "sportType", "datestr",
						"t", "length", "duration", "speed", "energy",
						"avgHB", "path", "picture", "extension", "steps",
						"pauses", "durAe", "durPause", "joule", "arrSteps",
						"arrLen", "arrCal", "arrHB", "arrJo", "dmKey",
						"uploadFlag", "sportModel", "stepsPerKm", "stepsPerMi", "secondsPerKm",
						"secondsPerMi", "altitudePerKm", "altitudePerMi",

						"city", "weatherTemp", "weatherType", "rateArrayType",
						"mapType", "weatherCode", "weatherStr",

						"respirationRate", "respirationRateMinute", "qcDeviceJsonStr" },
				"userID=? and t=?", new String[] { getUserID(), "" + T }, null, null, "t");
		// moveToFirst is false when no row has this t for the current user, and the else branch
		// then returns null. That null is the test insertOrUpdate relies on.
		if (c.moveToFirst()) {
			SportInfoBean sib = new SportInfoBean();
			sib.setID(c.getInt(c.getColumnIndex("_id")));
			sib.setSportType(c.getString(c.getColumnIndex("sportType")));
			sib.setDatestr(c.getString(c.getColumnIndex("datestr")));
			sib.setT(c.getLong(c.getColumnIndex("t")));
			sib.setLength(c.getFloat(c.getColumnIndex("length")));
			sib.setDuration(c.getInt(c.getColumnIndex("duration")));
			sib.setSpeed(c.getInt(c.getColumnIndex("speed")));
			sib.setEnergy(c.getFloat(c.getColumnIndex("energy")));
			sib.setAvgHB(c.getInt(c.getColumnIndex("avgHB")));
			String pathStr = c.getString(c.getColumnIndex("path"));
			if (pathStr != null && !pathStr.isEmpty()) {
				String[] P = pathStr.split("#");
				double[] path = new double[P.length];
				for (int i = 0; i < path.length; i++) {
					path[i] = Double.valueOf(P[i]);
				}
				sib.setPath(path);
			}
			sib.setPicture(c.getString(c.getColumnIndex("picture")));
			sib.setExtension(c.getString(c.getColumnIndex("extension")));
			sib.setSteps(c.getInt(c.getColumnIndex("steps")));
			sib.setPauses(c.getInt(c.getColumnIndex("pauses")));
			sib.setDurAe(c.getInt(c.getColumnIndex("durAe")));
			sib.setDurPause(c.getInt(c.getColumnIndex("durPause")));
			sib.setJoule(c.getInt(c.getColumnIndex("joule")));
			String arrSteps = c.getString(c.getColumnIndex("arrSteps"));
			if (arrSteps != null && !arrSteps.isEmpty()) {
				String[] arr = arrSteps.split(",");
				sib.setArrSteps(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrSteps(new int[] {});
			}
			String arrLen = c.getString(c.getColumnIndex("arrLen"));
			if (arrLen != null && !arrLen.isEmpty()) {
				String[] arr = arrLen.split(",");
				sib.setArrLen(SportMathConvetUtil.stringToFloatArray(arr));
			} else {
				sib.setArrLen(new float[] {});
			}
			String arrCal = c.getString(c.getColumnIndex("arrCal"));
			if (arrCal != null && !arrCal.isEmpty()) {
				String[] arr = arrCal.split(",");
				sib.setArrCal(SportMathConvetUtil.stringToFloatArray(arr));
			} else {
				sib.setArrCal(new float[] {});
			}
			String arrHB = c.getString(c.getColumnIndex("arrHB"));
			if (arrHB != null && !arrHB.isEmpty()) {
				String[] arr = arrHB.split(",");
				sib.setArrHB(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrHB(new int[] {});
			}
			String arrJo = c.getString(c.getColumnIndex("arrJo"));
			if (arrJo != null && !arrJo.isEmpty()) {
				String[] arr = arrJo.split(",");
				sib.setArrJo(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrJo(new int[] {});
			}
			sib.setDmKey(c.getString(c.getColumnIndex("dmKey")));
			sib.setUploadFlag(c.getInt(c.getColumnIndex("uploadFlag")));
			sib.setSportModel(c.getInt(c.getColumnIndex("sportModel")));
			String stepsPerKm = c.getString(c.getColumnIndex("stepsPerKm"));
			if (stepsPerKm != null && !stepsPerKm.isEmpty()) {
				String[] arr = stepsPerKm.split(",");
				sib.setStepsPerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setStepsPerKm(new int[] {});
			}
			String secondsPerKm = c.getString(c.getColumnIndex("secondsPerKm"));
			if (secondsPerKm != null && !secondsPerKm.isEmpty()) {
				String[] arr = secondsPerKm.split(",");
				sib.setSecondsPerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setSecondsPerKm(new int[] {});
			}
			String stepsPerMi = c.getString(c.getColumnIndex("stepsPerMi"));
			if (stepsPerMi != null && !stepsPerMi.isEmpty()) {
				String[] arr = stepsPerMi.split(",");
				sib.setStepsPerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setStepsPerMi(new int[] {});
			}
			String secondsPerMi = c.getString(c.getColumnIndex("secondsPerMi"));
			if (secondsPerMi != null && !secondsPerMi.isEmpty()) {
				String[] arr = secondsPerMi.split(",");
				sib.setSecondsPerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setSecondsPerMi(new int[] {});
			}
			String altitudePerKm = c.getString(c.getColumnIndex("altitudePerKm"));
			if (altitudePerKm != null && !altitudePerKm.isEmpty()) {
				String[] arr = altitudePerKm.split(",");
				sib.setAltitudePerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setAltitudePerKm(new int[] {});
			}
			String altitudePerMi = c.getString(c.getColumnIndex("altitudePerMi"));
			if (altitudePerMi != null && !altitudePerMi.isEmpty()) {
				String[] arr = altitudePerMi.split(",");
				sib.setAltitudePerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setAltitudePerMi(new int[] {});
			}

			sib.setCity(c.getString(c.getColumnIndex("city")));
			sib.setWeatherTemp(c.getInt(c.getColumnIndex("weatherTemp")));
			sib.setWeatherType(c.getInt(c.getColumnIndex("weatherType")));
			sib.setWeatherCode(c.getString(c.getColumnIndex("weatherCode")));
			sib.setWeatherStr(c.getString(c.getColumnIndex("weatherStr")));
			sib.setRateArrayType(c.getInt(c.getColumnIndex("rateArrayType")));
			sib.setMapType(c.getInt(c.getColumnIndex("mapType")));

			sib.setRespirationRate(c.getInt(c.getColumnIndex("respirationRate")));
			sib.setRespirationRateMinute(c.getInt(c.getColumnIndex("respirationRateMinute")));
			sib.setQcDeviceJsonStr(c.getString(c.getColumnIndex("qcDeviceJsonStr")));

			// Both branches close the cursor and release the database before returning, so the
			// caller never receives an open cursor.
			c.close();
			close();
			return sib;
		} else {
			c.close();
			close();
			return null;
		}

	}

	// First record whose time lies within limitTimeRange of T
	public SportInfoBean queryTimeRange(long T, int limitTimeRange) {
		// The window runs from T - limitTimeRange to T + limitTimeRange, both ends included, and
		// is computed in long arithmetic. With T = 5000 and a range of 60 it covers 4940 to 5060,
		// and the earliest matching t is returned because the query orders by t.
		if (helper == null)
			return null;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		Cursor c = db.query("sportData", new String[] { "_id", "userID", "sportType", "datestr",
						"t", "length", "duration", "speed", "energy",
						"avgHB", "path", "picture", "extension", "steps",
						"pauses", "durAe", "durPause", "joule", "arrSteps",
						"arrLen", "arrCal", "arrHB", "arrJo", "dmKey",
						"uploadFlag", "sportModel", "stepsPerKm", "stepsPerMi", "secondsPerKm",
						"secondsPerMi", "altitudePerKm", "altitudePerMi",

						"city", "weatherTemp", "weatherType", "rateArrayType",
						"mapType", "weatherCode", "weatherStr",

						"respirationRate", "respirationRateMinute", "qcDeviceJsonStr" },
				"userID=? and (t>=? and t<=?)",
				new String[] { getUserID(), String.valueOf(T - limitTimeRange), String.valueOf(T + limitTimeRange) }, null, null, "t");
		// If several records fall inside the window, only the first in t order is built into a
		// bean. The others are ignored.
		if (c.moveToFirst()) {
			SportInfoBean sib = new SportInfoBean();
			sib.setID(c.getInt(c.getColumnIndex("_id")));
			sib.setSportType(c.getString(c.getColumnIndex("sportType")));
			sib.setDatestr(c.getString(c.getColumnIndex("datestr")));
			sib.setT(c.getLong(c.getColumnIndex("t")));
			sib.setLength(c.getFloat(c.getColumnIndex("length")));
			sib.setDuration(c.getInt(c.getColumnIndex("duration")));
			sib.setSpeed(c.getInt(c.getColumnIndex("speed")));
			sib.setEnergy(c.getFloat(c.getColumnIndex("energy")));
			sib.setAvgHB(c.getInt(c.getColumnIndex("avgHB")));
			String pathStr = c.getString(c.getColumnIndex("path"));
			if (pathStr != null && !pathStr.isEmpty()) {
				String[] P = pathStr.split("#");
				double[] path = new double[P.length];
				for (int i = 0; i < path.length; i++) {
					path[i] = Double.valueOf(P[i]);
				}
				sib.setPath(path);
			}
			sib.setPicture(c.getString(c.getColumnIndex("picture")));
			sib.setExtension(c.getString(c.getColumnIndex("extension")));
			sib.setSteps(c.getInt(c.getColumnIndex("steps")));
			sib.setPauses(c.getInt(c.getColumnIndex("pauses")));
			sib.setDurAe(c.getInt(c.getColumnIndex("durAe")));
			sib.setDurPause(c.getInt(c.getColumnIndex("durPause")));
			sib.setJoule(c.getInt(c.getColumnIndex("joule")));
			String arrSteps = c.getString(c.getColumnIndex("arrSteps"));
			if (arrSteps != null && !arrSteps.isEmpty()) {
				String[] arr = arrSteps.split(",");
				sib.setArrSteps(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrSteps(new int[] {});
			}
			String arrLen = c.getString(c.getColumnIndex("arrLen"));
			if (arrLen != null && !arrLen.isEmpty()) {
				String[] arr = arrLen.split(",");
				sib.setArrLen(SportMathConvetUtil.stringToFloatArray(arr));
			} else {
				sib.setArrLen(new float[] {});
			}
			String arrCal = c.getString(c.getColumnIndex("arrCal"));
			if (arrCal != null && !arrCal.isEmpty()) {
				String[] arr = arrCal.split(",");
				sib.setArrCal(SportMathConvetUtil.stringToFloatArray(arr));
			} else {
				sib.setArrCal(new float[] {});
			}
			String arrHB = c.getString(c.getColumnIndex("arrHB"));
			if (arrHB != null && !arrHB.isEmpty()) {
				String[] arr = arrHB.split(",");
				sib.setArrHB(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrHB(new int[] {});
			}
			String arrJo = c.getString(c.getColumnIndex("arrJo"));
			if (arrJo != null && !arrJo.isEmpty()) {
				String[] arr = arrJo.split(",");
				sib.setArrJo(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrJo(new int[] {});
			}
			sib.setDmKey(c.getString(c.getColumnIndex("dmKey")));
			sib.setUploadFlag(c.getInt(c.getColumnIndex("uploadFlag")));
			sib.setSportModel(c.getInt(c.getColumnIndex("sportModel")));
			String stepsPerKm = c.getString(c.getColumnIndex("stepsPerKm"));
			if (stepsPerKm != null && !stepsPerKm.isEmpty()) {
				String[] arr = stepsPerKm.split(",");
				sib.setStepsPerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setStepsPerKm(new int[] {});
			}
			String secondsPerKm = c.getString(c.getColumnIndex("secondsPerKm"));
			if (secondsPerKm != null && !secondsPerKm.isEmpty()) {
				String[] arr = secondsPerKm.split(",");
				sib.setSecondsPerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setSecondsPerKm(new int[] {});
			}
			String stepsPerMi = c.getString(c.getColumnIndex("stepsPerMi"));
			if (stepsPerMi != null && !stepsPerMi.isEmpty()) {
				String[] arr = stepsPerMi.split(",");
				sib.setStepsPerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setStepsPerMi(new int[] {});
			}
			String secondsPerMi = c.getString(c.getColumnIndex("secondsPerMi"));
			if (secondsPerMi != null && !secondsPerMi.isEmpty()) {
				String[] arr = secondsPerMi.split(",");
				sib.setSecondsPerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setSecondsPerMi(new int[] {});
			}
			String altitudePerKm = c.getString(c.getColumnIndex("altitudePerKm"));
			if (altitudePerKm != null && !altitudePerKm.isEmpty()) {
				String[] arr = altitudePerKm.split(",");
				sib.setAltitudePerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setAltitudePerKm(new int[] {});
			}
			String altitudePerMi = c.getString(c.getColumnIndex("altitudePerMi"));
			if (altitudePerMi != null && !altitudePerMi.isEmpty()) {
				String[] arr = altitudePerMi.split(",");
				sib.setAltitudePerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setAltitudePerMi(new int[] {});
			}

			sib.setCity(c.getString(c.getColumnIndex("city")));
			sib.setWeatherTemp(c.getInt(c.getColumnIndex("weatherTemp")));
			sib.setWeatherType(c.getInt(c.getColumnIndex("weatherType")));
			sib.setWeatherCode(c.getString(c.getColumnIndex("weatherCode")));
			sib.setWeatherStr(c.getString(c.getColumnIndex("weatherStr")));
			sib.setRateArrayType(c.getInt(c.getColumnIndex("rateArrayType")));
			sib.setMapType(c.getInt(c.getColumnIndex("mapType")));

			sib.setRespirationRate(c.getInt(c.getColumnIndex("respirationRate")));
			sib.setRespirationRateMinute(c.getInt(c.getColumnIndex("respirationRateMinute")));
			sib.setQcDeviceJsonStr(c.getString(c.getColumnIndex("qcDeviceJsonStr")));

			c.close();
			close();
			return sib;
		} else {
			c.close();
			close();
			return null;
		}

	}

	/**
	 * Sums length over every 'RIDE' record of the current user. Other ride categories, such as
	 * 'DEVICE' with model 7, are not included.
	 */
	public float queryRideDistance() {
		float distance = 0;
		if (helper == null)
			return distance;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		// An aggregate without GROUP BY always yields exactly one row, so moveToFirst succeeds
		// even when the user has no rides. The sum column is NULL in that case.
		String sql = "select sum(length) as distance from sportData where userID = '" + getUserID() + "' and sportType = 'RIDE' ";
		Cursor c = db.rawQuery(sql, null);
		if (c.moveToFirst()) {
			distance = c.getFloat(c.getColumnIndex("distance"));
		}
		c.close();
		close();
		return distance;
	}

	/**
	 * Same as queryRideDistance() but restricted to rows strictly after begin_time (seconds); a
	 * row at exactly begin_time is left out.
	 */
	public float queryRideDistance(long begin_time) {
		float distance = 0;
		if (helper == null)
			return distance;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		// The two placeholders take the user id and begin_time as text, in that order.
		String sql = "select sum(length) as distance from sportData where userID = ? and t > ? and sportType = 'RIDE' ";
		Cursor c = db.rawQuery(sql, new String[] { getUserID(), begin_time + "" });
		if (c.moveToFirst()) {
			distance = c.getFloat(c.getColumnIndex("distance"));
		}
		c.close();
		close();
		return distance;
	}

	/**
	 * Sums length over 'OUTDOOR', 'INDOOR' and 'DEVICE' records. Unlike queryRunDay, every
	 * 'DEVICE' row counts here, whatever its sportModel.
	 */
	public float queryRunDistance() {
		float distance = 0;
		if (helper == null)
			return distance;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select sum(length) as distance from sportData where userID = '" + getUserID() + "' and sportType in ('OUTDOOR','INDOOR','DEVICE') ";

		Cursor c = db.rawQuery(sql, null);
		if (c.moveToFirst()) {
			distance = c.getFloat(c.getColumnIndex("distance"));
		}
		c.close();
		close();
		return distance;
	}

	/**
	 * Same sum as queryRunDistance() but only over rows with t strictly greater than begin_time,
	 * so a row exactly at begin_time is left out.
	 */
	public float queryRunDistance(long begin_time) {
		float distance = 0;
		if (helper == null)
			return distance;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select sum(length) as distance from sportData where userID = '" + getUserID() + "' and t > '" + begin_time
				+ "'and sportType in ('OUTDOOR','INDOOR','DEVICE') ";

		Cursor c = db.rawQuery(sql, null);
		if (c.moveToFirst()) {
			distance = c.getFloat(c.getColumnIndex("distance"));
		}
		c.close();
		close();
		return distance;
	}

	/**
	 * Returns the summed duration of run, device and ride records plus the plank total divided by
	 * 1000. The plank part goes through the same scaling that queryTotalPlankByDay applies to each
	 * plank duration.
	 */
	public int getTotalSportTime() {
		int sportTime = 0;
		int plankTime = 0;
		if (helper == null)
			return sportTime;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		// 'PLANK' is not in this list. Planks are summed separately below because their durations
		// are scaled before they are added.
		String sql = "select sum(duration) as time from sportData where userID = '" + getUserID() + "' and sportType in ('OUTDOOR','INDOOR','DEVICE','RIDE')";
		Cursor c = db.rawQuery(sql, null);
		if (c.moveToFirst()) {
			sportTime = c.getInt(c.getColumnIndex("time"));
		}

		// Both cursors come from the same handle, which stays open until both are closed just
		// before close().
		String sql2 = "select sum(duration) as time from sportData where userID = '" + getUserID() + "' and sportType = 'PLANK'";
		Cursor p = db.rawQuery(sql2, null);
		if (p.moveToFirst()) {
			plankTime = p.getInt(p.getColumnIndex("time"));
		}
		c.close();
		p.close();
		close();

		// Integer division truncates the plank part. For example, 1800 + 95500 / 1000 gives 1800 +
		// 95 = 1895, so the last 500 of the plank sum are dropped.
		return sportTime + plankTime / 1000;
	}

	/**
	 * Returns the raw sum of 'PLANK' durations in the unit they are stored in. getTotalSportTime
	 * divides this same sum by 1000, so the two results are on different scales.
	 */
	public int getTotalPlankTime() {
		int plankTime = 0;
		if (helper == null)
			return plankTime;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select sum(duration) as time from sportData where userID = '" + getUserID() + "' and sportType = 'PLANK'";
		Cursor c = db.rawQuery(sql, null);
		if (c.moveToFirst()) {
			plankTime = c.getInt(c.getColumnIndex("time"));
		}
		c.close();
		close();
		return plankTime;
	}

	/**
	 * Largest single 'PLANK' duration of the current user, unscaled. Plank records stored as 'UK'
	 * with model 10 are not considered.
	 */
	public int getMaxPlankDuration() {
		int plankTime = 0;
		if (helper == null)
			return plankTime;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select max(duration) as time from sportData where userID = '" + getUserID() + "' and sportType = 'PLANK'";
		Cursor c = db.rawQuery(sql, null);
		if (c.moveToFirst()) {
			plankTime = c.getInt(c.getColumnIndex("time"));
		}
		c.close();
		close();
		return plankTime;
	}

	/**
	 * Largest single 'FREETRAIN' duration. Records of type 'UK' with model 9, which the free-train
	 * date lists include, are not considered here.
	 */
	public int getMaxFreeTrainDuration() {
		int freeTrain = 0;
		if (helper == null)
			return freeTrain;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select max(duration) as time from sportData where userID = '" + getUserID() + "' and sportType = 'FREETRAIN'";
		Cursor c = db.rawQuery(sql, null);
		if (c.moveToFirst()) {
			freeTrain = c.getInt(c.getColumnIndex("time"));
		}
		c.close();
		close();
		return freeTrain;
	}

	/**
	 * Sums energy over all records of the current user on the given datestr, whatever their sport
	 * type.
	 */
	public float queryKcalCount(String datestr) {
		float num = 0;
		if (helper == null)
			return num;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select sum(energy) as energySum from sportData where userID=? and datestr =?";
		Cursor c = db.rawQuery(sql, new String[] { getUserID(), datestr });
		if (c.moveToFirst()) {
			num = c.getFloat(c.getColumnIndex("energySum"));
		}
		c.close();
		close();
		return num;
	}

	/**
	 * Energy sum for one date restricted to the listed sport types plus 'UK' rows with models 3,
	 * 6, 9 or 10. 'DEVICE', 'HIKING' and 'CLIMB' rows, and 'UK' rows with other models, are left
	 * out, so the result can be lower than queryKcalCount for the same date.
	 */
	public float queryKcalCount2(String datestr) {
		float num = 0;
		if (helper == null)
			return num;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();

		String sql = "select sum(energy) as energySum from sportData where userID=? and datestr =? and (sportType in('RIDE','OUTDOOR','INDOOR','PLANK','WALKING','FREETRAIN') or "
				+ " (sportType ='UK' and sportModel in(3,6,9,10)))";
		Cursor c = db.rawQuery(sql, new String[] { getUserID(), datestr });
		if (c.moveToFirst()) {
			num = c.getFloat(c.getColumnIndex("energySum"));
		}
		c.close();
		close();
		return num;
	}

	/**
	 * Distinct dates that hold at least one run-category record. That category is 'OUTDOOR' or
	 * 'INDOOR', 'DEVICE' with model 0, 1 or 3, or 'UK' with model 0, 5 or 8, the same condition as
	 * position 0 of querySportByDate.
	 */
	public List<String> queryRunDay() {
		List<String> list = new ArrayList<String>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		// "order by date" sorts the datestr values as stored text, so the list is in calendar
		// order only if the stored format sorts that way.
		String sql = "select distinct(datestr) as date from sportData where userID = '" + getUserID()
				+ "' and (sportType in ('OUTDOOR','INDOOR') or (sportType ='DEVICE' and sportModel in(0,1,3)) or (sportType ='UK' and sportModel in(0,5,8))) order by date";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("date")));
		}
		c.close();
		close();
		return list;
	}

	/**
	 * Distinct dates of any sport type whose t lies between startT and EndT, both ends inclusive.
	 * The bounds come in milliseconds (the badge week of every caller), t is kept in seconds.
	 */
	public List<String> queryDay(long startT, long EndT) {
		List<String> list = new ArrayList<String>();
		if (helper == null)
			return list;
		// The bounds are divided by 1000 before comparing with t. An input of 86400000 becomes
		// 86400, and integer division drops any remainder below 1000.
		startT /= 1000;
		EndT /= 1000;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select distinct(datestr) as date from sportData where userID = '" + getUserID() + "'and t between '" + startT + "' and '" + EndT + "' order by date";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("date")));
		}
		c.close();
		close();
		return list;
	}

	/**
	 * Lists the current user's records of one sport category on one date, newest t first, with
	 * sportType descending as the tiebreak. position picks the category: 0, and any value without
	 * a case below, keeps the run condition set on the next line.
	 */
	public List<SportInfoBean> querySportByDate(int position, String datestr) {
		List<SportInfoBean> list = new ArrayList<SportInfoBean>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		// Every selection in this method carries exactly two placeholders, the user id first and
		// the date second, matching the argument array passed to query.
		String selection = "userID= ? and (sportType in ('OUTDOOR','INDOOR') or (sportType ='DEVICE' and sportModel in(0,1,3)) or (sportType ='UK' and sportModel in(0,5,8))) and datestr=?";

		// Each case matches a date-list method and a per-day total. For example, 1 goes with
		// queryRide, 3 with queryPlank, 7 with queryStepper and 20 with queryRugby. A category
		// changed in one place must be changed in the others, including querySportByType, to keep
		// the lists consistent.
		switch (position) {
		case 0:
			break;
		case 1:
			// Ride category: 'RIDE', 'DEVICE' with model 7, or 'UK' with model 3 or 6.
			// queryRideByDate uses this same condition.
			selection = "userID=? and(sportType = 'RIDE' or (sportType ='DEVICE' and sportModel =7 )or (sportType ='UK' and sportModel in(3,6))) and datestr=?";
			break;
		case 2:
			// Position 2 matches 'DEVICE' with model 8 or 'UK' with model 15. Position 15 below
			// matches 'UK' with model 15 alone, so such a record appears under both positions.
			selection = "userID= ? and ((sportType ='DEVICE' and sportModel =8) or (sportType ='UK' and sportModel = 15)) and datestr=?";
			break;
		case 3:
			// Plank category: 'PLANK' or 'UK' with model 10, the same condition queryPlankByDate
			// uses.
			selection = "userID= ? and  (sportType = 'PLANK' or (sportType='UK' and sportModel =10)) and datestr=?";
			break;
		case 4:
			selection = "userID= ? and (sportType = 'FREETRAIN' or (sportType ='UK' and sportModel =9 )) and datestr=?";
			break;
		case 5:
			selection = "userID= ? and (sportType = 'WALKING' or (sportType ='DEVICE' and sportModel in (2,4)) or (sportType ='UK' and sportModel in (7,11))) and datestr=?";
			break;
		case 6:
			selection = "userID= ? and (sportType = 'HIKING' or (sportType ='DEVICE' and sportModel = 5) or (sportType ='UK' and sportModel = 14) ) and datestr=?";
			break;
		case 7:
			selection = "userID= ? and ((sportType ='DEVICE' and sportModel = 6) or (sportType ='UK' and sportModel = 17)) and datestr=?";
			break;
		case 8:
			selection = "userID= ? and ((sportType ='DEVICE' and sportModel = 10) or (sportType ='UK' and sportModel = 16)) and datestr=?";
			break;
		case 9:
			selection = "userID= ? and ((sportType ='DEVICE' and sportModel = 9) or (sportType ='UK' and sportModel = 18)) and datestr=?";
			break;
		case 10:
			// From position 10 on, most categories match only 'UK' rows with one sportModel.
			// Positions 11 also admits 'CLIMB'.
			selection = "userID= ? and (sportType ='UK' and sportModel = 2 )and datestr=?";
			break;
		case 11:
			selection = "userID= ? and (sportType ='CLIMB' or (sportType ='UK' and sportModel = 1 )) and datestr=?";
			break;
		case 12:
			selection = "userID= ? and (sportType ='UK' and sportModel = 4 ) and datestr=?";
			break;
		case 13:
			selection = "userID= ? and (sportType ='UK' and sportModel = 12 ) and datestr=?";
			break;
		case 14:
			selection = "userID= ? and (sportType ='UK' and sportModel = 13 ) and datestr=?";
			break;
		case 15:
			selection = "userID= ? and (sportType ='UK' and sportModel = 15 ) and datestr=?";
			break;
		case 16:
			selection = "userID= ? and (sportType ='UK' and sportModel = 19 ) and datestr=?";
			break;
		case 17:
			selection = "userID= ? and (sportType ='UK' and sportModel = 20 ) and datestr=?";
			break;
		case 18:
			selection = "userID= ? and (sportType ='UK' and sportModel = 21 ) and datestr=?";
			break;
		case 19:
			selection = "userID= ? and (sportType ='UK' and sportModel = 22 ) and datestr=?";
			break;
		case 20:
			selection = "userID= ? and (sportType ='UK' and sportModel = 23 ) and datestr=?";
			break;
		}

		// The second argument is the date as given, and the ordering puts the newest record first.
		Cursor c = db.query("sportData", new String[] { "_id", "userID", "sportType", "datestr", "t",
						"length", "duration", "speed", "energy", "avgHB",
						"path", "picture", "extension", "steps", "pauses", "durAe",
						"durPause", "joule", "arrSteps", "arrLen", "arrCal", "arrHB",
						"arrJo", "dmKey", "uploadFlag", "sportModel",

						"stepsPerKm", "stepsPerMi", "secondsPerKm", "secondsPerMi", "altitudePerKm",
						"altitudePerMi", "city", "weatherTemp", "weatherType", "rateArrayType",
						"mapType", "weatherCode", "weatherStr",

						"respirationRate", "respirationRateMinute", "qcDeviceJsonStr" }, selection,
				new String[] { getUserID(), "" + datestr }, null, null, "t desc , sportType desc");
		// Builds each bean with the same column-to-field mapping as queryByDate. A change to that
		// mapping has to be made in each of these row readers.
		while (c.moveToNext()) {
			SportInfoBean sib = new SportInfoBean();
			sib.setID(c.getInt(c.getColumnIndex("_id")));
			sib.setSportType(c.getString(c.getColumnIndex("sportType")));
			sib.setDatestr(c.getString(c.getColumnIndex("datestr")));
			sib.setT(c.getLong(c.getColumnIndex("t")));
			sib.setLength(c.getFloat(c.getColumnIndex("length")));
			sib.setDuration(c.getInt(c.getColumnIndex("duration")));
			sib.setSpeed(c.getInt(c.getColumnIndex("speed")));
			sib.setEnergy(c.getFloat(c.getColumnIndex("energy")));
			sib.setAvgHB(c.getInt(c.getColumnIndex("avgHB")));
			// The path uses the same '#' splitting and parsing as in queryByDate.
			String pathStr = c.getString(c.getColumnIndex("path"));
			if (pathStr != null && !pathStr.isEmpty()) {
				String[] P = pathStr.split("#");
				double[] path = new double[P.length];
				for (int i = 0; i < path.length; i++) {
					path[i] = Double.valueOf(P[i]);
				}
				sib.setPath(path);
			}
			sib.setPicture(c.getString(c.getColumnIndex("picture")));
			sib.setExtension(c.getString(c.getColumnIndex("extension")));
			sib.setSteps(c.getInt(c.getColumnIndex("steps")));
			sib.setPauses(c.getInt(c.getColumnIndex("pauses")));
			sib.setDurAe(c.getInt(c.getColumnIndex("durAe")));
			sib.setDurPause(c.getInt(c.getColumnIndex("durPause")));
			sib.setJoule(c.getInt(c.getColumnIndex("joule")));
			String arrSteps = c.getString(c.getColumnIndex("arrSteps"));
			if (arrSteps != null && !arrSteps.isEmpty()) {
				String[] arr = arrSteps.split(",");
				sib.setArrSteps(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrSteps(new int[] {});
			}
			String arrLen = c.getString(c.getColumnIndex("arrLen"));
			if (arrLen != null && !arrLen.isEmpty()) {
				String[] arr = arrLen.split(",");
				sib.setArrLen(SportMathConvetUtil.stringToFloatArray(arr));
			} else {
				sib.setArrLen(new float[] {});
			}
			String arrCal = c.getString(c.getColumnIndex("arrCal"));
			if (arrCal != null && !arrCal.isEmpty()) {
				String[] arr = arrCal.split(",");
				sib.setArrCal(SportMathConvetUtil.stringToFloatArray(arr));
			} else {
				sib.setArrCal(new float[] {});
			}
			String arrHB = c.getString(c.getColumnIndex("arrHB"));
			if (arrHB != null && !arrHB.isEmpty()) {
				String[] arr = arrHB.split(",");
				sib.setArrHB(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrHB(new int[] {});
			}
			String arrJo = c.getString(c.getColumnIndex("arrJo"));
			if (arrJo != null && !arrJo.isEmpty()) {
				String[] arr = arrJo.split(",");
				sib.setArrJo(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrJo(new int[] {});
			}
			sib.setDmKey(c.getString(c.getColumnIndex("dmKey")));
			sib.setUploadFlag(c.getInt(c.getColumnIndex("uploadFlag")));
			sib.setSportModel(c.getInt(c.getColumnIndex("sportModel")));
			String stepsPerKm = c.getString(c.getColumnIndex("stepsPerKm"));
			if (stepsPerKm != null && !stepsPerKm.isEmpty()) {
				String[] arr = stepsPerKm.split(",");
				sib.setStepsPerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setStepsPerKm(new int[] {});
			}
			String secondsPerKm = c.getString(c.getColumnIndex("secondsPerKm"));
			if (secondsPerKm != null && !secondsPerKm.isEmpty()) {
				String[] arr = secondsPerKm.split(",");
				sib.setSecondsPerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setSecondsPerKm(new int[] {});
			}
			String stepsPerMi = c.getString(c.getColumnIndex("stepsPerMi"));
			if (stepsPerMi != null && !stepsPerMi.isEmpty()) {
				String[] arr = stepsPerMi.split(",");
				sib.setStepsPerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setStepsPerMi(new int[] {});
			}
			String secondsPerMi = c.getString(c.getColumnIndex("secondsPerMi"));
			if (secondsPerMi != null && !secondsPerMi.isEmpty()) {
				String[] arr = secondsPerMi.split(",");
				sib.setSecondsPerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setSecondsPerMi(new int[] {});
			}
			String altitudePerKm = c.getString(c.getColumnIndex("altitudePerKm"));
			if (altitudePerKm != null && !altitudePerKm.isEmpty()) {
				String[] arr = altitudePerKm.split(",");
				sib.setAltitudePerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setAltitudePerKm(new int[] {});
			}
			String altitudePerMi = c.getString(c.getColumnIndex("altitudePerMi"));
			if (altitudePerMi != null && !altitudePerMi.isEmpty()) {
				String[] arr = altitudePerMi.split(",");
				sib.setAltitudePerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setAltitudePerMi(new int[] {});
			}

			sib.setCity(c.getString(c.getColumnIndex("city")));
			sib.setWeatherTemp(c.getInt(c.getColumnIndex("weatherTemp")));
			sib.setWeatherType(c.getInt(c.getColumnIndex("weatherType")));
			sib.setWeatherCode(c.getString(c.getColumnIndex("weatherCode")));
			sib.setWeatherStr(c.getString(c.getColumnIndex("weatherStr")));
			sib.setRateArrayType(c.getInt(c.getColumnIndex("rateArrayType")));
			sib.setMapType(c.getInt(c.getColumnIndex("mapType")));

			sib.setRespirationRate(c.getInt(c.getColumnIndex("respirationRate")));
			sib.setRespirationRateMinute(c.getInt(c.getColumnIndex("respirationRateMinute")));
			sib.setQcDeviceJsonStr(c.getString(c.getColumnIndex("qcDeviceJsonStr")));

			list.add(sib);
		}
		c.close();
		close();

		return list;
	}

	/**
	 * Same category choice as querySportByDate, but over all dates and ordered oldest t first.
	 * Every selection here has a single placeholder for the user id.
	 */
	public List<SportInfoBean> querySportByType(int position) {
		List<SportInfoBean> list = new ArrayList<SportInfoBean>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String selection = "userID= ? and (sportType in ('OUTDOOR','INDOOR') or (sportType ='DEVICE' and sportModel in(0,1,3)) or (sportType ='UK' and sportModel in(0,5,8))) ";
		// position 0 and any value without a case keep the run selection set above.
		switch (position) {
		case 0:
			break;
		case 1:
			selection = "userID=? and(sportType = 'RIDE' or (sportType ='DEVICE' and sportModel =7 )or (sportType ='UK' and sportModel in(3,6))) ";
			break;
		case 2:
			selection = "userID= ? and ((sportType ='DEVICE' and sportModel =8) or (sportType ='UK' and sportModel = 15)) ";
			break;
		case 3:
			selection = "userID= ? and  (sportType = 'PLANK' or (sportType='UK' and sportModel =10)) ";
			break;
		case 4:
			selection = "userID= ? and (sportType = 'FREETRAIN' or (sportType ='UK' and sportModel =9 )) ";
			break;
		case 5:
			selection = "userID= ? and (sportType = 'WALKING' or (sportType ='DEVICE' and sportModel in (2,4)) or (sportType ='UK' and sportModel in (7,11))) ";
			break;
		case 6:
			selection = "userID= ? and (sportType = 'HIKING' or (sportType ='DEVICE' and sportModel = 5) or (sportType ='UK' and sportModel = 14) ) ";
			break;
		case 7:
			selection = "userID= ? and ((sportType ='DEVICE' and sportModel = 6) or (sportType ='UK' and sportModel = 17)) ";
			break;
		case 8:
			selection = "userID= ? and ((sportType ='DEVICE' and sportModel = 10) or (sportType ='UK' and sportModel = 16)) ";
			break;
		case 9:
			selection = "userID= ? and ((sportType ='DEVICE' and sportModel = 9) or (sportType ='UK' and sportModel = 18)) ";
			break;
		case 10:
			selection = "userID= ? and (sportType ='UK' and sportModel = 2 )";
			break;
		case 11:
			selection = "userID= ? and (sportType ='CLIMB' or (sportType ='UK' and sportModel = 1 )) ";
			break;
		case 12:
			selection = "userID= ? and (sportType ='UK' and sportModel = 4 )  ";
			break;
		case 13:
			selection = "userID= ? and (sportType ='UK' and sportModel = 12 )  ";
			break;
		case 14:
			selection = "userID= ? and (sportType ='UK' and sportModel = 13 )  ";
			break;
		case 15:
			selection = "userID= ? and (sportType ='UK' and sportModel = 15 )  ";
			break;
		case 16:
			selection = "userID= ? and (sportType ='UK' and sportModel = 19 )  ";
			break;
		case 17:
			selection = "userID= ? and (sportType ='UK' and sportModel = 20 )  ";
			break;
		case 18:
			selection = "userID= ? and (sportType ='UK' and sportModel = 21 )  ";
			break;
		case 19:
			selection = "userID= ? and (sportType ='UK' and sportModel = 22 )  ";
			break;
		case 20:
			selection = "userID= ? and (sportType ='UK' and sportModel = 23 )  ";
			break;
		}
		// "t , sportType desc" sorts ascending by t, the reverse of the date version, and breaks
		// ties by descending sportType.
		Cursor c = db.query("sportData", new String[] { "_id", "userID", "sportType", "datestr", "t",
						"length", "duration", "speed", "energy", "avgHB",

						"path", "picture", "extension", "steps", "pauses", "durAe",
						"durPause", "joule", "arrSteps", "arrLen", "arrCal", "arrHB",
						"arrJo", "dmKey", "uploadFlag", "sportModel",

						"stepsPerKm", "stepsPerMi", "secondsPerKm", "secondsPerMi", "altitudePerKm",
						"altitudePerMi", "city", "weatherTemp", "weatherType", "rateArrayType",
						"mapType", "weatherCode", "weatherStr",

						"respirationRate", "respirationRateMinute", "qcDeviceJsonStr" }, selection,
				new String[] { getUserID() }, null, null, "t , sportType desc");
		while (c.moveToNext()) {
			SportInfoBean sib = new SportInfoBean();
			sib.setID(c.getInt(c.getColumnIndex("_id")));
			sib.setSportType(c.getString(c.getColumnIndex("sportType")));
			sib.setDatestr(c.getString(c.getColumnIndex("datestr")));
			sib.setT(c.getLong(c.getColumnIndex("t")));
			sib.setLength(c.getFloat(c.getColumnIndex("length")));
			sib.setDuration(c.getInt(c.getColumnIndex("duration")));
			sib.setSpeed(c.getInt(c.getColumnIndex("speed")));
			sib.setEnergy(c.getFloat(c.getColumnIndex("energy")));
			sib.setAvgHB(c.getInt(c.getColumnIndex("avgHB")));

			String pathStr = c.getString(c.getColumnIndex("path"));
			if (pathStr != null && !pathStr.isEmpty()) {
				String[] P = pathStr.split("#");
				double[] path = new double[P.length];
				for (int i = 0; i < path.length; i++) {
					path[i] = Double.valueOf(P[i]);
				}
				sib.setPath(path);
			}
			sib.setPicture(c.getString(c.getColumnIndex("picture")));
			sib.setExtension(c.getString(c.getColumnIndex("extension")));
			sib.setSteps(c.getInt(c.getColumnIndex("steps")));
			sib.setPauses(c.getInt(c.getColumnIndex("pauses")));
			sib.setDurAe(c.getInt(c.getColumnIndex("durAe")));
			sib.setDurPause(c.getInt(c.getColumnIndex("durPause")));
			sib.setJoule(c.getInt(c.getColumnIndex("joule")));
			String arrSteps = c.getString(c.getColumnIndex("arrSteps"));
			if (arrSteps != null && !arrSteps.isEmpty()) {
				String[] arr = arrSteps.split(",");
				sib.setArrSteps(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrSteps(new int[] {});
			}
			String arrLen = c.getString(c.getColumnIndex("arrLen"));
			if (arrLen != null && !arrLen.isEmpty()) {
				String[] arr = arrLen.split(",");
				sib.setArrLen(SportMathConvetUtil.stringToFloatArray(arr));
			} else {
				sib.setArrLen(new float[] {});
			}
			String arrCal = c.getString(c.getColumnIndex("arrCal"));
			if (arrCal != null && !arrCal.isEmpty()) {
				String[] arr = arrCal.split(",");
				sib.setArrCal(SportMathConvetUtil.stringToFloatArray(arr));
			} else {
				sib.setArrCal(new float[] {});
			}
			String arrHB = c.getString(c.getColumnIndex("arrHB"));
			if (arrHB != null && !arrHB.isEmpty()) {
				String[] arr = arrHB.split(",");
				sib.setArrHB(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrHB(new int[] {});
			}
			String arrJo = c.getString(c.getColumnIndex("arrJo"));
			if (arrJo != null && !arrJo.isEmpty()) {
				String[] arr = arrJo.split(",");
				sib.setArrJo(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrJo(new int[] {});
			}
			sib.setDmKey(c.getString(c.getColumnIndex("dmKey")));
			sib.setUploadFlag(c.getInt(c.getColumnIndex("uploadFlag")));
			sib.setSportModel(c.getInt(c.getColumnIndex("sportModel")));
			String stepsPerKm = c.getString(c.getColumnIndex("stepsPerKm"));
			if (stepsPerKm != null && !stepsPerKm.isEmpty()) {
				String[] arr = stepsPerKm.split(",");
				sib.setStepsPerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setStepsPerKm(new int[] {});
			}
			String secondsPerKm = c.getString(c.getColumnIndex("secondsPerKm"));
			if (secondsPerKm != null && !secondsPerKm.isEmpty()) {
				String[] arr = secondsPerKm.split(",");
				sib.setSecondsPerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setSecondsPerKm(new int[] {});
			}
			String stepsPerMi = c.getString(c.getColumnIndex("stepsPerMi"));
			if (stepsPerMi != null && !stepsPerMi.isEmpty()) {
				String[] arr = stepsPerMi.split(",");
				sib.setStepsPerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setStepsPerMi(new int[] {});
			}
			String secondsPerMi = c.getString(c.getColumnIndex("secondsPerMi"));
			if (secondsPerMi != null && !secondsPerMi.isEmpty()) {
				String[] arr = secondsPerMi.split(",");
				sib.setSecondsPerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setSecondsPerMi(new int[] {});
			}
			String altitudePerKm = c.getString(c.getColumnIndex("altitudePerKm"));
			if (altitudePerKm != null && !altitudePerKm.isEmpty()) {
				String[] arr = altitudePerKm.split(",");
				sib.setAltitudePerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setAltitudePerKm(new int[] {});
			}
			String altitudePerMi = c.getString(c.getColumnIndex("altitudePerMi"));
			if (altitudePerMi != null && !altitudePerMi.isEmpty()) {
				String[] arr = altitudePerMi.split(",");
				sib.setAltitudePerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setAltitudePerMi(new int[] {});
			}

			sib.setCity(c.getString(c.getColumnIndex("city")));
			sib.setWeatherTemp(c.getInt(c.getColumnIndex("weatherTemp")));
			sib.setWeatherType(c.getInt(c.getColumnIndex("weatherType")));
			sib.setWeatherCode(c.getString(c.getColumnIndex("weatherCode")));
			sib.setWeatherStr(c.getString(c.getColumnIndex("weatherStr")));
			sib.setRateArrayType(c.getInt(c.getColumnIndex("rateArrayType")));
			sib.setMapType(c.getInt(c.getColumnIndex("mapType")));

			sib.setRespirationRate(c.getInt(c.getColumnIndex("respirationRate")));
			sib.setRespirationRateMinute(c.getInt(c.getColumnIndex("respirationRateMinute")));
			sib.setQcDeviceJsonStr(c.getString(c.getColumnIndex("qcDeviceJsonStr")));

			// Each built bean is logged in full before being added, so long histories produce one
			// log line per record.
			Logger.i("SportDateDao", sib.toString());

			list.add(sib);
		}
		c.close();
		close();

		return list;
	}

	/**
	 * Same categories again, limited to t from startT to endT with both ends included. The bounds
	 * are compared as given, with no division by 1000 as in queryDay, so they must be in the unit
	 * t is stored in.
	 */
	public List<SportInfoBean> querySportByType(int position, long startT, long endT) {
		List<SportInfoBean> list = new ArrayList<SportInfoBean>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String selection = "userID= ? and (sportType in ('OUTDOOR','INDOOR') or (sportType ='DEVICE' and sportModel in(0,1,3)) or (sportType ='UK' and sportModel in(0,5,8))) and (t between ? and ?)";
		switch (position) {
		case 0:
			break;
		case 1:
			selection = "userID= ? and (sportType = 'RIDE' or (sportType ='DEVICE' and sportModel =7 )or (sportType ='UK' and sportModel in(3,6))) and (t between ? and ?)";
			break;
		case 2:
			selection = "userID= ? and ((sportType ='DEVICE' and sportModel =8) or (sportType ='UK' and sportModel = 15)) and (t between ? and ?)";
			break;
		case 3:
			selection = "userID= ? and  (sportType = 'PLANK' or (sportType='UK' and sportModel =10)) and (t between ? and ?)";
			break;
		case 4:
			selection = "userID= ? and (sportType = 'FREETRAIN' or (sportType ='UK' and sportModel =9 )) and (t between ? and ?)";
			break;
		case 5:
			selection = "userID= ? and (sportType = 'WALKING' or (sportType ='DEVICE' and sportModel in (2,4)) or (sportType ='UK' and sportModel in (7,11))) and (t between ? and ?)";
			break;
		case 6:
			selection = "userID= ? and (sportType = 'HIKING' or (sportType ='DEVICE' and sportModel = 5) or (sportType ='UK' and sportModel = 14) ) and (t between ? and ?)";
			break;
		case 7:
			selection = "userID= ? and ((sportType ='DEVICE' and sportModel = 6) or (sportType ='UK' and sportModel = 17)) and (t between ? and ?)";
			break;
		case 8:
			selection = "userID= ? and ((sportType ='DEVICE' and sportModel = 10) or (sportType ='UK' and sportModel = 16)) and (t between ? and ?)";
			break;
		case 9:
			selection = "userID= ? and ((sportType ='DEVICE' and sportModel = 9) or (sportType ='UK' and sportModel = 18)) and (t between ? and ?)";
			break;
		case 10:
			selection = "userID= ? and (sportType ='UK' and sportModel = 2 ) and (t between ? and ?)";
			break;
		case 11:
			selection = "userID= ? and (sportType ='CLIMB' or (sportType ='UK' and sportModel = 1 )) and (t between ? and ?)";
			break;
		case 12:
			selection = "userID= ? and (sportType ='UK' and sportModel = 4 )  and (t between ? and ?)";
			break;
		case 13:
			selection = "userID= ? and (sportType ='UK' and sportModel = 12 )  and (t between ? and ?)";
			break;
		case 14:
			selection = "userID= ? and (sportType ='UK' and sportModel = 13 )  and (t between ? and ?)";
			break;
		case 15:
			selection = "userID= ? and (sportType ='UK' and sportModel = 15 )  and (t between ? and ?)";
			break;
		case 16:
			selection = "userID= ? and (sportType ='UK' and sportModel = 19 )  and (t between ? and ?)";
			break;
		case 17:
			selection = "userID= ? and (sportType ='UK' and sportModel = 20 )  and (t between ? and ?)";
			break;
		case 18:
			selection = "userID= ? and (sportType ='UK' and sportModel = 21 )  and (t between ? and ?)";
			break;
		case 19:
			selection = "userID= ? and (sportType ='UK' and sportModel = 22 )  and (t between ? and ?)";
			break;
		case 20:
			selection = "userID= ? and (sportType ='UK' and sportModel = 23 )  and (t between ? and ?)";
			break;
		}
		// Three arguments fill the three placeholders in order: the user id, startT, then endT.
		Cursor c = db.query("sportData", new String[] { "_id", "userID", "sportType", "datestr", "t",
						"length", "duration", "speed", "energy", "avgHB",

						"path", "picture", "extension", "steps", "pauses", "durAe",
						"durPause", "joule", "arrSteps", "arrLen", "arrCal", "arrHB",
						"arrJo", "dmKey", "uploadFlag", "sportModel",

						"stepsPerKm", "stepsPerMi", "secondsPerKm", "secondsPerMi", "altitudePerKm",
						"altitudePerMi", "city", "weatherTemp", "weatherType", "rateArrayType",
						"mapType", "weatherCode", "weatherStr",

						"respirationRate", "respirationRateMinute", "qcDeviceJsonStr" }, selection,
				new String[] { getUserID(), String.valueOf(startT), String.valueOf(endT) }, null, null, "t , sportType desc");
		while (c.moveToNext()) {
			SportInfoBean sib = new SportInfoBean();
			sib.setID(c.getInt(c.getColumnIndex("_id")));
			sib.setSportType(c.getString(c.getColumnIndex("sportType")));
			sib.setDatestr(c.getString(c.getColumnIndex("datestr")));
			sib.setT(c.getLong(c.getColumnIndex("t")));
			sib.setLength(c.getFloat(c.getColumnIndex("length")));
			sib.setDuration(c.getInt(c.getColumnIndex("duration")));
			sib.setSpeed(c.getInt(c.getColumnIndex("speed")));
			sib.setEnergy(c.getFloat(c.getColumnIndex("energy")));
			sib.setAvgHB(c.getInt(c.getColumnIndex("avgHB")));

			String pathStr = c.getString(c.getColumnIndex("path"));
			if (pathStr != null && !pathStr.isEmpty()) {
				String[] P = pathStr.split("#");
				double[] path = new double[P.length];
				for (int i = 0; i < path.length; i++) {
					path[i] = Double.valueOf(P[i]);
				}
				sib.setPath(path);
			}
			sib.setPicture(c.getString(c.getColumnIndex("picture")));
			sib.setExtension(c.getString(c.getColumnIndex("extension")));
			sib.setSteps(c.getInt(c.getColumnIndex("steps")));
			sib.setPauses(c.getInt(c.getColumnIndex("pauses")));
			sib.setDurAe(c.getInt(c.getColumnIndex("durAe")));
			sib.setDurPause(c.getInt(c.getColumnIndex("durPause")));
			sib.setJoule(c.getInt(c.getColumnIndex("joule")));
			String arrSteps = c.getString(c.getColumnIndex("arrSteps"));
			if (arrSteps != null && !arrSteps.isEmpty()) {
				String[] arr = arrSteps.split(",");
				sib.setArrSteps(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrSteps(new int[] {});
			}
			String arrLen = c.getString(c.getColumnIndex("arrLen"));
			if (arrLen != null && !arrLen.isEmpty()) {
				String[] arr = arrLen.split(",");
				sib.setArrLen(SportMathConvetUtil.stringToFloatArray(arr));
			} else {
				sib.setArrLen(new float[] {});
			}
			String arrCal = c.getString(c.getColumnIndex("arrCal"));
			if (arrCal != null && !arrCal.isEmpty()) {
				String[] arr = arrCal.split(",");
				sib.setArrCal(SportMathConvetUtil.stringToFloatArray(arr));
			} else {
				sib.setArrCal(new float[] {});
			}
			String arrHB = c.getString(c.getColumnIndex("arrHB"));
			if (arrHB != null && !arrHB.isEmpty()) {
				String[] arr = arrHB.split(",");
				sib.setArrHB(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrHB(new int[] {});
			}
			String arrJo = c.getString(c.getColumnIndex("arrJo"));
			if (arrJo != null && !arrJo.isEmpty()) {
				String[] arr = arrJo.split(",");
				sib.setArrJo(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrJo(new int[] {});
			}
			sib.setDmKey(c.getString(c.getColumnIndex("dmKey")));
			sib.setUploadFlag(c.getInt(c.getColumnIndex("uploadFlag")));
			sib.setSportModel(c.getInt(c.getColumnIndex("sportModel")));
			String stepsPerKm = c.getString(c.getColumnIndex("stepsPerKm"));
			if (stepsPerKm != null && !stepsPerKm.isEmpty()) {
				String[] arr = stepsPerKm.split(",");
				sib.setStepsPerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setStepsPerKm(new int[] {});
			}
			String secondsPerKm = c.getString(c.getColumnIndex("secondsPerKm"));
			if (secondsPerKm != null && !secondsPerKm.isEmpty()) {
				String[] arr = secondsPerKm.split(",");
				sib.setSecondsPerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setSecondsPerKm(new int[] {});
			}
			String stepsPerMi = c.getString(c.getColumnIndex("stepsPerMi"));
			if (stepsPerMi != null && !stepsPerMi.isEmpty()) {
				String[] arr = stepsPerMi.split(",");
				sib.setStepsPerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setStepsPerMi(new int[] {});
			}
			String secondsPerMi = c.getString(c.getColumnIndex("secondsPerMi"));
			if (secondsPerMi != null && !secondsPerMi.isEmpty()) {
				String[] arr = secondsPerMi.split(",");
				sib.setSecondsPerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setSecondsPerMi(new int[] {});
			}
			String altitudePerKm = c.getString(c.getColumnIndex("altitudePerKm"));
			if (altitudePerKm != null && !altitudePerKm.isEmpty()) {
				String[] arr = altitudePerKm.split(",");
				sib.setAltitudePerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setAltitudePerKm(new int[] {});
			}
			String altitudePerMi = c.getString(c.getColumnIndex("altitudePerMi"));
			if (altitudePerMi != null && !altitudePerMi.isEmpty()) {
				String[] arr = altitudePerMi.split(",");
				sib.setAltitudePerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setAltitudePerMi(new int[] {});
			}

			sib.setCity(c.getString(c.getColumnIndex("city")));
			sib.setWeatherTemp(c.getInt(c.getColumnIndex("weatherTemp")));
			sib.setWeatherType(c.getInt(c.getColumnIndex("weatherType")));
			sib.setWeatherCode(c.getString(c.getColumnIndex("weatherCode")));
			sib.setWeatherStr(c.getString(c.getColumnIndex("weatherStr")));
			sib.setRateArrayType(c.getInt(c.getColumnIndex("rateArrayType")));
			sib.setMapType(c.getInt(c.getColumnIndex("mapType")));

			sib.setRespirationRate(c.getInt(c.getColumnIndex("respirationRate")));
			sib.setRespirationRateMinute(c.getInt(c.getColumnIndex("respirationRateMinute")));
			sib.setQcDeviceJsonStr(c.getString(c.getColumnIndex("qcDeviceJsonStr")));

			Logger.i("SportDateDao", sib.toString());

			list.add(sib);
		}
		c.close();
		close();

		return list;
	}

	/**
	 * Records of the ride category on one date, newest first. The condition is the same as
	 * position 1 of querySportByDate.
	 */
	public List<SportInfoBean> queryRideByDate(String datestr) {
		List<SportInfoBean> list = new ArrayList<SportInfoBean>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		Cursor c = db.query("sportData", new String[] { "_id", "userID", "sportType", "datestr", "t",
						"length", "duration", "speed", "energy", "avgHB",

						"path", "picture", "extension", "steps", "pauses", "durAe",
						"durPause", "joule", "arrSteps", "arrLen", "arrCal", "arrHB",
						"arrJo", "dmKey", "uploadFlag", "sportModel",

						"stepsPerKm", "stepsPerMi", "secondsPerKm", "secondsPerMi", "altitudePerKm",
						"altitudePerMi", "city", "weatherTemp", "weatherType", "rateArrayType",
						"mapType", "weatherCode", "weatherStr",

						"respirationRate", "respirationRateMinute", "qcDeviceJsonStr" },
				"userID=? and(sportType = 'RIDE' or (sportType ='DEVICE' and sportModel =7 )or (sportType ='UK' and sportModel in(3,6)))  and datestr=?",

				new String[] { getUserID(), "" + datestr }, null, null, "t desc , sportType desc");
		while (c.moveToNext()) {
			SportInfoBean sib = new SportInfoBean();
			sib.setID(c.getInt(c.getColumnIndex("_id")));

			sib.setSportType(c.getString(c.getColumnIndex("sportType")));
			sib.setDatestr(c.getString(c.getColumnIndex("datestr")));
			sib.setT(c.getLong(c.getColumnIndex("t")));
			sib.setLength(c.getFloat(c.getColumnIndex("length")));
			sib.setDuration(c.getInt(c.getColumnIndex("duration")));
			sib.setSpeed(c.getInt(c.getColumnIndex("speed")));
			sib.setEnergy(c.getFloat(c.getColumnIndex("energy")));
			sib.setAvgHB(c.getInt(c.getColumnIndex("avgHB")));
			String pathStr = c.getString(c.getColumnIndex("path"));
			if (pathStr != null && !pathStr.isEmpty()) {
				String[] P = pathStr.split("#");
				double[] path = new double[P.length];
				for (int i = 0; i < path.length; i++) {
					path[i] = Double.valueOf(P[i]);
				}
				sib.setPath(path);
			}
			sib.setPicture(c.getString(c.getColumnIndex("picture")));
			sib.setExtension(c.getString(c.getColumnIndex("extension")));
			sib.setSteps(c.getInt(c.getColumnIndex("steps")));
			sib.setPauses(c.getInt(c.getColumnIndex("pauses")));
			sib.setDurAe(c.getInt(c.getColumnIndex("durAe")));
			sib.setDurPause(c.getInt(c.getColumnIndex("durPause")));
			sib.setJoule(c.getInt(c.getColumnIndex("joule")));
			String arrSteps = c.getString(c.getColumnIndex("arrSteps"));
			if (arrSteps != null && !arrSteps.isEmpty()) {
				String[] arr = arrSteps.split(",");
				sib.setArrSteps(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrSteps(new int[] {});
			}
			String arrLen = c.getString(c.getColumnIndex("arrLen"));
			if (arrLen != null && !arrLen.isEmpty()) {
				String[] arr = arrLen.split(",");
				sib.setArrLen(SportMathConvetUtil.stringToFloatArray(arr));
			} else {
				sib.setArrLen(new float[] {});
			}
			String arrCal = c.getString(c.getColumnIndex("arrCal"));
			if (arrCal != null && !arrCal.isEmpty()) {
				String[] arr = arrCal.split(",");
				sib.setArrCal(SportMathConvetUtil.stringToFloatArray(arr));
			} else {
				sib.setArrCal(new float[] {});
			}
			String arrHB = c.getString(c.getColumnIndex("arrHB"));
			if (arrHB != null && !arrHB.isEmpty()) {
				String[] arr = arrHB.split(",");
				sib.setArrHB(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrHB(new int[] {});
			}
			String arrJo = c.getString(c.getColumnIndex("arrJo"));
			if (arrJo != null && !arrJo.isEmpty()) {
				String[] arr = arrJo.split(",");
				sib.setArrJo(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrJo(new int[] {});
			}
			sib.setDmKey(c.getString(c.getColumnIndex("dmKey")));
			sib.setUploadFlag(c.getInt(c.getColumnIndex("uploadFlag")));
			sib.setSportModel(c.getInt(c.getColumnIndex("sportModel")));
			String stepsPerKm = c.getString(c.getColumnIndex("stepsPerKm"));
			if (stepsPerKm != null && !stepsPerKm.isEmpty()) {
				String[] arr = stepsPerKm.split(",");
				sib.setStepsPerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setStepsPerKm(new int[] {});
			}
			String secondsPerKm = c.getString(c.getColumnIndex("secondsPerKm"));
			if (secondsPerKm != null && !secondsPerKm.isEmpty()) {
				String[] arr = secondsPerKm.split(",");
				sib.setSecondsPerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setSecondsPerKm(new int[] {});
			}
			String stepsPerMi = c.getString(c.getColumnIndex("stepsPerMi"));
			if (stepsPerMi != null && !stepsPerMi.isEmpty()) {
				String[] arr = stepsPerMi.split(",");
				sib.setStepsPerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setStepsPerMi(new int[] {});
			}
			String secondsPerMi = c.getString(c.getColumnIndex("secondsPerMi"));
			if (secondsPerMi != null && !secondsPerMi.isEmpty()) {
				String[] arr = secondsPerMi.split(",");
				sib.setSecondsPerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setSecondsPerMi(new int[] {});
			}
			String altitudePerKm = c.getString(c.getColumnIndex("altitudePerKm"));
			if (altitudePerKm != null && !altitudePerKm.isEmpty()) {
				String[] arr = altitudePerKm.split(",");
				sib.setAltitudePerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setAltitudePerKm(new int[] {});
			}
			String altitudePerMi = c.getString(c.getColumnIndex("altitudePerMi"));
			if (altitudePerMi != null && !altitudePerMi.isEmpty()) {
				String[] arr = altitudePerMi.split(",");
				sib.setAltitudePerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setAltitudePerMi(new int[] {});
			}

			sib.setCity(c.getString(c.getColumnIndex("city")));
			sib.setWeatherTemp(c.getInt(c.getColumnIndex("weatherTemp")));
			sib.setWeatherType(c.getInt(c.getColumnIndex("weatherType")));
			sib.setWeatherCode(c.getString(c.getColumnIndex("weatherCode")));
			sib.setWeatherStr(c.getString(c.getColumnIndex("weatherStr")));
			sib.setRateArrayType(c.getInt(c.getColumnIndex("rateArrayType")));
			sib.setMapType(c.getInt(c.getColumnIndex("mapType")));

			sib.setRespirationRate(c.getInt(c.getColumnIndex("respirationRate")));
			sib.setRespirationRateMinute(c.getInt(c.getColumnIndex("respirationRateMinute")));
			sib.setQcDeviceJsonStr(c.getString(c.getColumnIndex("qcDeviceJsonStr")));

			list.add(sib);
		}
		c.close();
		close();

		return list;
	}

	/**
	 * Records of the plank category, 'PLANK' or 'UK' with model 10, on one date, newest first.
	 * This is the same set as position 3 of querySportByDate.
	 */
	public List<SportInfoBean> queryPlankByDate(String datestr) {
		List<SportInfoBean> list = new ArrayList<SportInfoBean>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		Cursor c = db.query("sportData", new String[] { "_id", "userID", "sportType", "datestr", "t",
						"length", "duration", "speed", "energy", "avgHB",

						"path", "picture", "extension", "steps", "pauses", "durAe",
						"durPause", "joule", "arrSteps", "arrLen", "arrCal", "arrHB",
						"arrJo", "dmKey", "uploadFlag", "sportModel",

						"stepsPerKm", "stepsPerMi", "secondsPerKm", "secondsPerMi", "altitudePerKm",
						"altitudePerMi", "city", "weatherTemp", "weatherType", "rateArrayType",
						"mapType", "weatherCode", "weatherStr",

						"respirationRate", "respirationRateMinute", "qcDeviceJsonStr" },
				"userID=? and (sportType = 'PLANK' or (sportType = 'UK' and sportModel = 10 )) and datestr=?",
				new String[] { getUserID(), "" + datestr }, null, null, "t desc , sportType desc");
		while (c.moveToNext()) {
			SportInfoBean sib = new SportInfoBean();
			sib.setID(c.getInt(c.getColumnIndex("_id")));

			sib.setSportType(c.getString(c.getColumnIndex("sportType")));
			sib.setDatestr(c.getString(c.getColumnIndex("datestr")));
			sib.setT(c.getLong(c.getColumnIndex("t")));
			sib.setLength(c.getFloat(c.getColumnIndex("length")));
			sib.setDuration(c.getInt(c.getColumnIndex("duration")));
			sib.setSpeed(c.getInt(c.getColumnIndex("speed")));
			sib.setEnergy(c.getFloat(c.getColumnIndex("energy")));
			sib.setAvgHB(c.getInt(c.getColumnIndex("avgHB")));
			String pathStr = c.getString(c.getColumnIndex("path"));
			if (pathStr != null && !pathStr.isEmpty()) {
				String[] P = pathStr.split("#");
				double[] path = new double[P.length];
				for (int i = 0; i < path.length; i++) {
					path[i] = Double.valueOf(P[i]);
				}
				sib.setPath(path);
			}
			sib.setPicture(c.getString(c.getColumnIndex("picture")));
			sib.setExtension(c.getString(c.getColumnIndex("extension")));
			sib.setSteps(c.getInt(c.getColumnIndex("steps")));
			sib.setPauses(c.getInt(c.getColumnIndex("pauses")));
			sib.setDurAe(c.getInt(c.getColumnIndex("durAe")));
			sib.setDurPause(c.getInt(c.getColumnIndex("durPause")));
			sib.setJoule(c.getInt(c.getColumnIndex("joule")));
			String arrSteps = c.getString(c.getColumnIndex("arrSteps"));
			if (arrSteps != null && !arrSteps.isEmpty()) {
				String[] arr = arrSteps.split(",");
				sib.setArrSteps(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrSteps(new int[] {});
			}
			String arrLen = c.getString(c.getColumnIndex("arrLen"));
			if (arrLen != null && !arrLen.isEmpty()) {
				String[] arr = arrLen.split(",");
				sib.setArrLen(SportMathConvetUtil.stringToFloatArray(arr));
			} else {
				sib.setArrLen(new float[] {});
			}
			String arrCal = c.getString(c.getColumnIndex("arrCal"));
			if (arrCal != null && !arrCal.isEmpty()) {
				String[] arr = arrCal.split(",");
				sib.setArrCal(SportMathConvetUtil.stringToFloatArray(arr));
			} else {
				sib.setArrCal(new float[] {});
			}
			String arrHB = c.getString(c.getColumnIndex("arrHB"));
			if (arrHB != null && !arrHB.isEmpty()) {
				String[] arr = arrHB.split(",");
				sib.setArrHB(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrHB(new int[] {});
			}
			String arrJo = c.getString(c.getColumnIndex("arrJo"));
			if (arrJo != null && !arrJo.isEmpty()) {
				String[] arr = arrJo.split(",");
				sib.setArrJo(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setArrJo(new int[] {});
			}
			sib.setDmKey(c.getString(c.getColumnIndex("dmKey")));
			sib.setUploadFlag(c.getInt(c.getColumnIndex("uploadFlag")));
			sib.setSportModel(c.getInt(c.getColumnIndex("sportModel")));
			String stepsPerKm = c.getString(c.getColumnIndex("stepsPerKm"));
			if (stepsPerKm != null && !stepsPerKm.isEmpty()) {
				String[] arr = stepsPerKm.split(",");
				sib.setStepsPerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setStepsPerKm(new int[] {});
			}
			String secondsPerKm = c.getString(c.getColumnIndex("secondsPerKm"));
			if (secondsPerKm != null && !secondsPerKm.isEmpty()) {
				String[] arr = secondsPerKm.split(",");
				sib.setSecondsPerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setSecondsPerKm(new int[] {});
			}
			String stepsPerMi = c.getString(c.getColumnIndex("stepsPerMi"));
			if (stepsPerMi != null && !stepsPerMi.isEmpty()) {
				String[] arr = stepsPerMi.split(",");
				sib.setStepsPerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setStepsPerMi(new int[] {});
			}
			String secondsPerMi = c.getString(c.getColumnIndex("secondsPerMi"));
			if (secondsPerMi != null && !secondsPerMi.isEmpty()) {
				String[] arr = secondsPerMi.split(",");
				sib.setSecondsPerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setSecondsPerMi(new int[] {});
			}
			String altitudePerKm = c.getString(c.getColumnIndex("altitudePerKm"));
			if (altitudePerKm != null && !altitudePerKm.isEmpty()) {
				String[] arr = altitudePerKm.split(",");
				sib.setAltitudePerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setAltitudePerKm(new int[] {});
			}
			String altitudePerMi = c.getString(c.getColumnIndex("altitudePerMi"));
			if (altitudePerMi != null && !altitudePerMi.isEmpty()) {
				String[] arr = altitudePerMi.split(",");
				sib.setAltitudePerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sib.setAltitudePerMi(new int[] {});
			}

			sib.setCity(c.getString(c.getColumnIndex("city")));
			sib.setWeatherTemp(c.getInt(c.getColumnIndex("weatherTemp")));
			sib.setWeatherType(c.getInt(c.getColumnIndex("weatherType")));
			sib.setWeatherCode(c.getString(c.getColumnIndex("weatherCode")));
			sib.setWeatherStr(c.getString(c.getColumnIndex("weatherStr")));
			sib.setRateArrayType(c.getInt(c.getColumnIndex("rateArrayType")));
			sib.setMapType(c.getInt(c.getColumnIndex("mapType")));

			sib.setRespirationRate(c.getInt(c.getColumnIndex("respirationRate")));
			sib.setRespirationRateMinute(c.getInt(c.getColumnIndex("respirationRateMinute")));
			sib.setQcDeviceJsonStr(c.getString(c.getColumnIndex("qcDeviceJsonStr")));

			list.add(sib);
		}
		c.close();
		close();

		return list;
	}

	/**
	 * Distinct dates with a ride-category record, sorted as text. queryTotalRideByDay walks this
	 * list.
	 */
	public List<String> queryRide() {
		List<String> list = new ArrayList<String>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select distinct(datestr) as date from sportData where userID= '" + getUserID()
				+ "' and (sportType = 'RIDE' or (sportType ='DEVICE' and sportModel =7 )or (sportType ='UK' and sportModel in(3,6)))  order by date";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("date")));
		}
		c.close();
		close();

		return list;
	}

	/**
	 * Distinct dates for 'DEVICE' model 8 or 'UK' model 15. queryTotalIndoorRideByDay walks this
	 * list.
	 */
	public List<String> queryIndoorRide() {
		List<String> list = new ArrayList<String>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select distinct(datestr) as date from sportData where userID= '" + getUserID()
				+ "' and  ((sportType ='DEVICE' and sportModel =8) or (sportType ='UK' and sportModel = 15) ) order by date";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("date")));
		}
		c.close();
		close();
		return list;
	}

	/**
	 * Distinct dates for 'FREETRAIN' or 'UK' model 9, the dates that queryTotalFreeTrainByDay sums
	 * energy over.
	 */
	public List<String> queryFreeTrain() {
		List<String> list = new ArrayList<String>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select distinct(datestr) as date from sportData where userID= '" + getUserID()
				+ "' and (sportType = 'FREETRAIN' or (sportType ='UK' and sportModel =9 ))  order by date";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("date")));
		}
		c.close();
		close();
		return list;
	}

	/**
	 * Distinct dates for 'WALKING', 'DEVICE' model 2 or 4, or 'UK' model 7 or 11.
	 * queryTotalWalkByDay uses this list.
	 */
	public List<String> queryWalk() {
		List<String> list = new ArrayList<String>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select distinct(datestr) as date from sportData where userID= '" + getUserID()
				+ "' and (sportType = 'WALKING' or (sportType ='DEVICE' and sportModel in (2,4)) or (sportType ='UK' and sportModel in(7,11) ))  order by date";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("date")));
		}
		c.close();
		close();
		return list;
	}

	/**
	 * Distinct dates for 'HIKING', 'DEVICE' model 5 or 'UK' model 14. queryTotalHikingByDay uses
	 * this list.
	 */
	public List<String> queryHiking() {
		List<String> list = new ArrayList<String>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select distinct(datestr) as date from sportData where userID= '" + getUserID()
				+ "' and (sportType ='HIKING' or (sportType ='DEVICE' and sportModel = 5 ) or (sportType ='UK' and sportModel = 14 )) order by date";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("date")));
		}
		c.close();
		close();
		return list;
	}

	/**
	 * Distinct dates for 'DEVICE' model 6 or 'UK' model 17. The uppercase OR is the same operator
	 * to SQLite.
	 */
	public List<String> queryStepper() {
		List<String> list = new ArrayList<String>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select distinct(datestr) as date from sportData where userID= '" + getUserID()
				+ "' and ((sportType ='DEVICE' and sportModel = 6) OR (sportType ='UK' and sportModel = 17))  order by date";
		// The full SQL text, including the current user id, is written to the log on every call.
		Logger.i("SportTypeStatisticsActivity", "queryStepper sql=" + sql);
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("date")));
		}
		c.close();
		close();
		return list;
	}

	/**
	 * Distinct dates for 'DEVICE' model 10 or 'UK' model 16, logged the same way as in
	 * queryStepper.
	 */
	public List<String> queryBoating() {
		List<String> list = new ArrayList<String>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select distinct(datestr) as date from sportData where userID= '" + getUserID()
				+ "' and ((sportType ='DEVICE' and sportModel = 10) OR (sportType ='UK' and sportModel = 16))  order by date";
		Logger.i("SportTypeStatisticsActivity", "queryBoating sql=" + sql);
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("date")));
		}
		c.close();
		close();
		return list;
	}

	/**
	 * Distinct dates for 'DEVICE' model 9 or 'UK' model 18. queryTotalEllipticalMachineByDay uses
	 * this list.
	 */
	public List<String> queryEllipticalMachine() {
		List<String> list = new ArrayList<String>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select distinct(datestr) as date from sportData where userID= '" + getUserID()
				+ "' and ((sportType ='DEVICE' and sportModel = 9) OR (sportType ='UK' and sportModel = 18))  order by date";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("date")));
		}
		c.close();
		close();
		return list;
	}

	/**
	 * Distinct dates for 'UK' rows with model 2, position 10 of the category queries.
	 */
	public List<String> queryFootball() {
		List<String> list = new ArrayList<String>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select distinct(datestr) as date from sportData where userID= '" + getUserID() + "' and (sportType ='UK' and sportModel = 2 )  order by date";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("date")));
		}
		c.close();
		close();
		return list;
	}

	/**
	 * Distinct dates for 'CLIMB' or 'UK' model 1. queryTotalClimbByDay sums energy over these
	 * dates.
	 */
	public List<String> queryClimb() {
		List<String> list = new ArrayList<String>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select distinct(datestr) as date from sportData where userID= '" + getUserID()
				+ "' and (sportType ='CLIMB' or (sportType ='UK' and sportModel = 1) )  order by date";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("date")));
		}
		c.close();
		close();
		return list;
	}

	/**
	 * Distinct dates for 'UK' model 4, position 12 of the category queries.
	 */
	public List<String> queryRope() {
		List<String> list = new ArrayList<String>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select distinct(datestr) as date from sportData where userID= '" + getUserID() + "' and (sportType ='UK' and sportModel = 4 )  order by date";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("date")));
		}
		c.close();
		close();
		return list;
	}

	/**
	 * Distinct dates for 'UK' model 12, position 13.
	 */
	public List<String> queryBreath() {
		List<String> list = new ArrayList<String>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select distinct(datestr) as date from sportData where userID= '" + getUserID() + "' and (sportType ='UK' and sportModel = 12 )  order by date";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("date")));
		}
		c.close();
		close();
		return list;
	}

	/**
	 * Distinct dates for 'UK' model 13, position 14.
	 */
	public List<String> queryYoga() {
		List<String> list = new ArrayList<String>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select distinct(datestr) as date from sportData where userID= '" + getUserID() + "' and (sportType ='UK' and sportModel = 13 )  order by date";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("date")));
		}
		c.close();
		close();
		return list;
	}

	/**
	 * Distinct dates for 'UK' model 15 alone. Records of 'DEVICE' with model 8 are not included
	 * here, unlike queryIndoorRide.
	 */
	public List<String> querySpinning() {
		List<String> list = new ArrayList<String>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select distinct(datestr) as date from sportData where userID= '" + getUserID() + "' and (sportType ='UK' and sportModel = 15 )  order by date";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("date")));
		}
		c.close();
		close();
		return list;
	}

	/**
	 * Distinct dates for 'UK' model 19, position 16.
	 */
	public List<String> queryBasketBall() {
		List<String> list = new ArrayList<String>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select distinct(datestr) as date from sportData where userID= '" + getUserID() + "' and (sportType ='UK' and sportModel = 19 )  order by date";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("date")));
		}
		c.close();
		close();
		return list;
	}

	/**
	 * Distinct dates for 'UK' model 20, position 17.
	 */
	public List<String> queryTennis() {
		List<String> list = new ArrayList<String>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select distinct(datestr) as date from sportData where userID= '" + getUserID() + "' and (sportType ='UK' and sportModel = 20 )  order by date";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("date")));
		}
		c.close();
		close();
		return list;
	}

	/**
	 * Distinct dates for 'UK' model 21, position 18.
	 */
	public List<String> queryBadminton() {
		List<String> list = new ArrayList<String>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select distinct(datestr) as date from sportData where userID= '" + getUserID() + "' and (sportType ='UK' and sportModel = 21 )  order by date";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("date")));
		}
		c.close();
		close();
		return list;
	}

	/**
	 * Distinct dates for 'UK' model 22, position 19.
	 */
	public List<String> queryBaseBall() {
		List<String> list = new ArrayList<String>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select distinct(datestr) as date from sportData where userID= '" + getUserID() + "' and (sportType ='UK' and sportModel = 22 )  order by date";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("date")));
		}
		c.close();
		close();
		return list;
	}

	/**
	 * Distinct dates for 'UK' model 23, position 20.
	 */
	public List<String> queryRugby() {
		List<String> list = new ArrayList<String>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select distinct(datestr) as date from sportData where userID= '" + getUserID() + "' and (sportType ='UK' and sportModel = 23 )  order by date";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("date")));
		}
		c.close();
		close();
		return list;
	}

	/**
	 * Distinct dates for 'PLANK' or 'UK' model 10. queryTotalPlankByDay reads every duration of
	 * each of these dates.
	 */
	public List<String> queryPlank() {
		List<String> list = new ArrayList<String>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String sql = "select distinct(datestr) as date from sportData where userID= '" + getUserID()
				+ "' and(sportType = 'PLANK' or (sportType='UK' and sportModel =10)) order by date";
		Cursor c = db.rawQuery(sql, null);
		while (c.moveToNext()) {
			list.add(c.getString(c.getColumnIndex("date")));
		}
		c.close();
		close();
		return list;
	}

	/**
	 * Builds one statistics bean per run day holding that day's summed length. Days whose sum is
	 * zero or less are left out.
	 */
	public List<SportStatisticsBean> queryTotalRunByDay() {
		List<SportStatisticsBean> list = new ArrayList<SportStatisticsBean>();
		// queryRunDay opens and releases the database itself. The handle must therefore be fetched
		// again below, after the date list is complete.
		List<String> datestrList = queryRunDay();
		if (datestrList == null || datestrList.size() <= 0)
			return list;
		if (helper == null)
			return list;
		// One handle serves every date in the loop and is released once after it, rather than once
		// per date.
		db = SportDaoManager.getInstance(helper).getReadableDatabase();

		// One sum query per date, so the cost grows with the number of run days. The run condition
		// repeats the one in queryRunDay, so both must change together.
		for (String datestr : datestrList) {
			String sql = "select sum(length) as distance from sportData where userID= '" + getUserID()
					+ "' and (sportType in ('OUTDOOR','INDOOR') or (sportType ='DEVICE' and sportModel in(0,1,3)) or (sportType ='UK' and sportModel in(0,5,8))) and datestr = '"
					+ datestr + "'";
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				float distance = c.getFloat(c.getColumnIndex("distance"));
				// A zero sum, such as a day holding only records of length 0, produces no bean.
				// The list can therefore be shorter than the date list.
				if (distance > 0) {
					SportStatisticsBean info = new SportStatisticsBean();
					// The bean's time is whatever DateUtil.getDate returns for the datestr text,
					// not the t of any record.
					info.setT(DateUtil.getDate(datestr));
					info.setTotalDistance(distance);
					list.add(info);
				}
			}
			c.close();
		}
		// close() runs once after all per-date cursors have been closed inside the loop.
		close();
		return list;
	}

	/**
	 * Per-day summed duration of ride-category records, over the dates from queryRide. Days whose
	 * total is zero or less are skipped.
	 */
	public List<SportStatisticsBean> queryTotalRideByDay() {
		List<SportStatisticsBean> list = new ArrayList<SportStatisticsBean>();
		List<String> datestrList = queryRide();
		if (datestrList == null || datestrList.size() <= 0)
			return list;
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();

		for (String datestr : datestrList) {
			String sql = "select sum(duration) as totalDuration from sportData where userID='" + getUserID()
					+ "' and (sportType = 'RIDE'or (sportType ='DEVICE' and sportModel =7 )or (sportType ='UK' and sportModel in(3,6))) and datestr = '"
					+ datestr + "'";
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				// The duration total is read as an int and stored with setTotalDuration, while the
				// run and walk totals use setTotalDistance.
				int duration = c.getInt(c.getColumnIndex("totalDuration"));
				if (duration > 0) {
					SportStatisticsBean info = new SportStatisticsBean();
					info.setT(DateUtil.getDate(datestr));
					info.setTotalDuration(duration);
					list.add(info);
				}
			}
			c.close();
		}
		close();
		return list;
	}

	/**
	 * Per-day summed duration for 'DEVICE' model 8 or 'UK' model 15, over the dates from
	 * queryIndoorRide.
	 */
	public List<SportStatisticsBean> queryTotalIndoorRideByDay() {
		List<SportStatisticsBean> list = new ArrayList<SportStatisticsBean>();
		List<String> datestrList = queryIndoorRide();
		if (datestrList == null || datestrList.size() <= 0)
			return list;
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();

		for (String datestr : datestrList) {
			String sql = "select sum(duration) as totalDuration from sportData where userID='" + getUserID()
					+ "' and  ((sportType ='DEVICE' and sportModel = 8) or (sportType ='UK' and sportModel = 15)) and datestr = '" + datestr + "'";
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				int duration = c.getInt(c.getColumnIndex("totalDuration"));
				if (duration > 0) {
					SportStatisticsBean info = new SportStatisticsBean();
					info.setT(DateUtil.getDate(datestr));
					info.setTotalDuration(duration);
					list.add(info);
				}
			}
			c.close();
		}
		close();
		return list;
	}

	/**
	 * Per-day summed energy for the free-train category. The total is stored with
	 * setTotalCalories, and days at zero or below are dropped.
	 */
	public List<SportStatisticsBean> queryTotalFreeTrainByDay() {
		List<SportStatisticsBean> list = new ArrayList<SportStatisticsBean>();
		List<String> datestrList = queryFreeTrain();
		if (datestrList == null || datestrList.size() <= 0)
			return list;
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();

		for (String datestr : datestrList) {
			String sql = "select sum(energy) as totalEnergy from sportData where userID='" + getUserID()
					+ "' and (sportType = 'FREETRAIN' or (sportType ='UK' and sportModel =9 )) and datestr = '" + datestr + "'";
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				// Energy is read as a float, so fractional calories are kept, unlike the int
				// duration totals.
				float totalEnergy = c.getFloat(c.getColumnIndex("totalEnergy"));
				if (totalEnergy > 0) {
					SportStatisticsBean info = new SportStatisticsBean();
					info.setT(DateUtil.getDate(datestr));
					info.setTotalCalories(totalEnergy);
					list.add(info);
				}
			}
			c.close();
		}
		close();
		return list;
	}

	/**
	 * Per-day summed length for the walk category, over the dates from queryWalk.
	 */
	public List<SportStatisticsBean> queryTotalWalkByDay() {
		List<SportStatisticsBean> list = new ArrayList<SportStatisticsBean>();
		List<String> datestrList = queryWalk();
		if (datestrList == null || datestrList.size() <= 0)
			return list;
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();

		for (String datestr : datestrList) {
			String sql = "select sum(length) as distance from sportData where userID='" + getUserID()
					+ "' and (sportType = 'WALKING' or (sportType ='DEVICE' and sportModel in (2,4)) or (sportType ='UK' and sportModel in (7,11)) ) and datestr = '"
					+ datestr + "'";
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				float distance = c.getFloat(c.getColumnIndex("distance"));
				if (distance > 0) {
					SportStatisticsBean info = new SportStatisticsBean();
					info.setT(DateUtil.getDate(datestr));
					info.setTotalDistance(distance);
					list.add(info);
				}
			}
			c.close();
		}
		close();
		return list;
	}

	/**
	 * Per-day summed length for the hiking category, over the dates from queryHiking.
	 */
	public List<SportStatisticsBean> queryTotalHikingByDay() {
		List<SportStatisticsBean> list = new ArrayList<SportStatisticsBean>();
		List<String> datestrList = queryHiking();
		if (datestrList == null || datestrList.size() <= 0)
			return list;
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();

		for (String datestr : datestrList) {
			String sql = "select sum(length) as distance from sportData where userID='" + getUserID()
					+ "' and (sportType ='HIKING' or (sportType ='DEVICE' and sportModel = 5 ) or (sportType ='UK' and sportModel = 14 )) and datestr = '" + datestr + "'";
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				float distance = c.getFloat(c.getColumnIndex("distance"));
				if (distance > 0) {
					SportStatisticsBean info = new SportStatisticsBean();
					info.setT(DateUtil.getDate(datestr));
					info.setTotalDistance(distance);
					list.add(info);
				}
			}
			c.close();
		}
		close();
		return list;
	}

	/**
	 * Per-day summed duration for 'DEVICE' model 6 or 'UK' model 17, over the dates from
	 * queryStepper.
	 */
	public List<SportStatisticsBean> queryTotalStepperByDay() {
		List<SportStatisticsBean> list = new ArrayList<SportStatisticsBean>();
		List<String> datestrList = queryStepper();
		if (datestrList == null || datestrList.size() <= 0)
			return list;
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();

		for (String datestr : datestrList) {
			String sql = "select sum(duration) as totalDuration from sportData where userID='" + getUserID()
					+ "' and ((sportType ='DEVICE' and sportModel = 6 ) OR (sportType ='UK' and sportModel = 17)) and datestr = '" + datestr + "'";
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				int duration = c.getInt(c.getColumnIndex("totalDuration"));
				if (duration > 0) {
					SportStatisticsBean info = new SportStatisticsBean();
					info.setT(DateUtil.getDate(datestr));
					info.setTotalDuration(duration);
					list.add(info);
				}
			}
			c.close();
		}
		close();
		return list;
	}

	/**
	 * Per-day summed duration for 'DEVICE' model 10 or 'UK' model 16, over the dates from
	 * queryBoating.
	 */
	public List<SportStatisticsBean> queryTotalBoatingByDay() {
		List<SportStatisticsBean> list = new ArrayList<SportStatisticsBean>();
		List<String> datestrList = queryBoating();
		if (datestrList == null || datestrList.size() <= 0)
			return list;
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();

		for (String datestr : datestrList) {
			String sql = "select sum(duration) as totalDuration from sportData where userID='" + getUserID()
					+ "' and ((sportType ='DEVICE' and sportModel = 10) OR (sportType ='UK' and sportModel = 16)) and datestr = '" + datestr + "'";
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				int duration = c.getInt(c.getColumnIndex("totalDuration"));
				if (duration > 0) {
					SportStatisticsBean info = new SportStatisticsBean();
					info.setT(DateUtil.getDate(datestr));
					info.setTotalDuration(duration);
					list.add(info);
				}
			}
			c.close();
		}
		close();
		return list;
	}

	/**
	 * Per-day summed duration for 'DEVICE' model 9 or 'UK' model 18, over the dates from
	 * queryEllipticalMachine.
	 */
	public List<SportStatisticsBean> queryTotalEllipticalMachineByDay() {
		List<SportStatisticsBean> list = new ArrayList<SportStatisticsBean>();
		List<String> datestrList = queryEllipticalMachine();
		if (datestrList == null || datestrList.size() <= 0)
			return list;
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();

		for (String datestr : datestrList) {
			String sql = "select sum(duration) as totalDuration from sportData where userID='" + getUserID()
					+ "' and ((sportType ='DEVICE' and sportModel = 9) OR (sportType ='UK' and sportModel = 18)) and datestr = '" + datestr + "'";
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				int duration = c.getInt(c.getColumnIndex("totalDuration"));
				if (duration > 0) {
					SportStatisticsBean info = new SportStatisticsBean();
					info.setT(DateUtil.getDate(datestr));
					info.setTotalDuration(duration);
					list.add(info);
				}
			}
			c.close();
		}
		close();
		return list;
	}

	/**
	 * Per-day summed energy for 'UK' model 2, stored as calories like the free-train and climb
	 * totals.
	 */
	public List<SportStatisticsBean> queryTotalFootballByDay() {
		List<SportStatisticsBean> list = new ArrayList<SportStatisticsBean>();
		List<String> datestrList = queryFootball();
		if (datestrList == null || datestrList.size() <= 0)
			return list;
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();

		for (String datestr : datestrList) {
			String sql = "select sum(energy) as totalEnergy from sportData where userID='" + getUserID()
					+ "' and (sportType ='UK' and sportModel = 2 ) and datestr = '" + datestr + "'";
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				float totalEnergy = c.getFloat(c.getColumnIndex("totalEnergy"));
				if (totalEnergy > 0) {
					SportStatisticsBean info = new SportStatisticsBean();
					info.setT(DateUtil.getDate(datestr));
					info.setTotalCalories(totalEnergy);
					list.add(info);
				}
			}
			c.close();
		}
		close();
		return list;
	}

	/**
	 * Per-day summed energy for 'CLIMB' or 'UK' model 1, over the dates from queryClimb.
	 */
	public List<SportStatisticsBean> queryTotalClimbByDay() {
		List<SportStatisticsBean> list = new ArrayList<SportStatisticsBean>();
		List<String> datestrList = queryClimb();
		if (datestrList == null || datestrList.size() <= 0)
			return list;
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();

		for (String datestr : datestrList) {
			String sql = "select sum(energy) as totalEnergy from sportData where userID='" + getUserID()
					+ "' and (sportType ='CLIMB' or (sportType ='UK' and sportModel = 1) ) and datestr = '" + datestr + "'";
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				float totalEnergy = c.getFloat(c.getColumnIndex("totalEnergy"));
				if (totalEnergy > 0) {
					SportStatisticsBean info = new SportStatisticsBean();
					info.setT(DateUtil.getDate(datestr));
					info.setTotalCalories(totalEnergy);
					list.add(info);
				}
			}
			c.close();
		}
		close();
		return list;
	}

	/**
	 * Per-day summed duration for 'UK' model 4, over the dates from queryRope.
	 */
	public List<SportStatisticsBean> queryTotalRopeByDay() {
		List<SportStatisticsBean> list = new ArrayList<SportStatisticsBean>();
		List<String> datestrList = queryRope();
		if (datestrList == null || datestrList.size() <= 0)
			return list;
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();

		for (String datestr : datestrList) {
			String sql = "select sum(duration) as totalDuration from sportData where userID='" + getUserID()
					+ "' and (sportType ='UK' and sportModel = 4 ) and datestr = '" + datestr + "'";
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				int duration = c.getInt(c.getColumnIndex("totalDuration"));
				if (duration > 0) {
					SportStatisticsBean info = new SportStatisticsBean();
					info.setT(DateUtil.getDate(datestr));
					info.setTotalDuration(duration);
					list.add(info);
				}
			}
			c.close();
		}
		close();
		return list;
	}

	/**
	 * Per-day summed duration for 'UK' model 12, over the dates from queryBreath.
	 */
	public List<SportStatisticsBean> queryTotalBreathByDay() {
		List<SportStatisticsBean> list = new ArrayList<SportStatisticsBean>();
		List<String> datestrList = queryBreath();
		if (datestrList == null || datestrList.size() <= 0)
			return list;
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();

		for (String datestr : datestrList) {
			String sql = "select sum(duration) as totalDuration from sportData where userID='" + getUserID()
					+ "' and (sportType ='UK' and sportModel = 12 ) and datestr = '" + datestr + "'";
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				int duration = c.getInt(c.getColumnIndex("totalDuration"));
				if (duration > 0) {
					SportStatisticsBean info = new SportStatisticsBean();
					info.setT(DateUtil.getDate(datestr));
					info.setTotalDuration(duration);
					list.add(info);
				}
			}
			c.close();
		}
		close();
		return list;
	}

	/**
	 * Per-day summed duration for 'UK' model 13, over the dates from queryYoga.
	 */
	public List<SportStatisticsBean> queryTotalYogaByDay() {
		List<SportStatisticsBean> list = new ArrayList<SportStatisticsBean>();
		List<String> datestrList = queryYoga();
		if (datestrList == null || datestrList.size() <= 0)
			return list;
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();

		for (String datestr : datestrList) {
			String sql = "select sum(duration) as totalDuration from sportData where userID='" + getUserID()
					+ "' and (sportType ='UK' and sportModel = 13 ) and datestr = '" + datestr + "'";
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				int duration = c.getInt(c.getColumnIndex("totalDuration"));
				if (duration > 0) {
					SportStatisticsBean info = new SportStatisticsBean();
					info.setT(DateUtil.getDate(datestr));
					info.setTotalDuration(duration);
					list.add(info);
				}
			}
			c.close();
		}
		close();
		return list;
	}

	/**
	 * Per-day summed duration for 'UK' model 15, over the dates from querySpinning.
	 */
	public List<SportStatisticsBean> queryTotalSpinningByDay() {
		List<SportStatisticsBean> list = new ArrayList<SportStatisticsBean>();
		List<String> datestrList = querySpinning();
		if (datestrList == null || datestrList.size() <= 0)
			return list;
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();

		for (String datestr : datestrList) {
			String sql = "select sum(duration) as totalDuration from sportData where userID='" + getUserID()
					+ "' and (sportType ='UK' and sportModel = 15 ) and datestr = '" + datestr + "'";
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				int duration = c.getInt(c.getColumnIndex("totalDuration"));
				if (duration > 0) {
					SportStatisticsBean info = new SportStatisticsBean();
					info.setT(DateUtil.getDate(datestr));
					info.setTotalDuration(duration);
					list.add(info);
				}
			}
			c.close();
		}
		close();
		return list;
	}

	/**
	 * Per-day summed duration for 'UK' model 19, over the dates from queryBasketBall.
	 */
	public List<SportStatisticsBean> queryTotalBasketBallByDay() {
		List<SportStatisticsBean> list = new ArrayList<SportStatisticsBean>();
		List<String> datestrList = queryBasketBall();
		if (datestrList == null || datestrList.size() <= 0)
			return list;
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();

		for (String datestr : datestrList) {
			String sql = "select sum(duration) as totalDuration from sportData where userID='" + getUserID()
					+ "' and (sportType ='UK' and sportModel = 19 ) and datestr = '" + datestr + "'";
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				int duration = c.getInt(c.getColumnIndex("totalDuration"));
				if (duration > 0) {
					SportStatisticsBean info = new SportStatisticsBean();
					info.setT(DateUtil.getDate(datestr));
					info.setTotalDuration(duration);
					list.add(info);
				}
			}
			c.close();
		}
		close();
		return list;
	}

	/**
	 * Per-day summed duration for 'UK' model 20, over the dates from queryTennis.
	 */
	public List<SportStatisticsBean> queryTotalTennisByDay() {
		List<SportStatisticsBean> list = new ArrayList<SportStatisticsBean>();
		List<String> datestrList = queryTennis();
		if (datestrList == null || datestrList.size() <= 0)
			return list;
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();

		for (String datestr : datestrList) {
			String sql = "select sum(duration) as totalDuration from sportData where userID='" + getUserID()
					+ "' and (sportType ='UK' and sportModel = 20 ) and datestr = '" + datestr + "'";
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				int duration = c.getInt(c.getColumnIndex("totalDuration"));
				if (duration > 0) {
					SportStatisticsBean info = new SportStatisticsBean();
					info.setT(DateUtil.getDate(datestr));
					info.setTotalDuration(duration);
					list.add(info);
				}
			}
			c.close();
		}
		close();
		return list;
	}

	/**
	 * Per-day summed duration for 'UK' model 21, over the dates from queryBadminton.
	 */
	public List<SportStatisticsBean> queryTotalBadmintonByDay() {
		List<SportStatisticsBean> list = new ArrayList<SportStatisticsBean>();
		List<String> datestrList = queryBadminton();
		if (datestrList == null || datestrList.size() <= 0)
			return list;
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();

		for (String datestr : datestrList) {
			String sql = "select sum(duration) as totalDuration from sportData where userID='" + getUserID()
					+ "' and (sportType ='UK' and sportModel = 21 ) and datestr = '" + datestr + "'";
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				int duration = c.getInt(c.getColumnIndex("totalDuration"));
				if (duration > 0) {
					SportStatisticsBean info = new SportStatisticsBean();
					info.setT(DateUtil.getDate(datestr));
					info.setTotalDuration(duration);
					list.add(info);
				}
			}
			c.close();
		}
		close();
		return list;
	}

	/**
	 * Per-day summed duration for 'UK' model 22, over the dates from queryBaseBall.
	 */
	public List<SportStatisticsBean> queryTotalBaseBallByDay() {
		List<SportStatisticsBean> list = new ArrayList<SportStatisticsBean>();
		List<String> datestrList = queryBaseBall();
		if (datestrList == null || datestrList.size() <= 0)
			return list;
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();

		for (String datestr : datestrList) {
			String sql = "select sum(duration) as totalDuration from sportData where userID='" + getUserID()
					+ "' and (sportType ='UK' and sportModel = 22 ) and datestr = '" + datestr + "'";
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				int duration = c.getInt(c.getColumnIndex("totalDuration"));
				if (duration > 0) {
					SportStatisticsBean info = new SportStatisticsBean();
					info.setT(DateUtil.getDate(datestr));
					info.setTotalDuration(duration);
					list.add(info);
				}
			}
			c.close();
		}
		close();
		return list;
	}

	/**
	 * Per-day summed duration for 'UK' model 23, over the dates from queryRugby.
	 */
	public List<SportStatisticsBean> queryTotalRugbyByDay() {
		List<SportStatisticsBean> list = new ArrayList<SportStatisticsBean>();
		List<String> datestrList = queryRugby();
		if (datestrList == null || datestrList.size() <= 0)
			return list;
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();

		for (String datestr : datestrList) {
			String sql = "select sum(duration) as totalDuration from sportData where userID='" + getUserID()
					+ "' and (sportType ='UK' and sportModel = 23 ) and datestr = '" + datestr + "'";
			Cursor c = db.rawQuery(sql, null);
			if (c.moveToFirst()) {
				int duration = c.getInt(c.getColumnIndex("totalDuration"));
				if (duration > 0) {
					SportStatisticsBean info = new SportStatisticsBean();
					info.setT(DateUtil.getDate(datestr));
					info.setTotalDuration(duration);
					list.add(info);
				}
			}
			c.close();
		}
		close();
		return list;
	}

	/**
	 * For each plank date, reads every single duration rather than a sum, so that it can also keep
	 * the list of durations and the longest one.
	 */
	public List<PlankStatisticsBean> queryTotalPlankByDay() {
		List<PlankStatisticsBean> list = new ArrayList<PlankStatisticsBean>();
		List<String> datestrList = queryPlank();
		if (datestrList == null || datestrList.size() <= 0)
			return list;
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();

		for (String datestr : datestrList) {
			// Only the duration column is selected, and the rows come back in no stated order. The
			// durations list follows whatever order SQLite returns.
			String sql = "select duration from sportData where userID= '" + getUserID()
					+ "' and (sportType = 'PLANK' or (sportType='UK' and sportModel =10)) and datestr = '" + datestr + "'";
			Cursor c = db.rawQuery(sql, null);
			PlankStatisticsBean info = new PlankStatisticsBean();
			info.setT(DateUtil.getDate(datestr));
			List<Integer> durationList = new ArrayList<Integer>();
			int highestDuration = 0;
			while (c.moveToNext()) {
				// Each duration is divided by 1000 with truncation. The stored values 65400, 30000
				// and 800 become 65, 30 and 0; the 0 is then dropped, leaving a total of 95, a
				// highest of 65 and the list [65, 30].
				int duration = c.getInt(c.getColumnIndex("duration")) / 1000;
				if (duration > 0) {
					highestDuration = Math.max(highestDuration, duration);
					// The running total is added onto the bean's own total, so the bean must start
					// from a zero total for the sum to be right.
					info.setTotalDuration(info.getTotalDuration() + duration);
					durationList.add(duration);
				}
			}
			c.close();

			info.setHighestDuration(highestDuration);
			info.setDurations(durationList);
			// Unlike the other per-day totals, a bean is added for every plank date even when all
			// its durations scale to zero. It then carries a highest of 0 and an empty list.
			list.add(info);
		}
		close();
		return list;
	}

	/**
	 * Reads the current user's record with this row id, or returns null when none exists. The user
	 * id filter means a valid id of another user also gives null.
	 */
	public SportInfoBean queryByID(int id) {
		if (helper == null)
			return null;
		SportInfoBean sportinfo = null;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String selection = "userID=? and _id=?";
		Cursor c = db.query("sportData", new String[] { "_id", "userID", "sportType", "datestr",
						"t", "length", "duration", "speed", "energy",
						"avgHB", "path", "picture", "extension", "steps",
						"pauses", "durAe", "durPause", "joule", "arrSteps",
						"arrLen", "arrCal", "arrHB", "arrJo", "dmKey",
						"uploadFlag", "sportModel", "stepsPerKm", "stepsPerMi", "secondsPerKm",
						"secondsPerMi", "altitudePerKm", "altitudePerMi",

						"city", "weatherTemp", "weatherType", "rateArrayType",
						"mapType", "weatherCode", "weatherStr",

						"respirationRate", "respirationRateMinute", "qcDeviceJsonStr" }, selection,
				new String[] { getUserID(), String.valueOf(id) }, null, null, "t desc , sportType desc");
		// Only the first row is built. The ordering passed to query has no effect on which row
		// that is when one _id matches a single row.
		if (c.moveToFirst()) {
			sportinfo = new SportInfoBean();
			sportinfo.setID(c.getInt(c.getColumnIndex("_id")));

			String sportType = c.getString(c.getColumnIndex("sportType"));
			// Energy is read into a local before being set. The bean receives the same value as in
			// the other readers.
			float energy = c.getFloat(c.getColumnIndex("energy"));
			sportinfo.setSportType(sportType);
			sportinfo.setDatestr(c.getString(c.getColumnIndex("datestr")));
			sportinfo.setT(c.getLong(c.getColumnIndex("t")));
			sportinfo.setLength(c.getFloat(c.getColumnIndex("length")));
			sportinfo.setDuration(c.getInt(c.getColumnIndex("duration")));
			sportinfo.setSpeed(c.getInt(c.getColumnIndex("speed")));
			sportinfo.setEnergy(energy);
			sportinfo.setAvgHB(c.getInt(c.getColumnIndex("avgHB")));
			String pathStr = c.getString(c.getColumnIndex("path"));
			if (pathStr != null && !pathStr.isEmpty()) {
				String[] P = pathStr.split("#");
				double[] path = new double[P.length];
				for (int i = 0; i < path.length; i++) {
					path[i] = Double.valueOf(P[i]);
				}
				sportinfo.setPath(path);
			}
			sportinfo.setPicture(c.getString(c.getColumnIndex("picture")));
			sportinfo.setExtension(c.getString(c.getColumnIndex("extension")));
			sportinfo.setSteps(c.getInt(c.getColumnIndex("steps")));
			sportinfo.setPauses(c.getInt(c.getColumnIndex("pauses")));
			sportinfo.setDurAe(c.getInt(c.getColumnIndex("durAe")));
			sportinfo.setDurPause(c.getInt(c.getColumnIndex("durPause")));
			sportinfo.setJoule(c.getInt(c.getColumnIndex("joule")));
			String arrSteps = c.getString(c.getColumnIndex("arrSteps"));
			if (arrSteps != null && !arrSteps.isEmpty()) {
				String[] arr = arrSteps.split(",");
				sportinfo.setArrSteps(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sportinfo.setArrSteps(new int[] {});
			}
			String arrLen = c.getString(c.getColumnIndex("arrLen"));
			if (arrLen != null && !arrLen.isEmpty()) {
				String[] arr = arrLen.split(",");
				sportinfo.setArrLen(SportMathConvetUtil.stringToFloatArray(arr));
			} else {
				sportinfo.setArrLen(new float[] {});
			}
			String arrCal = c.getString(c.getColumnIndex("arrCal"));
			if (arrCal != null && !arrCal.isEmpty()) {
				String[] arr = arrCal.split(",");
				sportinfo.setArrCal(SportMathConvetUtil.stringToFloatArray(arr));
			} else {
				sportinfo.setArrCal(new float[] {});
			}
			String arrHB = c.getString(c.getColumnIndex("arrHB"));
			if (arrHB != null && !arrHB.isEmpty()) {
				String[] arr = arrHB.split(",");
				sportinfo.setArrHB(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sportinfo.setArrHB(new int[] {});
			}
			String arrJo = c.getString(c.getColumnIndex("arrJo"));
			if (arrJo != null && !arrJo.isEmpty()) {
				String[] arr = arrJo.split(",");
				sportinfo.setArrJo(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sportinfo.setArrJo(new int[] {});
			}
			sportinfo.setDmKey(c.getString(c.getColumnIndex("dmKey")));
			sportinfo.setUploadFlag(c.getInt(c.getColumnIndex("uploadFlag")));
			sportinfo.setSportModel(c.getInt(c.getColumnIndex("sportModel")));
			String stepsPerKm = c.getString(c.getColumnIndex("stepsPerKm"));
			if (stepsPerKm != null && !stepsPerKm.isEmpty()) {
				String[] arr = stepsPerKm.split(",");
				sportinfo.setStepsPerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sportinfo.setStepsPerKm(new int[] {});
			}
			String secondsPerKm = c.getString(c.getColumnIndex("secondsPerKm"));
			if (secondsPerKm != null && !secondsPerKm.isEmpty()) {
				String[] arr = secondsPerKm.split(",");
				sportinfo.setSecondsPerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sportinfo.setSecondsPerKm(new int[] {});
			}
			String stepsPerMi = c.getString(c.getColumnIndex("stepsPerMi"));
			if (stepsPerMi != null && !stepsPerMi.isEmpty()) {
				String[] arr = stepsPerMi.split(",");
				sportinfo.setStepsPerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sportinfo.setStepsPerMi(new int[] {});
			}
			String secondsPerMi = c.getString(c.getColumnIndex("secondsPerMi"));
			if (secondsPerMi != null && !secondsPerMi.isEmpty()) {
				String[] arr = secondsPerMi.split(",");
				sportinfo.setSecondsPerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sportinfo.setSecondsPerMi(new int[] {});
			}
			String altitudePerKm = c.getString(c.getColumnIndex("altitudePerKm"));
			if (altitudePerKm != null && !altitudePerKm.isEmpty()) {
				String[] arr = altitudePerKm.split(",");
				sportinfo.setAltitudePerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sportinfo.setAltitudePerKm(new int[] {});
			}
			String altitudePerMi = c.getString(c.getColumnIndex("altitudePerMi"));
			if (altitudePerMi != null && !altitudePerMi.isEmpty()) {
				String[] arr = altitudePerMi.split(",");
				sportinfo.setAltitudePerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sportinfo.setAltitudePerMi(new int[] {});
			}

			sportinfo.setCity(c.getString(c.getColumnIndex("city")));
			sportinfo.setWeatherTemp(c.getInt(c.getColumnIndex("weatherTemp")));
			sportinfo.setWeatherType(c.getInt(c.getColumnIndex("weatherType")));
			sportinfo.setWeatherCode(c.getString(c.getColumnIndex("weatherCode")));
			sportinfo.setWeatherStr(c.getString(c.getColumnIndex("weatherStr")));
			sportinfo.setRateArrayType(c.getInt(c.getColumnIndex("rateArrayType")));
			sportinfo.setMapType(c.getInt(c.getColumnIndex("mapType")));

			sportinfo.setRespirationRate(c.getInt(c.getColumnIndex("respirationRate")));
			sportinfo.setRespirationRateMinute(c.getInt(c.getColumnIndex("respirationRateMinute")));
			sportinfo.setQcDeviceJsonStr(c.getString(c.getColumnIndex("qcDeviceJsonStr")));
		}
		c.close();
		close();
		return sportinfo;
	}

	/**
	 * Returns every record of the current user, newest t first, each built with the full mapping.
	 * The list is empty, never null, when the user has none.
	 */
	public List<SportInfoBean> queryAll() {
		List<SportInfoBean> list = new ArrayList<SportInfoBean>();
		if (helper == null)
			return list;
		db = SportDaoManager.getInstance(helper).getReadableDatabase();
		String selection = "userID=?";
		Cursor c = db.query("sportData", new String[] { "_id", "userID", "sportType", "datestr",
						"t", "length", "duration", "speed", "energy",
						"avgHB", "path", "picture", "extension", "steps",
						"pauses", "durAe", "durPause", "joule", "arrSteps",
						"arrLen", "arrCal", "arrHB", "arrJo", "dmKey",
						"uploadFlag", "sportModel", "stepsPerKm", "stepsPerMi", "secondsPerKm",
						"secondsPerMi", "altitudePerKm", "altitudePerMi",

						"city", "weatherTemp", "weatherType", "rateArrayType",
						"mapType", "weatherCode", "weatherStr",

						"respirationRate", "respirationRateMinute", "qcDeviceJsonStr" }, selection,
				new String[] { getUserID() }, null, null, "t desc , sportType desc");
		// All matching rows are turned into beans at once, so memory use grows with the user's
		// whole history, arrays and path included.
		while (c.moveToNext()) {
			SportInfoBean sportinfo = new SportInfoBean();
			sportinfo.setID(c.getInt(c.getColumnIndex("_id")));

			String sportType = c.getString(c.getColumnIndex("sportType"));
			float energy = c.getFloat(c.getColumnIndex("energy"));
			sportinfo.setSportType(sportType);
			sportinfo.setDatestr(c.getString(c.getColumnIndex("datestr")));
			sportinfo.setT(c.getLong(c.getColumnIndex("t")));
			sportinfo.setLength(c.getFloat(c.getColumnIndex("length")));
			sportinfo.setDuration(c.getInt(c.getColumnIndex("duration")));
			sportinfo.setSpeed(c.getInt(c.getColumnIndex("speed")));
			sportinfo.setEnergy(energy);
			sportinfo.setAvgHB(c.getInt(c.getColumnIndex("avgHB")));
			String pathStr = c.getString(c.getColumnIndex("path"));
			if (pathStr != null && !pathStr.isEmpty()) {
				String[] P = pathStr.split("#");
				double[] path = new double[P.length];
				for (int i = 0; i < path.length; i++) {
					path[i] = Double.valueOf(P[i]);
				}
				sportinfo.setPath(path);
			}
			sportinfo.setPicture(c.getString(c.getColumnIndex("picture")));
			sportinfo.setExtension(c.getString(c.getColumnIndex("extension")));
			sportinfo.setSteps(c.getInt(c.getColumnIndex("steps")));
			sportinfo.setPauses(c.getInt(c.getColumnIndex("pauses")));
			sportinfo.setDurAe(c.getInt(c.getColumnIndex("durAe")));
			sportinfo.setDurPause(c.getInt(c.getColumnIndex("durPause")));
			sportinfo.setJoule(c.getInt(c.getColumnIndex("joule")));
			String arrSteps = c.getString(c.getColumnIndex("arrSteps"));
			if (arrSteps != null && !arrSteps.isEmpty()) {
				String[] arr = arrSteps.split(",");
				sportinfo.setArrSteps(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sportinfo.setArrSteps(new int[] {});
			}
			String arrLen = c.getString(c.getColumnIndex("arrLen"));
			if (arrLen != null && !arrLen.isEmpty()) {
				String[] arr = arrLen.split(",");
				sportinfo.setArrLen(SportMathConvetUtil.stringToFloatArray(arr));
			} else {
				sportinfo.setArrLen(new float[] {});
			}
			String arrCal = c.getString(c.getColumnIndex("arrCal"));
			if (arrCal != null && !arrCal.isEmpty()) {
				String[] arr = arrCal.split(",");
				sportinfo.setArrCal(SportMathConvetUtil.stringToFloatArray(arr));
			} else {
				sportinfo.setArrCal(new float[] {});
			}
			String arrHB = c.getString(c.getColumnIndex("arrHB"));
			if (arrHB != null && !arrHB.isEmpty()) {
				String[] arr = arrHB.split(",");
				sportinfo.setArrHB(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sportinfo.setArrHB(new int[] {});
			}
			String arrJo = c.getString(c.getColumnIndex("arrJo"));
			if (arrJo != null && !arrJo.isEmpty()) {
				String[] arr = arrJo.split(",");
				sportinfo.setArrJo(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sportinfo.setArrJo(new int[] {});
			}
			sportinfo.setDmKey(c.getString(c.getColumnIndex("dmKey")));
			sportinfo.setUploadFlag(c.getInt(c.getColumnIndex("uploadFlag")));
			sportinfo.setSportModel(c.getInt(c.getColumnIndex("sportModel")));
			String stepsPerKm = c.getString(c.getColumnIndex("stepsPerKm"));
			if (stepsPerKm != null && !stepsPerKm.isEmpty()) {
				String[] arr = stepsPerKm.split(",");
				sportinfo.setStepsPerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sportinfo.setStepsPerKm(new int[] {});
			}
			String secondsPerKm = c.getString(c.getColumnIndex("secondsPerKm"));
			if (secondsPerKm != null && !secondsPerKm.isEmpty()) {
				String[] arr = secondsPerKm.split(",");
				sportinfo.setSecondsPerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sportinfo.setSecondsPerKm(new int[] {});
			}
			String stepsPerMi = c.getString(c.getColumnIndex("stepsPerMi"));
			if (stepsPerMi != null && !stepsPerMi.isEmpty()) {
				String[] arr = stepsPerMi.split(",");
				sportinfo.setStepsPerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sportinfo.setStepsPerMi(new int[] {});
			}
			String secondsPerMi = c.getString(c.getColumnIndex("secondsPerMi"));
			if (secondsPerMi != null && !secondsPerMi.isEmpty()) {
				String[] arr = secondsPerMi.split(",");
				sportinfo.setSecondsPerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sportinfo.setSecondsPerMi(new int[] {});
			}
			String altitudePerKm = c.getString(c.getColumnIndex("altitudePerKm"));
			if (altitudePerKm != null && !altitudePerKm.isEmpty()) {
				String[] arr = altitudePerKm.split(",");
				sportinfo.setAltitudePerKm(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sportinfo.setAltitudePerKm(new int[] {});
			}
			String altitudePerMi = c.getString(c.getColumnIndex("altitudePerMi"));
			if (altitudePerMi != null && !altitudePerMi.isEmpty()) {
				String[] arr = altitudePerMi.split(",");
				sportinfo.setAltitudePerMi(SportMathConvetUtil.stringToIntArray(arr));
			} else {
				sportinfo.setAltitudePerMi(new int[] {});
			}

			sportinfo.setCity(c.getString(c.getColumnIndex("city")));
			sportinfo.setWeatherTemp(c.getInt(c.getColumnIndex("weatherTemp")));
			sportinfo.setWeatherType(c.getInt(c.getColumnIndex("weatherType")));
			sportinfo.setWeatherCode(c.getString(c.getColumnIndex("weatherCode")));
			sportinfo.setWeatherStr(c.getString(c.getColumnIndex("weatherStr")));
			sportinfo.setRateArrayType(c.getInt(c.getColumnIndex("rateArrayType")));
			sportinfo.setMapType(c.getInt(c.getColumnIndex("mapType")));

			sportinfo.setRespirationRate(c.getInt(c.getColumnIndex("respirationRate")));
			sportinfo.setRespirationRateMinute(c.getInt(c.getColumnIndex("respirationRateMinute")));
			sportinfo.setQcDeviceJsonStr(c.getString(c.getColumnIndex("qcDeviceJsonStr")));

			list.add(sportinfo);
		}
		c.close();
		close();
		return list;
	}

	/**
	 * Chooses between insert and update by whether queryByT finds a row with the same t for the
	 * current user. The check and the write run as separate calls, each opening and releasing the
	 * database.
	 */
	public void insertOrUpdate(SportInfoBean sportInfo) {
		// sportInfo is dereferenced here, so a null bean throws before any database access.
		if (queryByT(sportInfo.getT()) == null) {
			save(sportInfo);
		} else {
			update(sportInfo);
		}
	}

	/**
	 * Hands the database back through SportDaoManager.closeDatabase. It is called at the end of
	 * every method that fetched a handle, after that method's cursors are closed.
	 */
	private void close() {
		if (helper != null) {
			SportDaoManager.getInstance(helper).closeDatabase();
		}
	}

	/**
	 * The user id is fetched at each call rather than cached. After a user switch, later calls
	 * read and write the new user's rows.
	 */
	private String getUserID() {
		return UserManager.getInstance(context).getUserID();
	}

}
