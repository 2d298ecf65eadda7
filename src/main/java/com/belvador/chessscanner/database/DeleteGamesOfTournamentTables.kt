package com.belvador.chessscanner.database

// Emits the tables changed by deleting the games of a tournament.
internal object DeleteGamesOfTournamentTables : (Function1<String, Unit>) -> Unit {
  override fun invoke(emit: (String) -> Unit) {
    // Deleting a tournament's games also notifies move and layout listeners.
    emit("GameEntity")
    emit("MoveEntity")
    emit("SheetLayoutEntity")
  }
}
