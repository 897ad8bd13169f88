/*
 * Tests EventLoop's task queue and reference counting through an anonymous subclass that counts
 * shutdown calls, and the debug text of LinkedListHead. Each task appends its number to ran, so
 * run order is checked by index.
 */
package app.tasks;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import org.junit.Test;

public class EventLoopTest {
  private int shutdowns;
  private final List<Integer> ran = new ArrayList<>();
  private final EventLoop loop = new EventLoop() {
    @Override public void shutdown() { shutdowns++; }
  };

  private void enqueue(final int n) {
    loop.enqueueTask(new DelayedTask<Void>() {
      @Override public void run() { ran.add(n); }
    });
  }

  @Test
  public void tasksRunInOrderAcrossGrowth() {
    // An empty queue reports that no task ran.
    assertFalse(loop.runNextTask());
    for (int i = 0; i < 10; i++) enqueue(i);
    // Five tasks run first, so the head has moved off slot zero before the queue wraps.
    for (int i = 0; i < 5; i++) assertTrue(loop.runNextTask());
    // wraps round the 16-slot ring, then fills and doubles it
    for (int i = 10; i < 30; i++) enqueue(i);
    while (loop.runNextTask()) { }
    for (int i = 0; i < 30; i++) assertEquals(i, (int) ran.get(i));
    assertEquals(30, ran.size());
  }

  @Test
  public void refCountsAndShutdown() {
    loop.incrementRefCount(true);
    assertTrue(loop.isActive());
    loop.decrementRefCount(true);
    assertEquals(0, shutdowns); // no confined user was ever added
    loop.incrementRefCount(false);
    loop.incrementRefCount(true);
    loop.decrementRefCount(true);
    assertFalse(loop.isActive());
    // Releasing the last reference, taken with false, calls shutdown exactly once.
    loop.decrementRefCount(false);
    assertEquals(1, shutdowns);
  }

  @Test
  public void describesListNodesWhenDebugging() {
    LinkedListHead head = new LinkedListHead();
    head.addLast(new ListNode() {
      @Override public String toString() { return "a"; }
    });
    // The plain LockFreeLinkedListNode between the two ListNodes must be left out of the listing,
    // which shows only the ListNode entries after the List{Active} prefix.
    head.addLast(new LockFreeLinkedListNode());
    head.addLast(new ListNode() {
      @Override public String toString() { return "b"; }
    });
    // DebugFlags.enabled is a static switch, so it is reset in finally to keep later tests
    // unaffected.
    DebugFlags.enabled = true;
    try {
      assertEquals("List{Active}[a, b]", head.toString());
    } finally {
      DebugFlags.enabled = false;
    }
  }
}
