package app.database;

import android.database.sqlite.SQLiteProgram;

import app.listeners.SqlStatement;

/**
 * Lets a compiled SQLite program be closed through the SqlStatement interface.
 */
public class FrameworkStatement implements SqlStatement {
    public final SQLiteProgram program;

    public FrameworkStatement(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void close() {
        program.close();
    }
}
