package com.melnebex.drivekit.driverdata.timeline

import com.melnebex.drivekit.databaseutils.entity.DKWeather

/**
 * Maps an index of the timeline's weather lists to its weather: the index is the weather's value.
 */
internal class WeatherByIndexMapper : (Int) -> DKWeather {

    companion object {
        val instance = WeatherByIndexMapper()
    }

    override fun invoke(index: Int): DKWeather {
        return DKWeather.from(index)
    }
}
