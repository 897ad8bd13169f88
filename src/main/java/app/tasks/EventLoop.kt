/*
 * A base event loop that keeps a FIFO of DelayedTask objects and counts its users. enqueueTask
 * writes at the tail and runNextTask takes from the head. Both wrap with the mask size - 1, which
 * relies on the array length being a power of two. When a release brings refCount to zero or
 * below, shutdown runs only if a confined user was ever added.
 */
package app.tasks

import app.collections.TaskRingBuffer

abstract class EventLoop : EventLoopBase() {

  /**
   * Number of users of this loop; each unconfined user counts 2^32.
   */
  var refCount = 0L
  var acceptsShutdown = false

  open fun shutdown() {}

  /**
   * Only an unconfined user makes the loop active, because it adds 2^32; three confined users give
   * a refCount of 3, which stays below that.
   */
  fun isActive(): Boolean = refCount >= refDelta(true)

  var tasks: TaskRingBuffer? = null

  fun enqueueTask(task: DelayedTask<*>) {
    var queue = tasks
    if (queue == null) {
      queue = TaskRingBuffer()
      tasks = queue
    }
    @Suppress("UNCHECKED_CAST")
    val elements = queue.elements as Array<Any?>
    val tail = queue.tail
    elements[tail] = task
    // With 8 slots and a tail of 7, (7 + 1) and 7 gives 0, so the tail wraps to the start.
    queue.tail = (tail + 1) and (elements.size - 1)
    // the buffer is full once the tail catches up with the head
    if (queue.tail == queue.head) queue.grow()
  }

  fun runNextTask(): Boolean {
    val queue = tasks ?: return false
    val head = queue.head
    var task: Any? = null
    if (head != queue.tail) {
      @Suppress("UNCHECKED_CAST")
      val elements = queue.elements as Array<Any?>
      task = elements[head]
      elements[head] = null
      queue.head = (head + 1) and (elements.size - 1)
    }
    // A cast of null gives null, so an empty queue returns false without running anything.
    val next = task as DelayedTask<*>?
    if (next != null) {
      next.run()
      return true
    }
    return false
  }

  fun incrementRefCount(unconfined: Boolean) {
    refCount += refDelta(unconfined)
    if (!unconfined) acceptsShutdown = true
  }

  fun decrementRefCount(unconfined: Boolean) {
    refCount -= refDelta(unconfined)
    if (refCount > 0L) return
    if (acceptsShutdown) shutdown()
  }

  fun refDelta(unconfined: Boolean) = if (unconfined) 1L shl 32 else 1L
}
