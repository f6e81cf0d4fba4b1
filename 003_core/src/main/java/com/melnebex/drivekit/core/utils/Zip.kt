/*
 * Builds a new list by walking several lists side by side and passing the elements found at the
 * same position to a transform, for three to twelve lists. Each zip variant takes non-null lists
 * and stops at the end of the shortest one. Each zipNullable variant accepts null lists: the
 * three- to five-list forms run their own iterators and leave null in the slot of a null list,
 * while the six- to twelve-list forms leave the stepping to MultiIterator through its size,
 * allHaveNext and nextAt. Every call fills a fresh ArrayList and calls transform once per row, in
 * order. A small vararg min helper sits alongside.
 */
package com.melnebex.drivekit.core.utils

import com.melnebex.drivekit.core.MultiIterator

/**
 * Compute the minimal value of a list of integers.
 *
 * @param integers the list of integers you want to compute the minimum
 * @return the minimal value of the given list
 * @exception RuntimeException if the list is empty
 */
fun min(vararg integers: Int): Int {
    // The emptiness check comes first, so a minimum always exists here; for example min(4, 1, 7)
    // returns 1.
    if (integers.isNotEmpty()) return integers.min()!!
    // Only a call with no arguments at all, such as min(), reaches this line.
    throw RuntimeException("The list must contains at list one number")
}

/**
 * Row i is built from element i of every list, so the result is as long as the shortest list. For
 * example, sizes 3, 5 and 2 give 2 results, and the last elements of the longer lists are never
 * read.
 */
fun <A, B, C, ReturnType> zip(list1: List<A>,
                              list2: List<B>,
                              list3: List<C>,
                              transform: (A, B, C) -> ReturnType): List<ReturnType> {
    // Lists with different element types are put into one list, which gives the elements a common
    // supertype; the casts below bring back A, B and C.
    val lists = listOf(list1, list2, list3)
    // This cannot fail on an empty collection because lists always holds three entries; the value
    // is only used as the initial capacity.
    val min = lists.minOf { it.size }
    val iterators = lists.map { it.iterator() }
    val response = ArrayList<ReturnType>(min)
    // Every iterator is checked before any element is taken, so next() is never called on an
    // exhausted iterator and the loop stops as soon as one list runs out.
    while (iterators.all { it.hasNext() }) {
        // Arguments are evaluated left to right, so each iterator advances exactly once per row
        // and index 0 always feeds the first parameter. The casts target erased type parameters
        // and are not checked at runtime.
        response.add(transform(iterators[0].next() as A,
            iterators[1].next() as B,
            iterators[2].next() as C))
    }
    // An empty input list gives an empty result, and transform is never called.
    return response
}

// A null list yields null values; iteration stops at the end of the shortest non-null list.
fun <A, B, C, ReturnType> zipNullable(list1: List<A>?,
                                      list2: List<B>?,
                                      list3: List<C>?,
                                      transform: (A?, B?, C?) -> ReturnType): List<ReturnType> {
    // A null entry stays in place so that index i keeps matching the i-th parameter of transform.
    val lists = listOf(list1, list2, list3)
    // Null lists are dropped before measuring; minOfOrNull gives null only when no list is left.
    val min = lists.filterNotNull().minOfOrNull { it.size }
    // This guard is needed because with every iterator null the loop condition below could never
    // become false, and the loop would never end.
    if (min == null) throw IllegalArgumentException("All lists are null")
    // A null list maps to a null iterator, which is why the element type is declared nullable.
    val iterators: List<Iterator<Any?>?> = lists.map { it?.iterator() }
    // The capacity comes from the shortest non-null list, for example 2 for [1, 2, 3], null, ["a",
    // "b"].
    val response = ArrayList<ReturnType>(min)
    // Null iterators are ignored by this test, so only the non-null lists decide when to stop.
    // With [1, 2, 3], null, ["a", "b"] the loop yields (1, null, "a") and (2, null, "b"), then
    // stops because the third iterator has no next element.
    while (!iterators.any { (it != null) && !it.hasNext() }) {
        // For a null list the safe call gives null without advancing anything, and casting null to
        // a nullable type parameter always succeeds.
        response.add(transform(iterators[0]?.next() as A?,
            iterators[1]?.next() as B?,
            iterators[2]?.next() as C?))
    }
    // The result holds one entry per row, in the order of the input elements.
    return response
}

