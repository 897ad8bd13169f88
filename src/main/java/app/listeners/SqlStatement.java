package app.listeners;

/**
 * A compiled statement that can be closed.
 */
public interface SqlStatement {
    void close();
}
