package com.melnebex.drivekit.driverdata.timeline

// Sums, for each year, the values found at that year's indices.
internal class YearlySumMapper(val indexSetByYearAscending: List<Pair<Any, Set<Int>>>) : Function1<List<Number>, List<Double>> {
    override fun invoke(numberList: List<Number>): List<Double> {
        return indexSetByYearAscending.map {
            it.second.fold(0.0) { sum, index ->
                if (numberList.isEmpty()) {
                    0.0
                } else {
                    sum + numberList[index].toDouble()
                }
            }
        }
    }
}