/**
 * This takes four lists and follows the same stopping rule; for example, sizes 2, 2, 4 and 3 give
 * 2 results.
 */
fun <A, B, C, D, ReturnType> zip(list1: List<A>,
                                 list2: List<B>,
                                 list3: List<C>,
                                 list4: List<D>,
                                 transform: (A, B, C, D) -> ReturnType): List<ReturnType> {
    val lists = listOf(list1, list2, list3, list4)
    // Only the initial capacity comes from here; the row count itself comes from the loop
    // condition.
    val min = lists.minOf { it.size }
    val iterators = lists.map { it.iterator() }
    val response = ArrayList<ReturnType>(min)
    // The loop ends on the first list to run out, whichever position it has.
    while (iterators.all { it.hasNext() }) {
        // Iterator index 3 feeds the fourth transform parameter, so the order of lists must match
        // the order of the transform arguments.
        response.add(transform(iterators[0].next() as A,
            iterators[1].next() as B,
            iterators[2].next() as C,
            iterators[3].next() as D))
    }
    return response
}

/**
 * Any of the four lists may be null, as long as at least one is not. For example, [1, 2], ["x",
 * "y", "z"], null, null gives (1, "x", null, null) and (2, "y", null, null).
 */
fun <A, B, C, D, ReturnType> zipNullable(list1: List<A>?,
                                         list2: List<B>?,
                                         list3: List<C>?,
                                         list4: List<D>?,
                                         transform: (A?, B?, C?, D?) -> ReturnType): List<ReturnType> {
    val lists = listOf(list1, list2, list3, list4)
    val min = lists.filterNotNull().minOfOrNull { it.size }
    // If all four lists are null, the call fails here before any iterator is created.
    if (min == null) throw IllegalArgumentException("All lists are null")
    // Iterators are created once, before the loop, and each is advanced by exactly one element per
    // row.
    val iterators: List<Iterator<Any?>?> = lists.map { it?.iterator() }
    val response = ArrayList<ReturnType>(min)
    // The loop continues until some non-null iterator reports no next element.
    while (!iterators.any { (it != null) && !it.hasNext() }) {
        response.add(transform(iterators[0]?.next() as A?,
            iterators[1]?.next() as B?,
            iterators[2]?.next() as C?,
            iterators[3]?.next() as D?))
    }
    // An empty non-null list gives an empty result, even if the other lists are longer.
    return response
}

/**
 * With five lists the length is still decided by the shortest; for example, sizes 4, 1, 4, 4, 4
 * give a single row.
 */
fun <A, B, C, D, E, ReturnType> zip(list1: List<A>,
                                    list2: List<B>,
                                    list3: List<C>,
                                    list4: List<D>,
                                    list5: List<E>,
                                    transform: (A, B, C, D, E) -> ReturnType): List<ReturnType> {
    val lists = listOf(list1, list2, list3, list4, list5)
    // This does not throw, because lists always has five entries.
    val min = lists.minOf { it.size }
    val iterators = lists.map { it.iterator() }
    val response = ArrayList<ReturnType>(min)
    // All five iterators must have an element before any of them is read, so no element is taken
    // from a list that runs past the shortest.
    while (iterators.all { it.hasNext() }) {
        // Index 4 feeds the fifth parameter, E.
        response.add(transform(iterators[0].next() as A,
            iterators[1].next() as B,
            iterators[2].next() as C,
            iterators[3].next() as D,
            iterators[4].next() as E))
    }
    // The returned list has as many entries as the shortest input list.
    return response
}

/**
 * This works like the three- and four-list nullable forms, with five slots; a null list
 * contributes null to every row.
 */
