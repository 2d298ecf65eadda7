/*
 * Holds the one Compose state flag, starting false, that TestScreen sets and clears to show or
 * hide its help drawer.
 */
package com.belvador.chessscanner.feature_debug.presentation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TestViewModel @Inject constructor() : ViewModel() {


    var showModal by mutableStateOf(false)
}
