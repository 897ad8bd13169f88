package query;

import app.listeners.SqlStatement;
import app.listeners.Titled;

/**
 * A query given as plain SQL with no arguments to bind.
 */
public final class SimpleQuery implements Titled {
    private final String sql;

    public SimpleQuery(String sql) {
        this.sql = sql;
    }

    @Override
    public String title() {
        return sql;
    }

    @Override
    public void setListener(SqlStatement statement) {
        // nothing to bind
    }
}
