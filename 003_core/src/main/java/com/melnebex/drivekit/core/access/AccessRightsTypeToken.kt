/*
 * Gson type token for List<AccessType>, used to read cached access rights from preferences.
 */
package com.melnebex.drivekit.core.access

import com.google.gson.reflect.TypeToken

internal class AccessRightsTypeToken : TypeToken<List<AccessType>>()
