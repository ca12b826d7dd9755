/*
 * Defines the table name, column names and CREATE statement for the favorites table, which the
 * helper and the adapters share.
 */
package com.selnotra.babynamestelugu.Database;

public interface InfDbSpecs {

    // Columns of a Table
    public static final String KEY_ROWID = "_id";

    // BabyNames
    public static final String tableBabyNames = "tableBabyNames";

    public static final String name = "name";

    public static final String meaning = "meaning";


    // table creation specs

    public static final String ColumnType_NOTNULL = " text not null COLLATE NOCASE, ";
    /**
     * Both type fragments end with a comma and space for a following column, which is why the last
     * column, meaning, is written out without one.
     */
    public static final String ColumnType_NULL = " text null COLLATE NOCASE, ";

    // BabyNames table
    public static final String createTableBabyNames = "create table " + tableBabyNames + " ("
            + KEY_ROWID + " integer primary key autoincrement, "
            + name + ColumnType_NOTNULL
            + meaning + " text not null COLLATE NOCASE"

            + ");";


}
