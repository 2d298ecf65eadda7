package com.belvador.chessscanner.database

// Emits the tables changed by deleting a tournament.
internal object DeleteTournamentByIdTables : (Function1<String, Unit>) -> Unit {
  override fun invoke(emit: (String) -> Unit) {
    // Game listeners are notified as well as tournament ones.
    emit("GameEntity")
    emit("TournamentEntity")
  }
}