fun <A, B, C, D, E, ReturnType> zipNullable(list1: List<A>?,
                                            list2: List<B>?,
                                            list3: List<C>?,
                                            list4: List<D>?,
                                            list5: List<E>?,
                                            transform: (A?, B?, C?, D?, E?) -> ReturnType): List<ReturnType> {
    val lists = listOf(list1, list2, list3, list4, list5)
    val min = lists.filterNotNull().minOfOrNull { it.size }
    // The call is rejected only when all five lists are null; a single non-null list is enough to
    // go on.
    if (min == null) throw IllegalArgumentException("All lists are null")
    val iterators: List<Iterator<Any?>?> = lists.map { it?.iterator() }
    val response = ArrayList<ReturnType>(min)
    // For example, with null, [7], null, [8, 9], null the loop runs once and yields (null, 7,
    // null, 8, null), because the second list is then exhausted.
    while (!iterators.any { (it != null) && !it.hasNext() }) {
        // The safe calls are evaluated left to right, so the five slots are filled in parameter
        // order.
        response.add(transform(iterators[0]?.next() as A?,
            iterators[1]?.next() as B?,
            iterators[2]?.next() as C?,
            iterators[3]?.next() as D?,
            iterators[4]?.next() as E?))
    }
    return response
}

/**
 * This is the six-list form, and it builds its rows with its own iterators in the same way as the
 * smaller zip forms.
 */
fun <A, B, C, D, E, F, ReturnType> zip(list1: List<A>,
                                 list2: List<B>,
                                 list3: List<C>,
                                 list4: List<D>,
                                 list5: List<E>,
                 list6: List<F>,
                 transform: (A, B, C, D, E, F) -> ReturnType): List<ReturnType> {
    val lists = listOf(list1, list2, list3, list4, list5, list6)
    // The lists are non-null, so their sizes can be read directly.
    val min = lists.minOf { it.size }
    val iterators = lists.map { it.iterator() }
    val response = ArrayList<ReturnType>(min)
    // Each round needs all six iterators to have an element.
    while (iterators.all { it.hasNext() }) {
        // Iterator index 5 feeds the sixth parameter, F.
        response.add(transform(iterators[0].next() as A,
            iterators[1].next() as B,
            iterators[2].next() as C,
            iterators[3].next() as D,
            iterators[4].next() as E,
            iterators[5].next() as F))
    }
    return response
}

/**
 * From six lists upward, the nullable form keeps no iterators of its own and asks MultiIterator
 * for elements by position.
 */
fun <A, B, C, D, E, F, ReturnType> zipNullable(list1: List<A>?,
                                         list2: List<B>?,
                                         list3: List<C>?,
                                         list4: List<D>?,
                                         list5: List<E>?,
                                         list6: List<F>?,
                                         transform: (A?, B?, C?, D?, E?, F?) -> ReturnType): List<ReturnType> {
    // The lists are handed over in parameter order, and nextAt below is called with the matching
    // index for each parameter.
    val p = MultiIterator(list1, list2, list3, list4, list5, list6)
    // p.size only sets the initial capacity of the result; the rows themselves are counted by the
    // loop.
    val response = ArrayList<ReturnType>(p.size)
    // Each round calls nextAt once for every index from 0 to 5, and the loop ends when allHaveNext
    // returns false.
    while (p.allHaveNext()) {
        // The casts target nullable type parameters, so a null value passes, and they are not
        // checked at runtime.
        response.add(transform(p.nextAt(0) as A?,
            p.nextAt(1) as B?,
            p.nextAt(2) as C?,
            p.nextAt(3) as D?,
            p.nextAt(4) as E?,
            p.nextAt(5) as F?))
    }
    // Rows appear in the order the loop produced them.
    return response
}

/**
 * This seven-list zip reads all seven lists in lockstep; for example, sizes 5, 5, 5, 5, 5, 5, 0
 * give an empty list.
 */
