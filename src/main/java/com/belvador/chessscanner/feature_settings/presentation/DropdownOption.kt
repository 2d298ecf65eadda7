package com.belvador.chessscanner.feature_settings.presentation

// Generic option for dropdown-like settings

data class DropdownOption<T>(
    val label: String,
    val value: T
)
