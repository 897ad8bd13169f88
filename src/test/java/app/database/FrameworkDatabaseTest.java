/*
 * Checks that FrameworkDatabase wraps a platform SQLiteDatabase. Plain SQL and SupportSQLiteQuery
 * queries run against it, the query's bindTo receives a FrameworkStatement, getPath reports the
 * database file, and close closes the wrapped database.
 */
package app.database;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameworkDatabaseTest {
  @Test
  public void queriesClosesAndNamesItsFile() {
    // getDatabasePath only computes a path, so the parent directory is created before the database
    // is opened.
    File file = RuntimeEnvironment.getApplication().getDatabasePath("t.db");
    file.getParentFile().mkdirs();
    SQLiteDatabase sql = SQLiteDatabase.openOrCreateDatabase(file, null);
    sql.execSQL("CREATE TABLE m (rate INTEGER)");
    sql.execSQL("INSERT INTO m VALUES (?), (?)", new Object[] {72, 80});
    FrameworkDatabase db = new FrameworkDatabase(sql);

    Cursor c = db.query("SELECT rate FROM m ORDER BY rate");
    assertEquals(2, c.getCount());
    c.moveToLast();
    assertEquals(80, c.getInt(0));
    c.close();

    final SupportSQLiteProgram[] got = new SupportSQLiteProgram[1];
    // The query takes no arguments, yet bindTo must still be called, and it captures the program
    // the wrapper binds with.
    Cursor d = db.rawQuery(new SupportSQLiteQuery() {
      @Override public String getSql() { return "SELECT count(*) FROM m"; }
      @Override public void bindTo(SupportSQLiteProgram s) { got[0] = s; }
      @Override public int getArgCount() { return 0; }
    });
    assertTrue(d.moveToFirst());
    assertEquals(2, d.getInt(0));
    assertTrue(got[0] instanceof FrameworkStatement);
    d.close();

    assertEquals(file.getPath(), db.getPath());
    db.close();
    // Closing the wrapper must also close the underlying database handle.
    assertFalse(sql.isOpen());
  }
}
