/*
 * Declares a suspending source that returns a list of maintenance work entries.
 */
package com.belvador.chessscanner.feature_core.domain.repository

import com.belvador.chessscanner.feature_core.domain.data.MaintenanceWork

interface MaintenanceWorkRepository {
    suspend fun fetchMaintenanceWork(): List<MaintenanceWork>
}
