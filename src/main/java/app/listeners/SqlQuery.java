package app.listeners;

/**
 * A query: getSql() is its SQL, and bindTo receives the statement compiled from it.
 */
public interface SqlQuery {
    String getSql();

    void bindTo(SqlStatement statement);
}
