package app.listeners;

/**
 * A query: title() is its SQL, and setListener receives the statement compiled from it.
 */
public interface Titled {
    String title();

    void setListener(SqlStatement statement);
}
