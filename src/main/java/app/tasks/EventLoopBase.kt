package app.tasks

/**
 * Base of [EventLoop].
 */
abstract class EventLoopBase
