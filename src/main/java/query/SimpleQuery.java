package query;

import app.listeners.SqlStatement;
import app.listeners.SqlQuery;

/**
 * A query given as plain SQL with no arguments to bind.
 */
public final class SimpleQuery implements SqlQuery {
    private final String sql;

    public SimpleQuery(String sql) {
        this.sql = sql;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(SqlStatement statement) {
        // nothing to bind
    }
}
