/*
 * A lock-free list head that always reports itself active and returns itself as its own head. When
 * DebugFlags.enabled is set, toString walks the list and prints only its ListNode entries,
 * separated by commas.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.tasks

import kotlinx.coroutines.internal.LockFreeLinkedListHead
import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * List head whose debug string names the [ListNode] entries it holds.
 */
class LinkedListHead : LockFreeLinkedListHead(), ListNodeMarker {
  override fun isActive(): Boolean = true

  override fun toString(): String = if (DebugFlags.enabled) describeList("Active") else super.toString()

  override fun head(): LinkedListHead? = this

  fun describeList(s: String): String {
    val buf = StringBuilder()
    buf.append("List{").append(s).append("}[")
    var first = true
    var cur = next as LockFreeLinkedListNode
    // The list is circular, so the walk ends when it reaches this head again; two nodes print as
    // List{Active}[a, b].
    while (cur != this) {
      if (cur is ListNode) {
        if (first) first = false else buf.append(", ")
        buf.append(cur)
      }
      cur = cur.nextNode
    }
    buf.append("]")
    return buf.toString()
  }
}
