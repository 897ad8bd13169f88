@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.tasks

import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * An entry of a [LinkedListHead].
 */
open class ListNode : LockFreeLinkedListNode()
