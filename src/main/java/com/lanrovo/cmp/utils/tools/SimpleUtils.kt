package com.lanrovo.cmp.utils.tools

import com.lanrovo.cmp.models.Purpose

object SimpleUtils {
    /** Whether the purpose is among the allowed IAB purpose ids. */
    fun containsPurpose(allowedPurposes: List<Int>, purpose: Purpose): Boolean = purpose.id in allowedPurposes
}
