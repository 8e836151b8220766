/*
 * Presents the keys of a BackingMap as a mutable set. Every query and single-element change goes
 * straight to the map, so the set and the map share one state. Bulk operations first call
 * checkIsMutable and then use the inherited element-by-element implementations. freeze calls build
 * on the map and returns this same object, typed as a read-only Set.
 */
package unnamed

class MapKeySet<E> : oO0oOooO<E>, MutableSet<E> {
    private val backing: BackingMap<E, *>

    override fun oOOOoooO(): Int {
        return backing.size
    }

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun contains(element: E): Boolean {
        return backing.containsKey(element)
    }

    override fun iterator(): MutableIterator<E> {
        return backing.keysIterator()
    }

    override fun add(element: E): Boolean {
        // A non-negative result from addKey counts as a change; a negative result maps to false.
        return backing.addKey(element) >= 0
    }

    override fun remove(element: E): Boolean {
        return backing.removeKey(element) >= 0
    }

    override fun addAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun clear() {
        backing.clear()
    }

    fun freeze(): Set<E> {
        backing.build()
        return this
    }

    constructor(backing: BackingMap<E, *>) {
        this.backing = backing
    }

    constructor() : this(BackingMap<E, Any>())

    constructor(initialCapacity: Int) : this(BackingMap<E, Any>(initialCapacity))
}
