/*
 * Opens a SQLite database holding one favorites table of names and meanings, and offers save,
 * delete and query helpers on it. Each public constructor call opens or reuses a writable
 * connection kept in the static db field, which every instance shares. getMyWritableDatabase
 * reopens that connection when it is closed. Saves and queries hold the dbLock monitor, so they
 * run one at a time. close clears both the shared connection and the cached getInstance helper, so
 * the next construction opens a fresh one.
 */
package com.selnotra.babynamestelugu.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selnotra.babynamestelugu.ProjectUtils.ProjectMethods;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * A string literal is interned, so every synchronized block naming this field locks the same
     * object.
     */
    static String dbLock = "dblock";
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "Wallpapers";
    /**
     * Shared by all instances and assigned by the public constructor. The write and query methods
     * use it directly, so a helper must have been constructed before they are called.
     */
    public static SQLiteDatabase db = null;
    private final Context myContext;
    private static DatabaseHelper mInstance = null;

    public DatabaseHelper(Context context) {
        this(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Opening here means the database file and its table exist as soon as any helper is
        // created, because the first getWritableDatabase call runs onCreate.
        DatabaseHelper.db = getMyWritableDatabase();
    }

    private void createTables(SQLiteDatabase db) {
        try {
            db.execSQL(InfDbSpecs.createTableBabyNames);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void dropTables(SQLiteDatabase db) {
        try {

            db.execSQL("DROP TABLE IF EXISTS " + InfDbSpecs.tableBabyNames);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lazily creates one cached helper. close resets the cache to null, so a later call builds a
     * new helper.
     */
    public static DatabaseHelper getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new DatabaseHelper(ctx);
        }
        return mInstance;
    }

    private DatabaseHelper(Context context, String name,
                           SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        myContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the favorites table and recreates it empty, so saved names do
        // not survive an upgrade.
        try {
            dropTables(db);
            createTables(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAllBabyNames(SQLiteDatabase db) {
        try {
            // Works on the connection passed in, not on the shared field.
            db.execSQL("DELETE FROM " + InfDbSpecs.tableBabyNames);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteFromFavorite(String name) {
        try {
            // The name is passed as a bound argument instead of being spliced into the SQL text.
            db.execSQL("DELETE FROM " + InfDbSpecs.tableBabyNames + " Where " + InfDbSpecs.name + " = ?", new Object[]{name});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public SQLiteDatabase getMyWritableDatabase() {
        // The field is static, so this check covers the connection shared by every instance.
        if ((this.db == null) || !this.db.isOpen()) {

            this.db = getWritableDatabase();
        }
        return this.db;
    }

    // Updates the row for this name, or inserts it when no row was updated.
    public boolean saveBabyNames(String name, String meaning) {
        boolean added = false;
        synchronized (dbLock) {
            int updatedRows = 0;
            try {
                ContentValues cv = new ContentValues();
                cv.put(InfDbSpecs.name, name);
                cv.put(InfDbSpecs.meaning, meaning);

                try {
                    updatedRows = db.update(InfDbSpecs.tableBabyNames, cv, InfDbSpecs.name
                            + "=?  ", new String[]{name});
                    // Set as soon as update returns; the insert below sets it again when no row
                    // matched.
                    added = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Zero updated rows means the name was not present, or the update threw and
                // updatedRows kept its 0.
                if (updatedRows == 0) {
                    db.insert(InfDbSpecs.tableBabyNames, null,
                            cv);
                    added = true;


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // True whenever update or insert returned without throwing; the row id that insert returns
        // is not checked.
        return added;

    }


    public Cursor getAllBabyNames() {
        synchronized (dbLock) {

            String selectQuery = "SELECT * FROM "
                    + InfDbSpecs.tableBabyNames;

            // The caller owns the returned cursor and must close it.
            return ProjectMethods.executeRawQuery(selectQuery,
                    db);
        }
    }

    public Cursor getBabyName(String name) {
        synchronized (dbLock) {

            // sqlEscapeString wraps the value in quotes and doubles any quote inside it, so a'b
            // becomes 'a''b'. String.valueOf turns a null name into the text null.
            String selectQuery = "SELECT * FROM "
                    + InfDbSpecs.tableBabyNames
                    + " Where " + InfDbSpecs.name + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(name));

            return ProjectMethods.executeRawQuery(selectQuery,
                    db);
        }
    }




    @Override
    public void close() {
        // super.close closes the helper's own connection. The shared field is then closed and
        // cleared along with the cached instance, so getMyWritableDatabase and getInstance start
        // over.
        super.close();
        if (db != null) {
            db.close();
            db = null;

            mInstance = null;
        }
    }


}
