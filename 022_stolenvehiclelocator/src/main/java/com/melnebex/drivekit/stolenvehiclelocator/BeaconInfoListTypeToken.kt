/*
 * Carries the generic List<BeaconInfo> type so Gson can deserialize the buffered beacon list.
 */
package com.melnebex.drivekit.stolenvehiclelocator

import com.melnebex.beaconutils.BeaconInfo
import com.google.gson.reflect.TypeToken

class BeaconInfoListTypeToken : TypeToken<List<BeaconInfo>>()
