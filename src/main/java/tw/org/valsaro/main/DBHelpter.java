/*
 * Creates and upgrades a single SQLite table of document entries, and offers queries and inserts
 * over it. The read methods return open Cursors that callers must close. Inserts leave isUpdated
 * at its default 0, so new rows show up in selectStartTableByUpdateState(0, ...) until the flag is
 * changed by code outside these methods. The row id of the latest insert is kept in a static field
 * shared by every instance.
 */
package tw.org.valsaro.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite helper for DDM_Maze.db, version 2, holding the documents table.
 */
public class DBHelpter extends SQLiteOpenHelper {
	private static long eventTable_last_id;
	private static long readerTable_last_id;
	private static long viewTable_last_id;
	private static long videoTable_last_id;

	private final static int _DBVersion = 2;
	private final static String _DBName = "DDM_Maze.db";

	private final static String _Documents = "documents";
	private final static String _DocID = "doc_id";
	private final static String _DocCategoryName = "doc_category_name";
	private final static String _DocTitle = "doc_title";
	private final static String _DocName = "doc_name";
	private final static String _DocImg = "img";
	private final static String _DocImgCover = "img_cover";
	private final static String _DocHeadLine = "head_line";
	private final static String _DocIsReaded = "is_readed";
	private final static String _DocIsUpdated = "isUpdated";
	/**
	 * Row id from the last insertRecordToStartTable call, or -1 if that insert failed; it stays 0
	 * until the first insert in this process.
	 */
	private static long documents_last_id;
	private final static String _TrackingID = "TrackingID";
	
	public DBHelpter(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public DBHelpter(Context context) {
		super(context, _DBName, null, _DBVersion);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String SQL = "CREATE TABLE IF NOT EXISTS "+ 
				_Documents +
				"(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				_DocID +" INTEGER, " +
				_DocCategoryName + " VARCHAR(100)," +
				_DocTitle + " VARCHAR(1024)," +
				_DocName + " VARCHAR(1024)," +
				_DocImg + " VARCHAR(1024)," +
				_DocImgCover +" VARCHAR(1024),"+
				_DocHeadLine + " INTEGER," +
				_DocIsReaded + " INTEGER,"+
				_DocIsUpdated + " INTEGER DEFAULT 0"+
				");";
		db.execSQL(SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading from any older version discards every stored document row before the table is
		// rebuilt.
		String SQL = "DROP TABLE " + _Documents;
		db.execSQL(SQL);
		// Version 1 tables lack isUpdated; the list is saved again at the next online start
		onCreate(db);
	}

	@Override
	public void close() {
		super.close();
	}

	public Cursor selectStartTable() {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(_Documents, null, null, null, null, null, null);
		return cursor;
	}

	public Cursor selectStartTableByUpdateState(int updateState, boolean isLimit) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor;
		if (isLimit) {
			// Filters on the isUpdated column, with the int written straight into the SQL. isLimit
			// caps the result at 10 rows, in whatever order SQLite returns them.
			cursor=db.rawQuery("SELECT * FROM " + _Documents + " WHERE isUpdated = " + updateState +" Limit 10", null);
		}
		else{
			cursor=db.rawQuery("SELECT * FROM " + _Documents + " WHERE isUpdated = " + updateState, null);
		}
		return cursor;
	}

	public long getLastIdFromDocumentTable() {
		return documents_last_id;
	}

	/**
	 * Synchronized on this helper, so two callers sharing it can't be mid-insert at once. Each
	 * String argument is dereferenced with toString, so a null one throws NullPointerException
	 * before anything is written.
	 */
	public synchronized void insertRecordToStartTable(int doc_id, String doc_category_name,
			String doc_title, String doc_name, String img, String img_cover, int head_line, int is_readed) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(_DocID, doc_id);
		values.put(_DocCategoryName, doc_category_name.toString());
		values.put(_DocTitle, doc_title.toString());
		values.put(_DocName, doc_name.toString());
		values.put(_DocImg, img.toString());
		values.put(_DocImgCover, img_cover.toString());
		values.put(_DocHeadLine, head_line);
		values.put(_DocIsReaded, is_readed);
		documents_last_id = db.insert(_Documents, null, values);
	}

	
}
