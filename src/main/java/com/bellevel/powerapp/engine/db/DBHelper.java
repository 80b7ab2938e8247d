/*
 * Opens the app's SQLite database under a fixed name and version, and on both creation and version
 * upgrade drops four tables using the statements held in DBOperations. Drops run through New
 * Relic's SQLiteInstrumentation.execSQL, and any exception thrown during the drops is caught and
 * ignored, so creation or upgrade goes on even if a drop fails.
 */
package com.bellevel.powerapp.engine.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class DBHelper extends SQLiteOpenHelper {
    public static class DB {
        public static final String NAME = "DB_BellevelMVP";
        /**
         * Raising VERSION makes SQLiteOpenHelper call onUpgrade on devices that hold a database
         * with a lower version number.
         */
        public static final int VERSION = 4;
    }

    public DBHelper(Context context) {
        super(context, DB.NAME, null, DB.VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DropTablesForUpgrade(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // onCreate repeats the same four drops; IF EXISTS in each statement keeps this second pass
        // from erroring on tables already gone.
        DropTablesForUpgrade(db);
        onCreate(db);
    }

    private void DropTablesForUpgrade( SQLiteDatabase db ) {
        try {
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(DBOperations.ModuleTypes.msSql_Drop);
            } else {
                SQLiteInstrumentation.execSQL(db, DBOperations.ModuleTypes.msSql_Drop);
            }
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(DBOperations.MTsInterval.msSql_Drop);
            } else {
                SQLiteInstrumentation.execSQL(db, DBOperations.MTsInterval.msSql_Drop);
            }
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(DBOperations.MTsSummary.msSql_Drop);
            } else {
                SQLiteInstrumentation.execSQL(db, DBOperations.MTsSummary.msSql_Drop);
            }
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(DBOperations.MTsUser.msSql_Drop);
            } else {
                SQLiteInstrumentation.execSQL(db, DBOperations.MTsUser.msSql_Drop);
            }
        } catch (Exception e) {
        }

    }
}
