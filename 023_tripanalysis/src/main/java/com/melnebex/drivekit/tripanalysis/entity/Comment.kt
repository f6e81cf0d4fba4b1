package com.melnebex.drivekit.tripanalysis.entity

import java.io.Serializable

/**
 * Class that wraps comments
 * @property errorCode Error code
 * @property comment Comment
 */
data class Comment(val errorCode: Int, val comment: String): Serializable
