package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import query.SimpleQuery;
import app.listeners.SqlDatabase;
import app.listeners.Titled;

public class FrameworkDatabase implements SqlDatabase {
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

    public Cursor rawQuery(final Titled titled) {
        // The factory runs while the query is compiled, so titled gets the SQLiteQuery before the
        // cursor exists. The SQL is titled.title() and there are never bind arguments.
        return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
                // The statement wraps the same program the returned cursor reads from, so closing
                // it ends that cursor's query.
                titled.setListener(new FrameworkStatement(query));
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, titled.title(), EMPTY_ARGS, null);
    }

    public Cursor query(String s) {
        return rawQuery(new SimpleQuery(s));
    }
}
