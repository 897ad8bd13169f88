package app.collections

/**
 * Ring of queued tasks between [head] (next to take) and [tail] (next free slot). The size stays a
 * power of two so indexes wrap with a mask; [grow] doubles it.
 */
class TaskRingBuffer {
  var elements: Array<Any?> = arrayOfNulls(16)
  var head = 0
  var tail = 0

  /** Doubles the ring, keeping the queued order from [head] on. */
  fun grow() {
    val old = elements
    val size = old.size
    val bigger = arrayOfNulls<Any?>(size shl 1)
    old.copyInto(bigger, 0, head, size)
    old.copyInto(bigger, size - head, 0, head)
    elements = bigger
    head = 0
    tail = size
  }
}
