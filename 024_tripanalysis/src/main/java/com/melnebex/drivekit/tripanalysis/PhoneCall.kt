/*
 * Holds one phone call seen during a trip. The start time and direction are fixed at construction,
 * and the other details are filled in later. Equality and hashing use only start and callStatus.
 */
package com.melnebex.drivekit.tripanalysis

class PhoneCall(val start: Double, val callStatus: CallDirection) {
    var endTime: Double? = null
    var category: AudioOutputType = AudioOutputType.UNKNOWN
    var number: String? = null
    var contact: String? = null
    var direction: String? = null
    var attempts = 0
    var index: Int = -1


    override fun toString(): String {
        return "PhoneCall(start=$start, callStatus=$callStatus)"
    }

    /**
     * hashCode uses the same two fields as equals, so mutating endTime, number or index never
     * changes a call's hash in a set.
     */
    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + callStatus.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhoneCall) return false

        if (start.compareTo(other.start) != 0) return false
        if (callStatus != other.callStatus) return false

        return true
    }

}
