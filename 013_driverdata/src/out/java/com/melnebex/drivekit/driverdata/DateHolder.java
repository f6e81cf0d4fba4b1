/*
 * Contract for objects that expose a single Date through getDate.
 */
package com.melnebex.drivekit.driverdata;

import java.util.Date;

public interface DateHolder {

    Date getDate();

}
