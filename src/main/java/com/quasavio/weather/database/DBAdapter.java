/*
 * Holds one process-wide SQLite connection for the weather table as an enum singleton.
 * initDatabase must run before getDB or the transaction methods, which otherwise use a null db.
 * The nested helper builds the weather table from the column names in DataManager. DataManager
 * reads and writes that table through getDB.
 */
package com.quasavio.weather.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/****
 * this file is initialize database
 * 
 * 
 */
public enum DBAdapter {
	INSTANCE;
	/**
	 * The primary key is column 0 of the table, so DataManager reads the data columns from index 1
	 * onward.
	 */
	private static final String CL_id = "_id";

	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;

	private static final String DATABASE_NAME = "TheWeather";
	/**
	 * Raising this makes the helper call onUpgrade, which drops the weather table and every stored
	 * row.
	 */
	private static final int DATABASE_VERSION = 1;

	/*****
	 * initialize database
	 * 
	 * @param ctx
	 */
	public void initDatabase(Context ctx) {
		DBHelper = new DatabaseHelper(ctx);
		db = DBHelper.getWritableDatabase();
		// Runs CREATE TABLE on every start. If the table already exists, the SQLException is
		// caught and ignored inside onCreate.
		DBHelper.onCreate(db);
	}

	public SQLiteDatabase getDB() {
		return db;
	}

	public void beginTransaction() {
		db.beginTransaction();
	}

	/**
	 * Always marks the transaction successful, so everything done since beginTransaction is
	 * committed.
	 */
	public void closeTransaction() {
		db.setTransactionSuccessful();
		// If setTransactionSuccessful was not called, endTransaction rolls the work back instead
		// of committing it.
		db.endTransaction();
	}

	/*****
	 * close database
	 */
	public void close() {
		DBHelper.close();
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				String CREATE_WEATHER_TABLE = "CREATE TABLE weather("
						+ CL_id + " INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ DataManager.KEY_TIME_STAMP + " TEXT,"
						+ DataManager.KEY_CITY + " TEXT,"
						+ DataManager.KEY_TEMP + " TEXT,"
						+ DataManager.KEY_TEMP_MIN + " TEXT,"
						+ DataManager.KEY_TEMP_MAX + " TEXT,"
						+ DataManager.KEY_PRESSURE + " TEXT,"
						+ DataManager.KEY_DESCRIPTION + " TEXT,"
						+ DataManager.KEY_SPEED + " TEXT,"
						+ DataManager.KEY_MAIN + " TEXT)";

				db.execSQL(CREATE_WEATHER_TABLE);
			} catch (SQLException e) {
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// The drop comes before the re-create so the new schema starts from an empty table.
			db.execSQL("DROP TABLE IF EXISTS weather");
			onCreate(db);
		}
	}

}
