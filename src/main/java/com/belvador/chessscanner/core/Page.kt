/*
 * Lists the app's screens as singleton objects, each pairing a display-name string resource with
 * two route strings. treeRoute is shared by the screens of one group, such as every add_game step
 * or the game_selected screens, while route differs for every page. Callers can match on the
 * sealed type exhaustively.
 */
package com.belvador.chessscanner.core

import com.belvador.chessscanner.sharingresources.SharedRes
import dev.icerock.moko.resources.StringResource

/**
 * name is not unique: GameView, GameEditView and QrCodeViewGame all use page_game_view, and both
 * sheet selection pages share one string, so tell pages apart by route.
 */
sealed class Page(
    val name: StringResource,
    val treeRoute: String,
    val route: String

) {


    object MainView : Page(SharedRes.strings.page_main_view, "core", "main_view")

    object AddTournament :
        Page(SharedRes.strings.page_add_tournament, "add_tournament", "add_tournament_screen")

    object TournamentSelected : Page(
        SharedRes.strings.page_tournament_selected,
        "tournament_selected",
        "tournament_selected_screen"
    )

    /**
     * The game_selected group also holds GameDataView, GameEditView, EditMetaData and
     * EditTournament, which are declared further down.
     */
    object GameView :
        Page(SharedRes.strings.page_game_view, "game_selected", "game_view")

    object GameDataView :
        Page(SharedRes.strings.page_game_data_view, "game_selected", "game_data_view")

    object GameEditView :
        Page(SharedRes.strings.page_game_view, "game_selected", "game_edit_view")

    object AddGameGameView :
        Page(SharedRes.strings.page_add_game_game_view, "add_game", "add_game_game_view")

    object AddGameSheetSelection :
        Page(SharedRes.strings.page_add_game_sheet_selection, "add_game", "sheet_selection")

    object AddGameOneStepSelection :
        Page(SharedRes.strings.page_add_game_sheet_selection, "add_game", "one_step_selection")

    object AddGameNotationSelection :
        Page(SharedRes.strings.page_add_game_notation_selection, "add_game", "notation_selection")

    object AddGameGenerateGame :
        Page(SharedRes.strings.page_add_game_generate_game, "add_game", "generate_game")

    object AddGameReview :
        Page(SharedRes.strings.page_add_review, "add_game", "review")

    object AddGameLayoutSettings :
        Page(SharedRes.strings.page_add_game_layout_settings, "add_game", "layout_settings")

    object AddGameWelcomeScreen :
        Page(SharedRes.strings.page_add_game_welcome_screen, "add_game", "welcome_screen")

    object AddGameTournamentSelection :
        Page(SharedRes.strings.page_add_tournament_selection, "add_game", "tournament_selection")

    object AddGameMetaData : Page(SharedRes.strings.page_add_game_metadata, "add_game", "metadata")

    /**
     * QrCodeMetaData, QrCodeViewGame and QrCodeTournamentSelection form the qr_code group; the qr_
     * prefix on their routes keeps them distinct from add_game routes such as metadata and
     * tournament_selection.
     */
    object QrCodeMetaData : Page(SharedRes.strings.page_qr_metadata, "qr_code", "qr_metadata")

    object Subscription : Page(SharedRes.strings.page_subscription, "subscription", "subscription_screen")

    object QrCodeViewGame : Page(SharedRes.strings.page_game_view, "qr_code", "qr_code_view")

    object EditMetaData : Page(SharedRes.strings.page_edit_meta_data, "game_selected", "edit_meta_data")

    object EditTournament : Page(SharedRes.strings.page_edit_tournament, "game_selected", "edit_tournament")

    object QrCodeTournamentSelection : Page(
        SharedRes.strings.page_qr_tournament_selection,
        "qr_code",
        "qr_tournament_selection"
    )


    object Test :
        Page(SharedRes.strings.page_test, "test", "test_screen")
}