fun <A, B, C, D, E, F, G, ReturnType> zip(list1: List<A>,
                                 list2: List<B>,
                                 list3: List<C>,
                                 list4: List<D>,
                                 list5: List<E>,
                                 list6: List<F>,
                                 list7: List<G>,
                                 transform: (A, B, C, D, E, F, G) -> ReturnType): List<ReturnType> {
    val lists = listOf(list1, list2, list3, list4, list5, list6, list7)
    val min = lists.minOf { it.size }
    val iterators = lists.map { it.iterator() }
    val response = ArrayList<ReturnType>(min)
    // A single empty list makes this condition false straight away.
    while (iterators.all { it.hasNext() }) {
        // Index 6 feeds the seventh parameter, G.
        response.add(transform(iterators[0].next() as A,
            iterators[1].next() as B,
            iterators[2].next() as C,
            iterators[3].next() as D,
            iterators[4].next() as E,
            iterators[5].next() as F,
            iterators[6].next() as G))
    }
    return response
}

/**
 * This seven-list nullable form also steps through MultiIterator.
 */
fun <A, B, C, D, E, F, G, ReturnType> zipNullable(list1: List<A>?,
                                         list2: List<B>?,
                                         list3: List<C>?,
                                         list4: List<D>?,
                                         list5: List<E>?,
                                         list6: List<F>?,
                                         list7: List<G>?,
                                         transform: (A?, B?, C?, D?, E?, F?, G?) -> ReturnType): List<ReturnType> {
    // The seven lists are passed in parameter order, so index 6 below belongs to list7.
    val p = MultiIterator(list1, list2, list3, list4, list5, list6, list7)
    val response = ArrayList<ReturnType>(p.size)
    // allHaveNext is tested before each row, and nextAt is then called for indexes 0 to 6.
    while (p.allHaveNext()) {
        response.add(transform(p.nextAt(0) as A?,
            p.nextAt(1) as B?,
            p.nextAt(2) as C?,
            p.nextAt(3) as D?,
            p.nextAt(4) as E?,
            p.nextAt(5) as F?,
            p.nextAt(6) as G?))
    }
    return response
}

/**
 * This eight-list zip yields as many rows as its shortest list has elements.
 */
fun <A, B, C, D, E, F, G, H, ReturnType> zip(list1: List<A>,
                                 list2: List<B>,
                                 list3: List<C>,
                                 list4: List<D>,
                                 list5: List<E>,
                                 list6: List<F>,
                                 list7: List<G>,
                                 list8: List<H>,
                                 transform: (A, B, C, D, E, F, G, H) -> ReturnType): List<ReturnType> {
    val lists = listOf(list1, list2, list3, list4, list5, list6, list7, list8)
    val min = lists.minOf { it.size }
    val iterators = lists.map { it.iterator() }
    val response = ArrayList<ReturnType>(min)
    // No element is taken until all eight iterators report another element.
    while (iterators.all { it.hasNext() }) {
        // Index 7 feeds the eighth parameter, H.
        response.add(transform(iterators[0].next() as A,
            iterators[1].next() as B,
            iterators[2].next() as C,
            iterators[3].next() as D,
            iterators[4].next() as E,
            iterators[5].next() as F,
            iterators[6].next() as G,
            iterators[7].next() as H))
    }
    return response
}

/**
 * This eight-list nullable form reads elements through nextAt with indexes 0 to 7.
 */
fun <A, B, C, D, E, F, G, H, ReturnType> zipNullable(list1: List<A>?,
                                         list2: List<B>?,
                                         list3: List<C>?,
                                         list4: List<D>?,
                                         list5: List<E>?,
                                         list6: List<F>?,
                                         list7: List<G>?,
                                         list8: List<H>?,
                                         transform: (A?, B?, C?, D?, E?, F?, G?, H?) -> ReturnType): List<ReturnType> {
    val p = MultiIterator(list1, list2, list3, list4, list5, list6, list7, list8)
    // The capacity comes from p.size; the number of rows from the loop.
    val response = ArrayList<ReturnType>(p.size)
    // Each round reads exactly one element per index, in parameter order.
    while (p.allHaveNext()) {
        response.add(transform(p.nextAt(0) as A?,
            p.nextAt(1) as B?,
            p.nextAt(2) as C?,
            p.nextAt(3) as D?,
            p.nextAt(4) as E?,
            p.nextAt(5) as F?,
            p.nextAt(6) as G?,
            p.nextAt(7) as H?))
    }
    return response
}

