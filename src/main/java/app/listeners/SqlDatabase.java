package app.listeners;

/**
 * A database that can be closed.
 */
public interface SqlDatabase {
    void close();
}
