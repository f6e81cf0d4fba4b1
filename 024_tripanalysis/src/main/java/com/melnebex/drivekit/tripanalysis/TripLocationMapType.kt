/*
 * Gson type token for deserializing a HashMap from String to TripLocationReference.
 */
package com.melnebex.drivekit.tripanalysis

import com.google.gson.reflect.TypeToken

import java.util.HashMap

internal class TripLocationMapType : TypeToken<HashMap<String, TripLocationReference>>()
