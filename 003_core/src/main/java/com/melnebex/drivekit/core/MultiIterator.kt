/*
 * Steps through several nullable lists together, keeping null lists as null slots so that indices
 * match the arguments.
 */
package com.melnebex.drivekit.core

class MultiIterator(vararg lists: List<Any?>?) {
    val iterators: ArrayList<Iterator<Any?>?>
    val size: Int

    init {
        val nonNullList = lists.filterNotNull()
        if(nonNullList.isEmpty()) throw IllegalArgumentException("All lists are null")
        // For example, lists of length 3 and 5 give a size of 3.
        size = nonNullList.minOf { it.size }
        this.iterators = lists.mapTo(ArrayList(lists.size)) { it?.iterator() }
    }

    fun allHaveNext(): Boolean {
        // A null slot counts as having a next element.
        return iterators.all { it?.hasNext() != false }
    }

    fun nextAt(index: Int): Any? {
        return iterators[index]?.next()
    }
}
