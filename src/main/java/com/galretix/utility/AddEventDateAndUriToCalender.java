/*
 * Keeps a local SQLite table in the "EventDB" database of date, URI and update-count strings. It
 * has helpers to insert a row, to read all rows or one date's rows, and to delete all rows or one
 * date's rows. The table is created on first open, and onUpgrade does nothing. Every method opens
 * the writable database through the helper, so no separate open call is needed.
 */
package com.galretix.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AddEventDateAndUriToCalender extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "EventDB";
	private static final String TABLE_CalenderEvent = "CalenderEvent";
	/**
	 * These column-name fields are read only by onCreate; insertRecord and the queries spell the
	 * same names as literals, so a rename has to change both sides.
	 */
	public String DateEvent = "DateEvent";
	public String UriEvent = "UriEvent";
	public String UpdateCount = "UpdateCount";
	SQLiteDatabase db;

	public AddEventDateAndUriToCalender(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public void deleteAllRecord() {
		getWritableDatabase().execSQL("Delete from 'CalenderEvent'");
	}

	public void insertRecord(String dateEvent, String updateCount,
			String uriEvent) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("DateEvent", dateEvent);
		cv.put("UriEvent", uriEvent);
		cv.put("UpdateCount", updateCount);
		db.insert(TABLE_CalenderEvent, null, cv);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		String CREATE_CalenderEvent_TABLE = "CREATE TABLE "
				+ TABLE_CalenderEvent + "(CalEvent_ID"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + DateEvent + " Text,"
				+ UpdateCount + " Text," + UriEvent + " Text" + ")";

		db.execSQL(CREATE_CalenderEvent_TABLE);
		System.out.println("table crearted..");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public Cursor returnCursor() {
		return this.getWritableDatabase().rawQuery(
				"Select * from '" + TABLE_CalenderEvent + "'", null);
	}

	/**
	 * Matches DateEvent exactly through a bound parameter and returns a cursor over every matching
	 * row, which the caller must close.
	 */
	public Cursor returnCountForDatePresent(String date) {
		Cursor cursor = this.getWritableDatabase().rawQuery(
				"Select * from '" + TABLE_CalenderEvent + "' where DateEvent=?",
				new String[] { String.valueOf(date) });
		return cursor;

	}

	/**
	 * Removes every row whose DateEvent equals date, including duplicates.
	 */
	public void deleteRecordForDateAndUri(String date) {
		this.getWritableDatabase().execSQL(
				"Delete from '" + TABLE_CalenderEvent + "' where DateEvent=?",
				new Object[] { String.valueOf(date) });
	}
}
