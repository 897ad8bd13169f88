/*
 * Runs SupportSQLiteQuery objects against an Android SQLiteDatabase and returns a framework
 * Cursor. query wraps a plain SQL string in a SimpleSQLiteQuery and passes it to rawQuery.
 * rawQuery compiles the SQL with a custom cursor factory, and that factory lets the query write
 * its arguments onto the compiled statement through FrameworkStatement.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;
import app.listeners.SqlDatabase;

public class FrameworkDatabase implements SqlDatabase {
    /**
     * Passed as the framework's selection arguments so that every binding comes from the
     * SupportSQLiteQuery itself.
     */
    public static final String[] EMPTY_ARGS = new String[0];

    public final SQLiteDatabase database;

    public FrameworkDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public String getPath() {
        return database.getPath();
    }

    @Override
    public void close() {
        database.close();
    }

    public Cursor rawQuery(final SupportSQLiteQuery sqlQuery) {
        // The factory runs while the query is compiled, so sqlQuery gets the SQLiteQuery before the
        // cursor exists. The SQL is sqlQuery.getSql() and there are never bind arguments.
        return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
                // Binding happens before the SQLiteCursor wraps the compiled query, so the
                // cursor's first fill sees the bound values.
                sqlQuery.bindTo(new FrameworkStatement(query));
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, sqlQuery.getSql(), EMPTY_ARGS, null);
    }

    /**
     * A SimpleSQLiteQuery built from a string alone has no arguments, so any ? placeholder in s
     * stays unbound.
     */
    public Cursor query(String s) {
        return rawQuery(new SimpleSQLiteQuery(s));
    }
}
