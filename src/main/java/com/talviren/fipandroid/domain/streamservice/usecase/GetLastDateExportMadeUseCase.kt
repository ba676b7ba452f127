/*
 * Returns the last export time text that ExportDomain.setUserConnectionStatus stored in
 * preferences.
 */
package com.talviren.fipandroid.domain.streamservice.usecase

import com.talviren.fipandroid.domain.streamservice.ExportDomain

class GetLastDateExportMadeUseCase(
    private val exportDomain: ExportDomain,
) {

    fun exec(): String? {
        return exportDomain.getLastDateExportMade()
    }
}
