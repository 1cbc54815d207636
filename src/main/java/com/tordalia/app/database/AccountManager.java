package com.tordalia.app.database;

import java.util.ArrayList;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The accounts signed in on this device, one row per user name, in a local SQLite database. Call
 * open(Context) before the other methods and close() after them.
 */
public class AccountManager {
	private static final String DB_NAME = "accounts.db";
	/**
	 * Raising this runs onUpgrade, which drops the table and loses every saved account.
	 */
	private static final int DB_VERSION = 1;
	private static final String TABLE = "account";
	private static final String COL_ID = "_id";
	private static final String COL_USERNAME = "username";
	private static final String COL_PASSWORD = "password";

	private AccountDbHelper helper;
	private SQLiteDatabase db;

	public AccountManager() {
	}

	public void open(Context context) {
		// Uses the application context, so the helper does not hold on to an activity.
		helper = new AccountDbHelper(context.getApplicationContext());
		// Opens or creates the database file; onCreate or onUpgrade runs here when needed.
		db = helper.getWritableDatabase();
	}

	/**
	 * Can be called more than once; after it, the other methods need open() again.
	 */
	public void close() {
		if (helper != null) {
			helper.close();
		}
		helper = null;
		db = null;
	}

	/**
	 * Inserts the account, or updates the password of the row that has the same user name.
	 */
	public void saveAccount(AccountInfo account) {
		ContentValues values = new ContentValues();
		values.put(COL_USERNAME, account.getUsername());
		values.put(COL_PASSWORD, account.getPassword());
		// Updates first and inserts only when no row matched, so a user name never gets a second
		// row; the column is also UNIQUE.
		int updated = db.update(TABLE, values, COL_USERNAME + "=?", new String[] { account.getUsername() });
		if (updated == 0) {
			db.insert(TABLE, null, values);
		}
	}

	/**
	 * All saved accounts, in the order they were first saved.
	 */
	public ArrayList<AccountInfo> getAccounts() {
		ArrayList<AccountInfo> accounts = new ArrayList<AccountInfo>();
		// Ordered by _id, which AUTOINCREMENT only raises, so the first saved comes first; an
		// updated password keeps its place.
		Cursor cursor = db.query(TABLE, new String[] { COL_USERNAME, COL_PASSWORD }, null, null, null, null, COL_ID);
		try {
			while (cursor.moveToNext()) {
				accounts.add(new AccountInfo(cursor.getString(0), cursor.getString(1)));
			}
		} finally {
			cursor.close();
		}
		return accounts;
	}

	public void deleteAccount(String username) {
		// Deleting a name that is not saved changes nothing.
		db.delete(TABLE, COL_USERNAME + "=?", new String[] { username });
	}

	private static class AccountDbHelper extends SQLiteOpenHelper {
		AccountDbHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ COL_USERNAME + " TEXT UNIQUE NOT NULL, " + COL_PASSWORD + " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops the table and recreates it empty.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE);
			onCreate(db);
		}
	}
}
