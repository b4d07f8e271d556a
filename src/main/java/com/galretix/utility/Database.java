/*
 * Wraps a "TATA.db" SQLite database that holds a MySchedule table of agenda ids and a
 * notification_info table. The private helper creates both tables on first open and, on a version
 * change, drops and recreates them, which loses their rows. open() must be called before
 * addmyschedule or deleteAllTables, because both use the db field it sets; close() closes the
 * helper.
 */
package com.galretix.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database {
	private static final String DB = "TATA.db";
	private static final int Version = 1;
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;
	private Context context;

	// Notification
	private static final String Notification_Table = "notification_info";
	private static final String Notification_Id = "id";
	private static final String Notification_title = "notification_title";
	private static final String Notification_text = "notification_text";
	private static final String Notification_status = "notification_status";
	private static final String Notification_event_category = "event_category";
	
	
	private static final String MySchedule_Table = "MySchedule";

	/**
	 * The resulting table has an autoincrement id key and three text columns for the
	 * notification's title, text and status, plus event_category.
	 */
	private static final String Create_Table_Notification = "create table "
			+ Notification_Table + "(" + Notification_Id
			+ " INTEGER PRIMARY KEY  AUTOINCREMENT ," + Notification_title
			+ " text," + Notification_text + " text," + Notification_status
			+ " Text," + Notification_event_category + " Text" + ")";

	private static final String Drop_Notification = "drop table if exists "
			+ Notification_Table;
	
	
	private static final String Create_Table_MySchedule = "create table "
			+ MySchedule_Table + "(" + "myschedule_id"
			+ " integer primary key autoincrement,agenda_id integer" + ")";

	private static final String Drop_Myschedule = "drop table if exists "
			+ MySchedule_Table;


	public Database(Context context) {
		this.context = context;
		DBHelper = new DatabaseHelper(context);
	}

	public Database open() {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		DBHelper.close();
	}

	/**
	 * Drops both tables without recreating them; the helper's onCreate runs again only for a new
	 * database file, so later inserts fail until the tables exist again.
	 */
	public void deleteAllTables() {
		db.execSQL(Drop_Myschedule);
		db.execSQL(Drop_Notification);
	}

	/**
	 * Returns the new row id, or -1 if the insert fails; duplicate agenda ids are accepted because
	 * agenda_id has no unique constraint.
	 */
	public long addmyschedule(int agendaid) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("agenda_id", agendaid);
		return db.insert(MySchedule_Table, null, contentValues);

	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DB, null, Version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(Create_Table_MySchedule);
			db.execSQL(Create_Table_Notification);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade keeps no data: both tables are dropped and then rebuilt empty by
			// onCreate.
			db.execSQL(Drop_Myschedule);
			db.execSQL(Drop_Notification);
			onCreate(db);
		}

	}
}
