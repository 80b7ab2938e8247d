/*
 * Holds, for each module-type table, its name and a drop statement, and DBHelper runs the four
 * drop statements. Each statement uses IF EXISTS, so dropping a table that is absent, as on a
 * fresh database, raises no error.
 */
package com.bellevel.powerapp.db;

public class DBOperations {
    public static class ModuleTypes {
        /**
         * The drop statement spells out the table name literally and is not built from this
         * constant, so the two must be changed together.
         */
        @SuppressWarnings("unused")
        public static final String msTableModTypes = "mt_module_types";
        public static final String msSql_Drop = "DROP TABLE IF EXISTS mt_module_types";
    }

    public static class MTsInterval {
        @SuppressWarnings("unused")
        public static final String msTableMTIval = "mt_interval";
        public static final String msSql_Drop = "DROP TABLE IF EXISTS mt_interval";
    }

    public static class MTsSummary {
        @SuppressWarnings("unused")
        public static final String msTableMTSumm = "mt_summary";
        public static final String msSql_Drop = "DROP TABLE IF EXISTS mt_summary";
    }

    public static class MTsUser {
        @SuppressWarnings("unused")
        public static final String msTableMTUser = "mt_user";
        public static final String msSql_Drop = "DROP TABLE IF EXISTS mt_user";
    }
}