/**
 * This nine-list zip uses the same lockstep walk; for example, nine lists of size 3 give 3 rows.
 */
fun <A, B, C, D, E, F, G, H, I, ReturnType> zip(list1: List<A>,
                                 list2: List<B>,
                                 list3: List<C>,
                                 list4: List<D>,
                                 list5: List<E>,
                                 list6: List<F>,
                                 list7: List<G>,
                                 list8: List<H>,
                                 list9: List<I>,
                                 transform: (A, B, C, D, E, F, G, H, I) -> ReturnType): List<ReturnType> {
    val lists = listOf(list1, list2, list3, list4, list5, list6, list7, list8, list9)
    val min = lists.minOf { it.size }
    val iterators = lists.map { it.iterator() }
    val response = ArrayList<ReturnType>(min)
    // Every one of the nine iterators must have an element before a row is built.
    while (iterators.all { it.hasNext() }) {
        // Index 8 feeds the ninth parameter, I.
        response.add(transform(iterators[0].next() as A,
            iterators[1].next() as B,
            iterators[2].next() as C,
            iterators[3].next() as D,
            iterators[4].next() as E,
            iterators[5].next() as F,
            iterators[6].next() as G,
            iterators[7].next() as H,
            iterators[8].next() as I))
    }
    return response
}

/**
 * This nine-list nullable form hands the stepping to MultiIterator.
 */
fun <A, B, C, D, E, F, G, H, I, ReturnType> zipNullable(list1: List<A>?,
                                         list2: List<B>?,
                                         list3: List<C>?,
                                         list4: List<D>?,
                                         list5: List<E>?,
                                         list6: List<F>?,
                                         list7: List<G>?,
                                         list8: List<H>?,
                                         list9: List<I>?,
                                         transform: (A?, B?, C?, D?, E?, F?, G?, H?, I?) -> ReturnType): List<ReturnType> {
    // list9 is passed last, so it is read with nextAt(8).
    val p = MultiIterator(list1, list2, list3, list4, list5, list6, list7, list8, list9)
    val response = ArrayList<ReturnType>(p.size)
    // The loop continues only while allHaveNext holds for the combined iterator.
    while (p.allHaveNext()) {
        response.add(transform(p.nextAt(0) as A?,
            p.nextAt(1) as B?,
            p.nextAt(2) as C?,
            p.nextAt(3) as D?,
            p.nextAt(4) as E?,
            p.nextAt(5) as F?,
            p.nextAt(6) as G?,
            p.nextAt(7) as H?,
            p.nextAt(8) as I?))
    }
    return response
}

/**
 * This ten-list zip stops at the shortest of its ten lists.
 */
fun <A, B, C, D, E, F, G, H, I, J, ReturnType> zip(list1: List<A>,
                                 list2: List<B>,
                                 list3: List<C>,
                                 list4: List<D>,
                                 list5: List<E>,
                                 list6: List<F>,
                                 list7: List<G>,
                                 list8: List<H>,
                                 list9: List<I>,
                                 list10: List<J>,
                                 transform: (A, B, C, D, E, F, G, H, I, J) -> ReturnType): List<ReturnType> {
    val lists = listOf(list1, list2, list3, list4, list5, list6, list7, list8, list9, list10)
    val min = lists.minOf { it.size }
    val iterators = lists.map { it.iterator() }
    val response = ArrayList<ReturnType>(min)
    // The check covers all ten iterators before any of them advances.
    while (iterators.all { it.hasNext() }) {
        // Index 9 feeds the tenth parameter, J.
        response.add(transform(iterators[0].next() as A,
            iterators[1].next() as B,
            iterators[2].next() as C,
            iterators[3].next() as D,
            iterators[4].next() as E,
            iterators[5].next() as F,
            iterators[6].next() as G,
            iterators[7].next() as H,
            iterators[8].next() as I,
            iterators[9].next() as J))
    }
    return response
}

