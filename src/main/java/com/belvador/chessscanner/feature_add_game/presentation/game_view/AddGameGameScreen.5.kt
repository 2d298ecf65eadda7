package com.belvador.chessscanner.feature_add_game.presentation.game_view

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.belvador.chessscanner.core.toChessColor
import com.belvador.chessscanner.feature_chess.domain.data.ChessMove
import com.belvador.chessscanner.feature_chess.presentation.ChessView
import com.belvador.chessscanner.feature_chess.presentation.PromotionDialog
import com.belvador.chessscanner.feature_showcase.presentation.ShowcaseScope

// Chess board of the add-game screen together with its promotion dialog.
@Composable
fun ShowcaseScope.ChessBoard(
    viewModel: AddGameGameViewModel,
    promotionMove: ChessMove?,
    modifier: Modifier = Modifier,
    boxModifier: Modifier = Modifier,
    setPromotionMove: (ChessMove?) -> Unit,
) {
    Box(
        modifier = boxModifier,
        contentAlignment = Alignment.TopStart
    ) {
        PromotionDialog(
            showPromotionDialog = viewModel.showPromotionDialog,
            color = viewModel.gameData.colorToMove.toChessColor(),
            afterPromotionSelected = {
                if (promotionMove != null) {
                    // When no move matches the chosen piece, or no promotion move is stored,
                    // nothing is played, but the dialog is still hidden below.
                    viewModel.findPromotionMove(promotionMove, it)?.let {
                        // The board is invalidated only after the animated move has finished.
                        viewModel.doMoveAndUpdateNotation(
                            move = it,
                            animate = true,
                            onDone = { viewModel.invalidate() },
                        )
                    }
                }
                viewModel.hidePromotionDialog()
            },
            modifier = Modifier.align(Alignment.CenterStart)
        )
        // A pawn move onto the last rank is only stored here and the dialog is opened. It is
        // played once a piece is picked in the dialog above.
        ChessView(
            onUpdatePromotionMove = {
                setPromotionMove(it)
                viewModel.showPromotionDialog()
            },
            gameViewData = viewModel.gameData,
            possibleMovesService = viewModel.possibleMovesService,
            chessMoveInputCallback = viewModel::doMoveAndUpdateNotation,
            modifier = modifier,
            chessViewInvalidations = viewModel.chessViewInvalidations,
            loaded = viewModel.loaded,
            rotated = viewModel.rotated,
            showArrows = viewModel.showArrows,
            chessEventFlow = viewModel.chessEventFlow,
            bestEvaluation = viewModel.bestEvaluation,
            animationData = viewModel.animationData,
            invalidate = viewModel::invalidate
        )
    }
}
