package com.belvador.chessscanner.database

// Emits the tables changed by deleting all tournaments.
internal object DeleteAllTournamentsTables : (Function1<String, Unit>) -> Unit {
  override fun invoke(emit: (String) -> Unit) {
    // Both game and tournament listeners are notified by this deletion.
    emit("GameEntity")
    emit("TournamentEntity")
  }
}
