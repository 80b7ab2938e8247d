/*
 * Opens the app's SQLite database and drops the four module-type tables named in DBOperations. It
 * does this when the database is first created and again on each upgrade. onUpgrade runs the drops
 * and then calls onCreate, which runs them again, and the IF EXISTS clause keeps the second pass
 * from failing.
 */
package com.bellevel.powerapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "DB_BellevelMVP";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which clears the
     * module-type tables.
     */
    private static final int DB_VERSION = 4;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The four drops run in order inside one try. The first exception stops the rest and is
        // swallowed, so opening the database still goes ahead. For a non-null db the instanceof
        // test is true, so each statement runs through SQLiteInstrumentation.execSQL and not
        // db.execSQL.
        try {
            // Dropping All MT Tables On DB Create
            if (! (db instanceof SQLiteDatabase)) {
                db.execSQL(DBOperations.ModuleTypes.msSql_Drop);
            } else {
                SQLiteInstrumentation.execSQL(db, DBOperations.ModuleTypes.msSql_Drop);
            }
            if (! (db instanceof SQLiteDatabase)) {
                db.execSQL(DBOperations.MTsInterval.msSql_Drop);
            } else {
                SQLiteInstrumentation.execSQL(db, DBOperations.MTsInterval.msSql_Drop);
            }
            if (! (db instanceof SQLiteDatabase)) {
                db.execSQL(DBOperations.MTsSummary.msSql_Drop);
            } else {
                SQLiteInstrumentation.execSQL(db, DBOperations.MTsSummary.msSql_Drop);
            }
            if (! (db instanceof SQLiteDatabase)) {
                db.execSQL(DBOperations.MTsUser.msSql_Drop);
            } else {
                SQLiteInstrumentation.execSQL(db, DBOperations.MTsUser.msSql_Drop);
            }
        } catch (Exception e) {
            //TODO add logging
        }
    }

    /**
     * oldVersion and newVersion are not read, so every upgrade, from any earlier version, clears
     * the same four tables and then rebuilds through onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The same ordered drops as onCreate, and a failure is swallowed in the same way.
        try {
            // Dropping All MT Tables On DB Upgrade
            if (! (db instanceof SQLiteDatabase)) {
                db.execSQL(DBOperations.ModuleTypes.msSql_Drop);
            } else {
                SQLiteInstrumentation.execSQL(db, DBOperations.ModuleTypes.msSql_Drop);
            }
            if (! (db instanceof SQLiteDatabase)) {
                db.execSQL(DBOperations.MTsInterval.msSql_Drop);
            } else {
                SQLiteInstrumentation.execSQL(db, DBOperations.MTsInterval.msSql_Drop);
            }
            if (! (db instanceof SQLiteDatabase)) {
                db.execSQL(DBOperations.MTsSummary.msSql_Drop);
            } else {
                SQLiteInstrumentation.execSQL(db, DBOperations.MTsSummary.msSql_Drop);
            }
            if (! (db instanceof SQLiteDatabase)) {
                db.execSQL(DBOperations.MTsUser.msSql_Drop);
            } else {
                SQLiteInstrumentation.execSQL(db, DBOperations.MTsUser.msSql_Drop);
            }
        } catch (Exception e) {
            //TODO add logging
        }

        // Restarting DB
        onCreate(db);
    }
}