/**
 * This ten-list nullable form reads slots 0 to 9 through nextAt in each round.
 */
fun <A, B, C, D, E, F, G, H, I, J, ReturnType> zipNullable(list1: List<A>?,
                                         list2: List<B>?,
                                         list3: List<C>?,
                                         list4: List<D>?,
                                         list5: List<E>?,
                                         list6: List<F>?,
                                         list7: List<G>?,
                                         list8: List<H>?,
                                         list9: List<I>?,
                                         list10: List<J>?,
                                         transform: (A?, B?, C?, D?, E?, F?, G?, H?, I?, J?) -> ReturnType): List<ReturnType> {
    // The order of the lists here fixes which transform parameter each nextAt index fills.
    val p = MultiIterator(list1, list2, list3, list4, list5, list6, list7, list8, list9, list10)
    val response = ArrayList<ReturnType>(p.size)
    // Each round calls nextAt exactly ten times, once per list.
    while (p.allHaveNext()) {
        response.add(transform(p.nextAt(0) as A?,
            p.nextAt(1) as B?,
            p.nextAt(2) as C?,
            p.nextAt(3) as D?,
            p.nextAt(4) as E?,
            p.nextAt(5) as F?,
            p.nextAt(6) as G?,
            p.nextAt(7) as H?,
            p.nextAt(8) as I?,
            p.nextAt(9) as J?))
    }
    return response
}

/**
 * This eleven-list zip truncates to its shortest list; for example, if list11 has 1 element and
 * all others have 9, one row is returned.
 */
fun <A, B, C, D, E, F, G, H, I, J, K, ReturnType> zip(list1: List<A>,
                                 list2: List<B>,
                                 list3: List<C>,
                                 list4: List<D>,
                                 list5: List<E>,
                                 list6: List<F>,
                                 list7: List<G>,
                                 list8: List<H>,
                                 list9: List<I>,
                                 list10: List<J>,
                                 list11: List<K>,
                                 transform: (A, B, C, D, E, F, G, H, I, J, K) -> ReturnType): List<ReturnType> {
    val lists = listOf(list1, list2, list3, list4, list5, list6, list7, list8, list9, list10, list11)
    val min = lists.minOf { it.size }
    val iterators = lists.map { it.iterator() }
    val response = ArrayList<ReturnType>(min)
    // The loop cannot read past the shortest list, because all eleven iterators are tested first.
    while (iterators.all { it.hasNext() }) {
        // Index 10 feeds the eleventh parameter, K.
        response.add(transform(iterators[0].next() as A,
            iterators[1].next() as B,
            iterators[2].next() as C,
            iterators[3].next() as D,
            iterators[4].next() as E,
            iterators[5].next() as F,
            iterators[6].next() as G,
            iterators[7].next() as H,
            iterators[8].next() as I,
            iterators[9].next() as J,
            iterators[10].next() as K))
    }
    return response
}

/**
 * This eleven-list nullable form reads slots 0 to 10 through MultiIterator.
 */
