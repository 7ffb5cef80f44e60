package com.ellalix.vopen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper
{
	public DatabaseHelper(Context context)
	{
		// Database file "TOS_Sqlite", schema version 2. onCreate runs only when the file does not
		// exist yet, so changing the schema needs a higher version; version 2 added the detail table.
		super(context, "TOS_Sqlite", null, 2);
	}
	@Override
	public final void onCreate(SQLiteDatabase sqlitedatabase) 
	{
		// An INTEGER PRIMARY KEY column is the rowid, so inserts that leave out _id get a new id
		// automatically.
		sqlitedatabase.execSQL("CREATE TABLE t_vopen_all_data (_id INTEGER PRIMARY KEY,json_type TEXT,course_content TEXT)");
		sqlitedatabase.execSQL("CREATE TABLE t_vopen_today_data (_id INTEGER PRIMARY KEY,json_type TEXT,course_content TEXT)");
		sqlitedatabase.execSQL("CREATE TABLE t_vopen_courseinfo_data (_id INTEGER PRIMARY KEY,course_type TEXT,course_id TEXT,course_count INTEGER,course_name TEXT,tech_name TEXT,count TEXT,course_msg TEXT,cleading TEXT)");
		sqlitedatabase.execSQL("CREATE TABLE t_vopen_detail_data (_id INTEGER PRIMARY KEY,course_no TEXT,course_content TEXT)");
	}
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS t_vopen_detail_data (_id INTEGER PRIMARY KEY,course_no TEXT,course_content TEXT)");
	}

}
