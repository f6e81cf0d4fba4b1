/*
 * Loads queued network tasks from shared preferences using Gson adapters for NetworkTask and
 * NetworkTaskFlag. It keeps only the tasks whose headers, method, url and identifier are all
 * non-null, and it rewrites storage only when at least one task was dropped.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.networking.NetworkTask
import com.melnebex.drivekit.core.networking.NetworkTaskFlag
import com.melnebex.drivekit.core.networking.NetworkTaskFlagTypeAdapter
import com.melnebex.drivekit.core.networking.NetworkTaskTypeAdapter
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

// Drops saved tasks that miss required values and stores the cleaned list back.
fun loadValidNetworkTasks():ArrayList<NetworkTask>{
    // The TypeToken subclass keeps the generic List<NetworkTask> type, which erasure would
    // otherwise lose, so Gson can rebuild the elements.
    val type = object : TypeToken<List<NetworkTask>>() {}.type
    val gson = GsonBuilder()
        .registerTypeAdapter(NetworkTask::class.java, NetworkTaskTypeAdapter())
        .registerTypeAdapter(NetworkTaskFlag::class.java, NetworkTaskFlagTypeAdapter())
        .create()
    val tasks = DriveKitSharedPreferencesUtils.getSerializableList<NetworkTask>(gson, "drivekit-network-tasks", type)
    val validTasks = arrayListOf<NetworkTask>()
    tasks.forEach {
        if (it.headers != null && it.method != null && it.url != null && it.identifier != null){
            validTasks.add(it)
        }
    }
    // For example, 5 loaded tasks with 3 valid gives 2 removed; when all tasks are valid the count
    // is 0 and the stored list is left untouched.
    val numberOfRemovedTasks = tasks.size - validTasks.size
    if (numberOfRemovedTasks != 0) {
        DriveKitLog.e("DriveKit Core", "One error found with saved NetworkTask objects. Remove $numberOfRemovedTasks task(s)")
        val saveGson = GsonBuilder()
            .registerTypeAdapter(NetworkTask::class.java, NetworkTaskTypeAdapter())
            .registerTypeAdapter(NetworkTaskFlag::class.java, NetworkTaskFlagTypeAdapter())
            .create()
        DriveKitSharedPreferencesUtils.setSerializableList(saveGson, "drivekit-network-tasks", validTasks)
    }
    return validTasks
}
