/*
 * Subclasses Gson's TypeToken so that the DeleteAccountResponse type is available at runtime.
 */
package com.melnebex.drivekit.core

import com.melnebex.drivekit.core.driver.deletion.DeleteAccountResponse
import com.google.gson.reflect.TypeToken

class DeleteAccountResponseType : TypeToken<DeleteAccountResponse>()
