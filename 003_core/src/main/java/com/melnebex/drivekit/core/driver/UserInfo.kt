/*
 * Holds a user's first name, last name and pseudo; each nullable.
 */
package com.melnebex.drivekit.core.driver

data class UserInfo(val firstname: String?, val lastname: String?, val pseudo: String?)
