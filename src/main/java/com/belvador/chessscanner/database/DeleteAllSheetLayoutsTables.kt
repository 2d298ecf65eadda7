package com.belvador.chessscanner.database

// Emits the tables changed by deleting all sheet layouts.
internal object DeleteAllSheetLayoutsTables : (Function1<String, Unit>) -> Unit {
  override fun invoke(emit: (String) -> Unit) {
    // Only SheetLayoutEntity listeners are told of this deletion.
    emit("SheetLayoutEntity")
  }
}
