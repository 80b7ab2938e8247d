/*
 * Holds, for each of four tables, the table name and a DROP TABLE IF EXISTS statement built from
 * it; DBHelper runs these statements on database creation and upgrade.
 */
package com.bellevel.powerapp.engine.db;

public class DBOperations {

    public static class ModuleTypes {
        public static final String msTableModTypes = "mt_module_types";
        /**
         * IF EXISTS turns each drop into a no-op when the table is absent, so the statements can
         * run on a fresh database or be run twice.
         */
        public static final String msSql_Drop = "DROP TABLE IF EXISTS "+ msTableModTypes;
    }

    public static class MTsInterval {
        public static final String msTableMTIval = "mt_interval";
        public static final String msSql_Drop = "DROP TABLE IF EXISTS "+ msTableMTIval;
    }

    public static class MTsSummary {
        public static final String msTableMTSumm = "mt_summary";
        public static final String msSql_Drop = "DROP TABLE IF EXISTS "+ msTableMTSumm;
    }

    public static class MTsUser {
        public static final String msTableMTUser = "mt_user";
        public static final String msSql_Drop = "DROP TABLE IF EXISTS "+ msTableMTUser;
    }
}
