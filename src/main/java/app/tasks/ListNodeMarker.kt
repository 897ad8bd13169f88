package app.tasks

/**
 * Something that is active or not and may own a list of [ListNode] entries.
 */
interface ListNodeMarker {
  fun isActive(): Boolean

  fun head(): LinkedListHead?
}
