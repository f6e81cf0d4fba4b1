package com.melnebex.drivekit.networking.utils

import java.io.Serializable

/**
 * The body of a successful call that carries no data of its own.
 */
class OkResponse : Serializable
