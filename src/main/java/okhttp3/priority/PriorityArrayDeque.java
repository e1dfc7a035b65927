/*
 * Presents the ArrayDeque API but keeps its elements in a private LinkedList ordered from largest
 * to smallest by compareTo. Every add and offer variant, plus the copy constructor, inserts
 * through sortAdd, so the end the caller asks for is ignored and the element goes to its sorted
 * position. Reads and removals delegate to the list, so head operations such as poll, peek and pop
 * see the largest element first. push instead places its element at the head without comparing.
 */
package okhttp3.priority;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public class PriorityArrayDeque<E extends Comparable<E>> extends ArrayDeque<E> implements Cloneable, Serializable {
    /**
     * Backing store for all elements, kept in descending order with the largest at the head; equal
     * elements stay in insertion order.
     */
    private LinkedList<E> queue;

    public PriorityArrayDeque() {
        this.queue = new LinkedList<>();
    }

    /**
     * Inserts the element after the last element that compares greater than or equal to it,
     * or at the head if there is none.
     */
    private void sortAdd(E e) {
        LinkedList<E> linkedList = this.queue;
        // The scan starts at the tail, so an element smaller than everything is placed after a
        // single comparison.
        ListIterator<E> iterator = linkedList.listIterator(linkedList.size());
        while (true) {
            // The start of the list was reached (or the list is empty), so every element is
            // smaller than e and e becomes the new head.
            if (!iterator.hasPrevious()) {
                this.queue.addFirst(e);
                return;
            } else if (e.compareTo(iterator.previous()) <= 0) {
                // previous() left the cursor in front of the element just compared; next() steps
                // back over it so that add inserts after it. Example: in [5,3,3], adding 4
                // compares 3, 3, then 5 (4 <= 5), steps past 5 and yields [5,4,3,3]. Adding
                // another 3 stops at the last 3 and yields [5,3,3,3], behind the existing equals.
                iterator.next();
                iterator.add(e);
                return;
            }
        }
    }

    @Override // java.util.ArrayDeque, java.util.AbstractCollection, java.util.Collection, java.util.Deque
    public boolean add(E e) {
        sortAdd(e);
        return true;
    }

    @Override // java.util.ArrayDeque, java.util.Deque
    public void addFirst(E e) {
        sortAdd(e);
    }

    @Override // java.util.ArrayDeque, java.util.Deque
    public void addLast(E e) {
        sortAdd(e);
    }

    @Override // java.util.ArrayDeque, java.util.AbstractCollection, java.util.Collection
    public void clear() {
        this.queue.clear();
    }

    @Override // java.util.ArrayDeque, java.util.Deque, java.util.Queue
    public E element() {
        return this.queue.element();
    }

    @Override // java.util.ArrayDeque, java.util.AbstractCollection, java.util.Collection
    public boolean contains(Object obj) {
        return this.queue.contains(obj);
    }

    @Override // java.util.ArrayDeque, java.util.AbstractCollection, java.util.Collection
    public boolean containsAll(Collection<?> collection) {
        return this.queue.containsAll(collection);
    }

    @Override // java.util.ArrayDeque, java.util.Deque
    public Iterator<E> descendingIterator() {
        return this.queue.descendingIterator();
    }

    @Override // java.util.ArrayDeque, java.util.Deque
    public E getFirst() {
        return this.queue.getFirst();
    }

    @Override // java.util.ArrayDeque, java.util.Deque
    public E getLast() {
        return this.queue.getLast();
    }

    @Override // java.util.ArrayDeque, java.util.AbstractCollection, java.util.Collection
    public boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override // java.util.ArrayDeque, java.util.AbstractCollection
    public Iterator<E> iterator() {
        return this.queue.iterator();
    }

    @Override // java.util.ArrayDeque, java.util.Deque, java.util.Queue
    public boolean offer(E e) {
        sortAdd(e);
        return true;
    }

    @Override // java.util.ArrayDeque, java.util.Deque
    public boolean offerFirst(E e) {
        sortAdd(e);
        return true;
    }

    @Override // java.util.ArrayDeque, java.util.Deque
    public boolean offerLast(E e) {
        sortAdd(e);
        return true;
    }

    @Override // java.util.ArrayDeque, java.util.Deque, java.util.Queue
    public E peek() {
        return this.queue.peek();
    }

    @Override // java.util.ArrayDeque, java.util.Deque
    public E peekFirst() {
        return this.queue.peekFirst();
    }

    @Override // java.util.ArrayDeque, java.util.Deque
    public E peekLast() {
        return this.queue.peekLast();
    }

    @Override // java.util.ArrayDeque, java.util.Deque, java.util.Queue
    public E poll() {
        // Returns the largest element, or null when empty, since the head holds the maximum.
        return this.queue.poll();
    }

    @Override // java.util.ArrayDeque, java.util.Deque
    public E pollFirst() {
        return this.queue.pollFirst();
    }

    @Override // java.util.ArrayDeque, java.util.Deque
    public E pollLast() {
        return this.queue.pollLast();
    }

    @Override // java.util.ArrayDeque, java.util.Deque
    public E pop() {
        return this.queue.pop();
    }

    @Override // java.util.ArrayDeque, java.util.Deque
    public void push(E e) {
        // Bypasses sortAdd, so the pushed element becomes the head whatever its value.
        this.queue.push(e);
    }

    @Override // java.util.ArrayDeque, java.util.Deque, java.util.Queue
    public E remove() {
        return this.queue.remove();
    }

    @Override // java.util.ArrayDeque, java.util.Deque
    public E removeFirst() {
        return this.queue.removeFirst();
    }

    @Override // java.util.ArrayDeque, java.util.Deque
    public boolean removeFirstOccurrence(Object obj) {
        return this.queue.remove(obj);
    }

    @Override // java.util.ArrayDeque, java.util.Deque
    public E removeLast() {
        return this.queue.removeLast();
    }

    @Override // java.util.ArrayDeque, java.util.Deque
    public boolean removeLastOccurrence(Object obj) {
        return this.queue.remove(obj);
    }

    @Override // java.util.ArrayDeque, java.util.AbstractCollection, java.util.Collection
    public int size() {
        return this.queue.size();
    }

    /**
     * Each element is inserted through sortAdd, so the input collection need not be sorted;
     * already descending input costs one comparison per element.
     */
    public PriorityArrayDeque(Collection<E> collection) {
        this.queue = new LinkedList<>();
        for (E e : collection) {
            sortAdd(e);
        }
    }

    @Override // java.util.ArrayDeque
    public PriorityArrayDeque<E> clone() {
        // Builds a new instance from the ordered list, which copies the elements into a fresh
        // LinkedList; the elements themselves are shared, not copied.
        return new PriorityArrayDeque<>(this.queue);
    }
}
