/*
 * Routes contains for entry elements to containsEntry, which subclasses implement for any
 * Map.Entry of K and V, and leaves remove abstract.
 */
package kotlin.collections.builders

abstract class a<E : Map.Entry<K, V>, K, V> : h<E>() {
    final override operator fun contains(element: E): Boolean = containsEntry(element)
    abstract fun containsEntry(element: Map.Entry<K, V>): Boolean
    abstract override fun remove(element: E): Boolean
}