fun <A, B, C, D, E, F, G, H, I, J, K, ReturnType> zipNullable(list1: List<A>?,
                                         list2: List<B>?,
                                         list3: List<C>?,
                                         list4: List<D>?,
                                         list5: List<E>?,
                                         list6: List<F>?,
                                         list7: List<G>?,
                                         list8: List<H>?,
                                         list9: List<I>?,
                                         list10: List<J>?,
                                         list11: List<K>?,
                                         transform: (A?, B?, C?, D?, E?, F?, G?, H?, I?, J?, K?) -> ReturnType): List<ReturnType> {
    // The lists go in parameter order, so nextAt(10) corresponds to list11.
    val p = MultiIterator(list1, list2, list3, list4, list5, list6, list7, list8, list9, list10, list11)
    val response = ArrayList<ReturnType>(p.size)
    // The loop runs while allHaveNext returns true and calls nextAt once per index in each round.
    while (p.allHaveNext()) {
        response.add(transform(p.nextAt(0) as A?,
            p.nextAt(1) as B?,
            p.nextAt(2) as C?,
            p.nextAt(3) as D?,
            p.nextAt(4) as E?,
            p.nextAt(5) as F?,
            p.nextAt(6) as G?,
            p.nextAt(7) as H?,
            p.nextAt(8) as I?,
            p.nextAt(9) as J?,
            p.nextAt(10) as K?))
    }
    return response
}

/**
 * This twelve-list zip is the largest form; its length is the size of the shortest of the twelve
 * lists.
 */
fun <A, B, C, D, E, F, G, H, I, J, K, L, ReturnType> zip(list1: List<A>,
                                 list2: List<B>,
                                 list3: List<C>,
                                 list4: List<D>,
                                 list5: List<E>,
                                 list6: List<F>,
                                 list7: List<G>,
                                 list8: List<H>,
                                 list9: List<I>,
                                 list10: List<J>,
                                 list11: List<K>,
                                 list12: List<L>,
                                 transform: (A, B, C, D, E, F, G, H, I, J, K, L) -> ReturnType): List<ReturnType> {
    val lists = listOf(list1, list2, list3, list4, list5, list6, list7, list8, list9, list10, list11, list12)
    val min = lists.minOf { it.size }
    val iterators = lists.map { it.iterator() }
    val response = ArrayList<ReturnType>(min)
    // A row is built only when all twelve iterators have an element.
    while (iterators.all { it.hasNext() }) {
        // Index 11 feeds the twelfth parameter, L.
        response.add(transform(iterators[0].next() as A,
            iterators[1].next() as B,
            iterators[2].next() as C,
            iterators[3].next() as D,
            iterators[4].next() as E,
            iterators[5].next() as F,
            iterators[6].next() as G,
            iterators[7].next() as H,
            iterators[8].next() as I,
            iterators[9].next() as J,
            iterators[10].next() as K,
            iterators[11].next() as L))
    }
    return response
}

/**
 * This twelve-list nullable form reads slots 0 to 11 through MultiIterator.
 */
fun <A, B, C, D, E, F, G, H, I, J, K, L, ReturnType> zipNullable(list1: List<A>?,
                                         list2: List<B>?,
                                         list3: List<C>?,
                                         list4: List<D>?,
                                         list5: List<E>?,
                                         list6: List<F>?,
                                         list7: List<G>?,
                                         list8: List<H>?,
                                         list9: List<I>?,
                                         list10: List<J>?,
                                         list11: List<K>?,
                                         list12: List<L>?,
                                         transform: (A?, B?, C?, D?, E?, F?, G?, H?, I?, J?, K?, L?) -> ReturnType): List<ReturnType> {
    // The twelve lists are passed in parameter order, matching the indexes used with nextAt below.
    val p = MultiIterator(list1, list2, list3, list4, list5, list6, list7, list8, list9, list10, list11, list12)
    val response = ArrayList<ReturnType>(p.size)
    // Each round reads one element per index and calls transform once.
    while (p.allHaveNext()) {
        // The casts target nullable type parameters, so null values pass through unchanged.
        response.add(transform(p.nextAt(0) as A?,
            p.nextAt(1) as B?,
            p.nextAt(2) as C?,
            p.nextAt(3) as D?,
            p.nextAt(4) as E?,
            p.nextAt(5) as F?,
            p.nextAt(6) as G?,
            p.nextAt(7) as H?,
            p.nextAt(8) as I?,
            p.nextAt(9) as J?,
            p.nextAt(10) as K?,
            p.nextAt(11) as L?))
    }
    // The result has one entry per completed round of the loop.
    return response
}
