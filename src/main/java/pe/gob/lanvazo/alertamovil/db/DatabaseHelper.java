/*
 * Defines the schema of the app's SQLite file: a post table filled by PostsDataSource and a report
 * table, each keyed by an AUTOINCREMENT _id. SQLiteOpenHelper calls onCreate the first time the
 * file is opened and onUpgrade when the stored version is lower than DATABASE_VERSION. The upgrade
 * drops both tables and recreates them, so every version bump discards all stored posts and
 * reports.
 */
package pe.gob.lanvazo.alertamovil.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	// Database
	private static final String DATABASE_NAME = "alerta.db";
	/**
	 * Raising this value makes existing installs run onUpgrade on next open, which deletes all
	 * data.
	 */
	private static final int DATABASE_VERSION = 12;
	
	// Tables
	public static final String TABLE_POST = "post";
	public static final String TABLE_REPORT = "report";
	
	// Columns
	public static final String POST_COLUMN_ID = "_id";
	public static final String POST_COLUMN_POST_ID = "post_id";
	public static final String POST_COLUMN_CONTENT = "content";
	public static final String POST_COLUMN_TITLE = "title";
	public static final String POST_COLUMN_THUMBNAIL = "thumbnail";
	public static final String POST_COLUMN_AUTHOR = "author";
	public static final String POST_COLUMN_FEATURED = "featured";
	public static final String POST_COLUMN_PERMALINK = "permalink";
	
	// Columns
	public static final String REPORT_COLUMN_ID = "_id";
	/**
	 * The report table's remote-id column is also named post_id; the create statement and any
	 * queries go through this constant.
	 */
	public static final String REPORT_COLUMN_REPORT_ID = "post_id";
	public static final String REPORT_COLUMN_TITLE = "title";
	public static final String REPORT_COLUMN_DESCRIPTION = "description";
	public static final String REPORT_COLUMN_LOCATION = "location";
	public static final String REPORT_COLUMN_LATITUDE = "latitude";
	public static final String REPORT_COLUMN_LONGITUDE = "longitude";
	public static final String REPORT_COLUMN_CATEGORY = "category";
	public static final String REPORT_COLUMN_DATE = "date";
  
	// Statements
	private static final String DATABASE_SQL_CREATE_POST_TABLE = 
			"CREATE TABLE " + TABLE_POST +
	  		"(" +
	  		POST_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
	  		POST_COLUMN_POST_ID + " INTEGER, " +
	  		" " +
	  		POST_COLUMN_CONTENT + " TEXT NOT NULL, " +
	  		POST_COLUMN_TITLE + " VARCHAR(255), " +
	  		POST_COLUMN_THUMBNAIL + " VARCHAR(512), " +
	  		POST_COLUMN_AUTHOR + " VARCHAR(255), " +
	  		POST_COLUMN_FEATURED + " VARCHAR(512)," +
	  		POST_COLUMN_PERMALINK + " VARCHAR(512));";
	
	/**
	 * description is TEXT NOT NULL, so inserting a report without one fails. Latitude and
	 * longitude are stored as text, not as numbers.
	 */
	private static final String DATABASE_SQL_CREATE_REPORT_TABLE = 
			"CREATE TABLE " + TABLE_REPORT +
					"(" +
					REPORT_COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
					REPORT_COLUMN_REPORT_ID + " INTEGER, " +
					" " +
					REPORT_COLUMN_TITLE + " VARCHAR(255), " +
					REPORT_COLUMN_DESCRIPTION + " TEXT NOT NULL, " +
					REPORT_COLUMN_LOCATION + " VARCHAR(255), " +
					REPORT_COLUMN_LATITUDE + " VARCHAR(255), " +
					REPORT_COLUMN_LONGITUDE + " VARCHAR(255), " +
					REPORT_COLUMN_CATEGORY + " VARCHAR(255), " +
					REPORT_COLUMN_DATE + " VARCHAR(255));";
	
	public DatabaseHelper(Context context) {
	    // A null cursor factory makes SQLite use its default Cursor implementation.
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	

	@Override
	public void onCreate(SQLiteDatabase database) {
	    // Both tables are created together, so a fresh file or an upgrade always ends with the
	    // same schema.
	    database.execSQL(DATABASE_SQL_CREATE_POST_TABLE);
	    database.execSQL(DATABASE_SQL_CREATE_REPORT_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// IF EXISTS lets the upgrade run even when a table was never created.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_POST);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_REPORT);
	    onCreate(db);
	}

}
