/*
 * Reads and writes a course cache kept in the SQLite database that DatabaseHelper opens. A
 * category code of 11, 12 or 13 picks one of three key and content tables, and a fourth table
 * holds course info rows mapped to CourseInfo. Each method gets the database from the shared
 * helper and closes it before returning, so calls never keep a connection open between them.
 * saveCourse and insertCourseInfo query first and write only when no matching row is found.
 */
package com.ellalix.vopen.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ellalix.vopen.model.CourseInfo;
import com.ellalix.vopen.model.CourseItem;

import java.util.ArrayList;
import java.util.List;

public final class CourseDao 
{
	private DatabaseHelper dbHelper;
	
	public CourseDao(Context context) 
	{
		dbHelper = new DatabaseHelper(context);
	}
	
	// category 11: all data, 12: today data, 13: course detail
	public final CourseItem queryCourse(int category, String key)
	{
		Cursor cursor = null;
		// Any category other than 11, 12 or 13 leaves cursor null, so callers must pass one of
		// those three codes for the loop below to run.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		switch(category) 
		{
		case 11:
			cursor = db.rawQuery("select _id, json_type, course_content from t_vopen_all_data where json_type = ?", new String[] {key});
			break;
		case 12:
			cursor = db.rawQuery("select _id, json_type, course_content from t_vopen_today_data where json_type = ?", new String[] {key});
			break;
		case 13:
			cursor = db.rawQuery("select _id, course_no, course_content from t_vopen_detail_data where course_no = ?", new String[] {key});
			break;
		default:
			cursor = null;
			break;
		}
		
		// If several rows share the key, each pass overwrites ci, so the last row read is
		// returned; when no row matches, the result stays null.
		CourseItem ci = null;
		while (cursor.moveToNext()) 
		{
			ci = new CourseItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
		}
		
		cursor.close();
		db.close();
		
		return ci;
	}
	
	public final List listCourseInfos() 
	{
		// Every row of the table is read with no filter or order, so an empty table gives an empty
		// list, not null.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "select _id, course_type, course_id,course_count,course_name,tech_name,count,course_msg,cleading from t_vopen_courseinfo_data ";
		Cursor cursor = db.rawQuery(sql, null);
		List courseInfos = new ArrayList<CourseInfo>();
		while (cursor.moveToNext()) 
		{
			 // The columns are passed in constructor order, so tech_name goes to countText and
			 // count goes to techName. insertCourseInfo writes them in the same order.
			 CourseInfo courseinfo = new CourseInfo(cursor.getString(1), cursor.getString(2), cursor.getInt(3), cursor.getString(4), cursor.getString(5),
					 cursor.getString(6), cursor.getString(7), cursor.getString(8));
			 courseInfos.add(courseinfo);
		}
		
		cursor.close();
		db.close();
		return courseInfos;
	}
	
	// Replaces the stored content for the key unless the same content is already stored
	public final void saveCourse(int category, String key, String content) 
	{
		String s = null;
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		switch(category) 
		{
		case 11:
			// Case 11 looks for the content in any row, whatever its json_type. If the same text
			// is already stored under another key, nothing is written for this key.
			Cursor cursor1 = database.rawQuery("select course_content from t_vopen_all_data where course_content = ?", new String[] {content});
			if(!cursor1.moveToNext()) 
			{
				// Deleting all rows with this key before inserting keeps at most one row per key,
				// so queryCourse finds a single row for it.
				database.execSQL("DELETE FROM t_vopen_all_data WHERE json_type=?", new Object[] {key});
				s = "replace INTO t_vopen_all_data(json_type, course_content) VALUES(?, ?)";
				database.execSQL(s, new Object[] { key, content });
			}	
			cursor1.close();
			break;
		case 12:
			// Case 12 matches key and content together, so the write is skipped only when this key
			// already holds exactly this text.
			Cursor cursor2 = database.rawQuery("select course_content from t_vopen_today_data where json_type = ? and course_content = ?", new String[] {key, content});
			if(!cursor2.moveToNext()) 
			{
				database.execSQL("DELETE FROM t_vopen_today_data WHERE json_type=?", new Object[] {key});
				s = "INSERT or IGNORE INTO t_vopen_today_data(json_type, course_content) VALUES(?, ?)";
				database.execSQL(s, new Object[] { key, content});
			}	
			cursor2.close();
			break;
		case 13:
			// As in case 11, the match is on content alone, across all course numbers.
			Cursor cursor3 = database.rawQuery("select course_content from t_vopen_detail_data where course_content = ?", new String[] {content});
			if(!cursor3.moveToNext()) 
			{
				// For category 13 the key is the course number.
				database.execSQL("DELETE FROM t_vopen_detail_data WHERE course_no=?", new Object[] {key});
				s = "INSERT or IGNORE INTO t_vopen_detail_data(course_no, course_content) VALUES(?, ?)";
				database.execSQL(s, new Object[] { key, content });
			}	
			cursor3.close();
			break;
		default:
			break;
		}
		database.close();
	}
	public final void insertCourseInfo(CourseInfo ci) 
	{
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		// course_id works as the uniqueness key: a CourseInfo whose id is already stored is
		// skipped, not updated, so changed details for that course are not written.
		Cursor cursor1 = database.rawQuery("select course_id from t_vopen_courseinfo_data where course_id = ?", new String[] {ci.getId()});
		if(!cursor1.moveToNext()) 
		{
			String s = "INSERT or IGNORE INTO t_vopen_courseinfo_data(course_type, course_id,course_count,course_name,tech_name,count,course_msg,cleading) VALUES(?, ?, ?, ?, ?, ?, ?, ?)";
			// getCountText goes into tech_name and getTechName into count, the mirror of
			// listCourseInfos, so a value stored from countText comes back as countText.
			database.execSQL(s, new Object[] {ci.getType(), ci.getId(), ci.getCount(), ci.getName(),ci.getCountText(), ci.getTechName(), ci.getMessage(),ci.getLeading()});		
		}	
		cursor1.close();
		database.close();
	}
}
