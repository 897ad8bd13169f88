package app.tasks

/**
 * A task queued on an [EventLoop]; T is the type of what it produces.
 */
abstract class DelayedTask<T> : Runnable
