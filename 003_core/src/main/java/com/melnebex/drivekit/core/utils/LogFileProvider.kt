/*
 * Empty FileProvider subclass that behaves exactly like androidx FileProvider under its own class
 * name.
 */
package com.melnebex.drivekit.core.utils

import androidx.core.content.FileProvider

class LogFileProvider : FileProvider()
