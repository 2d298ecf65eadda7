package com.belvador.chessscanner.util

import com.belvador.chessscanner.domain.model.PlayerData

// Function to sort and distinct the list, placing the most common entries first
fun List<PlayerData>.sortAndDistinct(): List<PlayerData> {
    // Group by name and get the first occurrence for each group
    return this.groupBy { it.name }
        .toList()
        .sortedByDescending { it.second.size } // Sort by the count of each name
        .map { it.second.first() } // Get the first occurrence of each name
}
