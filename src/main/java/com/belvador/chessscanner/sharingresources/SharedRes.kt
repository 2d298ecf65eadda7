/*
 * Maps the shared module's Android resource ids to typed moko-resources wrappers, so shared code
 * can refer to colors, drawables and strings by field name instead of by raw R ids. SharedRes
 * nests one object per resource kind, and each object is a ResourceContainer of that kind. Only
 * colors, images and strings have entries; assets, files, fonts and plurals are declared empty.
 * Each field wraps one id from com.belvador.chessscanner.shared.R, and the real color, drawable or
 * text is produced only when a caller resolves the wrapper against an Android context. Every field
 * is an immutable val, so there is no shared mutable state and no required call order.
 */
package com.belvador.chessscanner.sharingresources

import com.belvador.chessscanner.shared.R
import dev.icerock.moko.resources.AssetResource
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FileResource
import dev.icerock.moko.resources.FontResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.PluralsResource
import dev.icerock.moko.resources.ResourceContainer
import dev.icerock.moko.resources.StringResource

/**
 * Acts only as a namespace, so callers reach each wrapper by a path such as
 * SharedRes.strings.cancel. Each nested object is its own class and is initialized on its own, so
 * touching strings builds none of the color or image wrappers. On first access to a nested object,
 * every field declared in that object is constructed at once.
 */
object SharedRes {
    /**
     * Declares no AssetResource entries, so nothing of this kind can be looked up through
     * SharedRes. An asset reachable from shared code would need its own field added here.
     */
    object assets : ResourceContainer<AssetResource>

    /**
     * Each ColorResource keeps only the integer id from R.color, not a color value. The color is
     * read when a caller resolves the wrapper, so any configuration-qualified variants the
     * resource defines are picked by Android at that moment, not fixed here.
     */
    object colors : ResourceContainer<ColorResource> {
        /**
         * The R.color reference is checked at compile time. Deleting or renaming the color in the
         * shared module's resources makes this line fail to build, and renaming the field breaks
         * every caller, so the resource name and the field name have to change together.
         */
        val black = ColorResource(R.color.black)
        val white = ColorResource(R.color.white)
        val background = ColorResource(R.color.background)

        /**
         * These two stand apart from the numbered scales below, so changing either resource value
         * leaves every scale step as it is.
         */
        val card_color = ColorResource(R.color.card_color)
        val icon_color = ColorResource(R.color.icon_color)

        /**
         * A nine-step primary scale with suffixes 10 to 90 in steps of 10. Each step is a separate
         * resource, so a new step needs both a color entry in the shared resources and a matching
         * field here.
         */
        val color_primary_10 = ColorResource(R.color.color_primary_10)
        val color_primary_20 = ColorResource(R.color.color_primary_20)
        val color_primary_30 = ColorResource(R.color.color_primary_30)
        val color_primary_40 = ColorResource(R.color.color_primary_40)
        val color_primary_50 = ColorResource(R.color.color_primary_50)
        val color_primary_60 = ColorResource(R.color.color_primary_60)
        val color_primary_70 = ColorResource(R.color.color_primary_70)
        val color_primary_80 = ColorResource(R.color.color_primary_80)
        val color_primary_90 = ColorResource(R.color.color_primary_90)
        /**
         * Uses the same nine suffixes as the primary scale above. Code that pairs a primary step
         * with a neutral step of the same number finds both present for 10 through 90.
         */
        val color_neutral_10 = ColorResource(R.color.color_neutral_10)
        val color_neutral_20 = ColorResource(R.color.color_neutral_20)
        val color_neutral_30 = ColorResource(R.color.color_neutral_30)
        val color_neutral_40 = ColorResource(R.color.color_neutral_40)
        val color_neutral_50 = ColorResource(R.color.color_neutral_50)
        val color_neutral_60 = ColorResource(R.color.color_neutral_60)
        val color_neutral_70 = ColorResource(R.color.color_neutral_70)
        val color_neutral_80 = ColorResource(R.color.color_neutral_80)
        val color_neutral_90 = ColorResource(R.color.color_neutral_90)
        /**
         * Standalone colors outside the numbered scales. Each maps to its own resource, so editing
         * one value shifts no other entry.
         */
        val color_error = ColorResource(R.color.color_error)
        val color_warn = ColorResource(R.color.color_warn)
        val color_tertiary = ColorResource(R.color.color_tertiary)
        /**
         * There are three numbered header colors, 1 to 3, each an independent resource with no
         * step relation to the scales above.
         */
        val color_header_1 = ColorResource(R.color.color_header_1)
        val color_header_2 = ColorResource(R.color.color_header_2)
        val color_header_3 = ColorResource(R.color.color_header_3)

        /**
         * The six field entries form a grid: dark or light, crossed with plain, selected or
         * highlighted. Adding a further state takes a pair of fields, one for each of dark and
         * light, to keep that grid complete for any code that picks by both properties.
         */
        val color_field_dark = ColorResource(R.color.color_field_dark)
        val color_field_light = ColorResource(R.color.color_field_light)
        val color_field_dark_selected = ColorResource(R.color.color_field_dark_selected)
        val color_field_light_selected = ColorResource(R.color.color_field_light_selected)
        val color_field_dark_highlighted = ColorResource(R.color.color_field_dark_highlighted)
        val color_field_light_highlighted = ColorResource(R.color.color_field_light_highlighted)
        /**
         * There are two numbered border colors. Each is a separate resource, so both need updating
         * if they are meant to change together.
         */
        val color_board_border_1 = ColorResource(R.color.color_board_border_1)
        val color_board_border_2 = ColorResource(R.color.color_board_border_2)

        /**
         * Three unrelated single colors. The card_primary and card_border names sit beside the
         * earlier card_color, but all three are distinct resources.
         */
        val color_yellow = ColorResource(R.color.color_yellow)
        val color_card_primary = ColorResource(R.color.color_card_primary)
        val color_card_border = ColorResource(R.color.color_card_border)

        /**
         * The evaluation background and border are kept as a pair of separate resources. Changing
         * one leaves the other untouched.
         */
        val color_evaluation_background = ColorResource(R.color.color_evaluation_background)
        val color_evaluation_border = ColorResource(R.color.color_evaluation_border)
    }

    /**
     * Declares no FileResource entries, so no raw file is reachable through SharedRes.
     */
    object files : ResourceContainer<FileResource>

    /**
     * Declares no FontResource entries. Any font used by shared code is not supplied through this
     * container.
     */
    object fonts : ResourceContainer<FontResource>

    /**
     * Each ImageResource keeps only the R.drawable id. The drawable, with whatever density or
     * configuration variant Android selects, is loaded only when a caller resolves it. Fields are
     * listed in alphabetical order of their names; nothing depends on that order at runtime, but
     * it is the pattern to keep when inserting a new entry.
     */
    object images : ResourceContainer<ImageResource> {
        /**
         * For every image entry, the field name matches the drawable name exactly, so searching
         * for a drawable name in the shared resources leads straight to its wrapper, and the
         * reverse also holds.
         */
        val add_circle: ImageResource = ImageResource(R.drawable.add_circle)
        val add_circle_outline: ImageResource = ImageResource(R.drawable.add_circle_outline)
        val analyse: ImageResource = ImageResource(R.drawable.analyse)
        val analyse_white: ImageResource = ImageResource(R.drawable.analyse_white)
        /**
         * Each of the six piece names (bishop, king, knight, pawn, queen, rook) has exactly three
         * entries: plain, _black and _small, which makes 18 in all. Code that maps a piece and a
         * variant to an image can rely on all 18 combinations existing. A new variant has to be
         * added for all six pieces to keep that true.
         */
        val bishop: ImageResource = ImageResource(R.drawable.bishop)
        val bishop_black: ImageResource = ImageResource(R.drawable.bishop_black)
        val bishop_small: ImageResource = ImageResource(R.drawable.bishop_small)
        /**
         * This is a single board image, separate from the per-piece drawables. Nothing here
         * combines them, so any composition happens wherever they are resolved.
         */
        val chessboard: ImageResource = ImageResource(R.drawable.chessboard)
        /**
         * Three entries share this prefix, each a separate drawable. The same holds for the two
         * entries further down with the other service-style prefix.
         */
        val chesscom: ImageResource = ImageResource(R.drawable.chesscom)
        val chesscom_black: ImageResource = ImageResource(R.drawable.chesscom_black)
        val chesscom_logo_pawn: ImageResource = ImageResource(R.drawable.chesscom_logo_pawn)
        val full_screen_selection: ImageResource = ImageResource(R.drawable.full_screen_selection)
        val games: ImageResource = ImageResource(R.drawable.games)
        val games_icon: ImageResource = ImageResource(R.drawable.games_icon)
        /**
         * Six numbered help images, help1 to help6, with no help0. Code that indexes them by
         * number must start at 1, so for example index 3 maps to help3.
         */
        val help1: ImageResource = ImageResource(R.drawable.help1)
        val help2: ImageResource = ImageResource(R.drawable.help2)
        val help3: ImageResource = ImageResource(R.drawable.help3)
        val help4: ImageResource = ImageResource(R.drawable.help4)
        val help5: ImageResource = ImageResource(R.drawable.help5)
        val help6: ImageResource = ImageResource(R.drawable.help6)
        /**
         * Five topic images for help screens sit beside the numbered sequence. They carry
         * descriptive suffixes instead of numbers, so they are not part of any 1 to 6 ordering.
         */
        val help_contact: ImageResource = ImageResource(R.drawable.help_contact)
        val help_correct_moves: ImageResource = ImageResource(R.drawable.help_correct_moves)
        val help_insert_moves: ImageResource = ImageResource(R.drawable.help_insert_moves)
        val help_remove_moves: ImageResource = ImageResource(R.drawable.help_remove_moves)
        val help_skip_moves: ImageResource = ImageResource(R.drawable.help_skip_moves)
        /**
         * There are two unrelated single images here. icon_rounded and instagram share nothing but
         * their alphabetical position.
         */
        val icon_rounded: ImageResource = ImageResource(R.drawable.icon_rounded)
        val instagram: ImageResource = ImageResource(R.drawable.instagram)
        val king: ImageResource = ImageResource(R.drawable.king)
        val king_black: ImageResource = ImageResource(R.drawable.king_black)
        val king_small: ImageResource = ImageResource(R.drawable.king_small)
        val knight: ImageResource = ImageResource(R.drawable.knight)
        val knight_black: ImageResource = ImageResource(R.drawable.knight_black)
        val knight_small: ImageResource = ImageResource(R.drawable.knight_small)
        /**
         * The _ios entry is a separate drawable from layout_example. Nothing here chooses between
         * them, so picking one for a platform is up to the code that uses them.
         */
        val layout_example: ImageResource = ImageResource(R.drawable.layout_example)
        val layout_example_ios: ImageResource = ImageResource(R.drawable.layout_example_ios)
        val lichess: ImageResource = ImageResource(R.drawable.lichess)
        val lichess_white: ImageResource = ImageResource(R.drawable.lichess_white)
        val pawn: ImageResource = ImageResource(R.drawable.pawn)
        val pawn_black: ImageResource = ImageResource(R.drawable.pawn_black)
        val pawn_small: ImageResource = ImageResource(R.drawable.pawn_small)
        /**
         * Three pgn_export variants (blue, dark, light) are separate drawables. Choosing one, for
         * example by theme, is not done here.
         */
        val pgn_export_blue: ImageResource = ImageResource(R.drawable.pgn_export_blue)
        val pgn_export_dark: ImageResource = ImageResource(R.drawable.pgn_export_dark)
        val pgn_export_light: ImageResource = ImageResource(R.drawable.pgn_export_light)
        /**
         * pieces is a single drawable, distinct from the 18 per-piece entries above and below it.
         */
        val pieces: ImageResource = ImageResource(R.drawable.pieces)
        val queen: ImageResource = ImageResource(R.drawable.queen)
        val queen_black: ImageResource = ImageResource(R.drawable.queen_black)
        val queen_small: ImageResource = ImageResource(R.drawable.queen_small)
        /**
         * Five entries share the remis prefix: remis, remis_dark, remis_dark_2, remis_dark_3 and
         * remis_single. Each is its own drawable, so replacing the artwork of one does not affect
         * the others.
         */
        val remis: ImageResource = ImageResource(R.drawable.remis)
        val remis_dark: ImageResource = ImageResource(R.drawable.remis_dark)
        val remis_dark_2: ImageResource = ImageResource(R.drawable.remis_dark_2)
        val remis_dark_3: ImageResource = ImageResource(R.drawable.remis_dark_3)
        val remis_single: ImageResource = ImageResource(R.drawable.remis_single)
        val rook: ImageResource = ImageResource(R.drawable.rook)
        val rook_black: ImageResource = ImageResource(R.drawable.rook_black)
        val rook_small: ImageResource = ImageResource(R.drawable.rook_small)
        /**
         * Six sheet entries with different suffixes, each backed by its own drawable. A new sheet
         * variant needs both the drawable and a field here.
         */
        val sheet: ImageResource = ImageResource(R.drawable.sheet)
        val sheet_backside: ImageResource = ImageResource(R.drawable.sheet_backside)
        val sheet_frontside: ImageResource = ImageResource(R.drawable.sheet_frontside)
        val sheet_icon: ImageResource = ImageResource(R.drawable.sheet_icon)
        val sheet_no_shadow: ImageResource = ImageResource(R.drawable.sheet_no_shadow)
        val sheet_no_shadow_dark: ImageResource = ImageResource(R.drawable.sheet_no_shadow_dark)
        /**
         * These are the last image entries. The two tournaments entries, like the two games
         * entries earlier, are separate drawables with and without an _icon suffix.
         */
        val tournaments: ImageResource = ImageResource(R.drawable.tournaments)
        val tournaments_icon: ImageResource = ImageResource(R.drawable.tournaments_icon)
        val twitter: ImageResource = ImageResource(R.drawable.twitter)
    }

    /**
     * Declares no PluralsResource entries, so no count-dependent wording is resolved through this
     * container. Count-based wording in this object comes from separate StringResource entries
     * instead, such as subscription_month and subscription_months.
     */
    object plurals : ResourceContainer<PluralsResource>

    /**
     * Each StringResource keeps only the R.string id. The text is looked up for the active locale
     * when a caller resolves it, so translations live entirely in the resources and nothing here
     * changes per language. With several hundred fields, the first access to any one string
     * constructs all of them. Each is only a small wrapper around an integer.
     */
    object strings : ResourceContainer<StringResource> {
        val app_name = StringResource(R.string.app_name)

        /**
         * The page_ entries are ordinary strings like the rest. They are grouped by prefix only,
         * so adding a page title follows the same two-step pattern of resource plus field.
         */
        val page_main_view = StringResource(R.string.page_main_view)
        val page_game_data_view = StringResource(R.string.page_game_data_view)
        val page_game_view = StringResource(R.string.page_game_view)

        /**
         * The add-game page strings come before the tournament, QR and other page strings, but
         * their order in this object has no runtime effect.
         */
        val page_add_game_welcome_screen = StringResource(R.string.page_add_game_welcome_screen)
        val page_add_game_one_step_selection = StringResource(R.string.page_add_game_one_step_selection)
        val page_add_game_sheet_selection = StringResource(R.string.page_add_game_sheet_selection)
        val page_add_game_layout_settings = StringResource(R.string.page_add_game_layout_settings)
        val page_add_game_notation_selection = StringResource(R.string.page_add_game_notation_selection)
        val page_add_game_game_view = StringResource(R.string.page_add_game_game_view)
        val page_add_game_metadata = StringResource(R.string.page_add_game_metadata)
        val page_add_tournament_selection = StringResource(R.string.page_add_tournament_selection)
        val page_add_review = StringResource(R.string.page_add_review)
        val page_edit_meta_data = StringResource(R.string.page_edit_meta_data)
        val page_edit_tournament = StringResource(R.string.page_edit_tournament)
        val page_add_tournament = StringResource(R.string.page_add_tournament)
        val page_tournament_selected = StringResource(R.string.page_tournament_selected)
        val page_add_game_generate_game = StringResource(R.string.page_add_game_generate_game)
        val page_add_game_generation_result = StringResource(R.string.page_add_game_generation_result)
        val page_qr_metadata = StringResource(R.string.page_qr_metadata)
        val page_qr_tournament_selection = StringResource(R.string.page_qr_tournament_selection)
        val page_video = StringResource(R.string.page_video)
        val page_test = StringResource(R.string.page_test)

        /**
         * From here, general-purpose strings follow without a shared prefix. Names ending in _x
         * differ from their plain counterparts only by being separate resources, for example
         * games_x versus games.
         */
        val games = StringResource(R.string.games)
        val tournaments = StringResource(R.string.tournaments)
        val tournament = StringResource(R.string.tournament)
        val tournament_star = StringResource(R.string.tournament_star)
        val save_game = StringResource(R.string.save_game)
        /**
         * Resolved like any other string, so its value follows whichever localized resource set
         * Android selects for the current configuration.
         */
        val language_code = StringResource(R.string.language_code)
        val save_data = StringResource(R.string.save_data)
        val add_tournament = StringResource(R.string.add_tournament)
        val name_of_the_tournament = StringResource(R.string.name_of_the_tournament)
        val description = StringResource(R.string.description)
        val description_x = StringResource(R.string.description_x)
        val save_selection = StringResource(R.string.save_selection)
        val removed_tournament_with_x_games = StringResource(R.string.removed_tournament_with_x_games)
        val games_x = StringResource(R.string.games_x)
        val save_text = StringResource(R.string.save_text)
        val question_delete_tournament = StringResource(R.string.question_delete_tournament)
        val question_delete_tournament_with_all_x_games = StringResource(R.string.question_delete_tournament_with_all_x_games)
        val delete = StringResource(R.string.delete)
        val cancel = StringResource(R.string.cancel)
        val skip = StringResource(R.string.skip)
        val set_layouts = StringResource(R.string.set_layouts)
        val hint_sheet_selection = StringResource(R.string.hint_sheet_selection)
        val title_scan_sheets = StringResource(R.string.title_scan_sheets)
        val message_invalid_sheet = StringResource(R.string.message_invalid_sheet)
        val select_the_kind_of_notation = StringResource(R.string.select_the_kind_of_notation)
        /**
         * round_x and round_no_colon_x are two distinct resources. Editing the text of one leaves
         * the other as it was, so both need updating for a consistent change.
         */
        val round_x = StringResource(R.string.round_x)
        val round_no_colon_x = StringResource(R.string.round_no_colon_x)
        val x_games = StringResource(R.string.x_games)
        val no_tournaments_yet = StringResource(R.string.no_tournaments_yet)
        val no_games_yet = StringResource(R.string.no_games_yet)
        val search = StringResource(R.string.search)
        val columns = StringResource(R.string.columns)
        val next_step = StringResource(R.string.next_step)
        val moves_per_column = StringResource(R.string.moves_per_column)
        val field_width = StringResource(R.string.field_width)
        val field_height = StringResource(R.string.field_height)
        val column_distance = StringResource(R.string.column_distance)
        /**
         * The step_ entries here (upload_images, moves_creation, game_generation) differ from
         * step_score_sheet, step_game and step_details further down. All six are separate
         * resources.
         */
        val step_upload_images = StringResource(R.string.step_upload_images)
        val step_moves_creation = StringResource(R.string.step_moves_creation)
        val step_game_generation = StringResource(R.string.step_game_generation)
        val skip_game_generation = StringResource(R.string.skip_game_generation)
        val generate_game = StringResource(R.string.generate_game)
        val game = StringResource(R.string.game)
        val view_game = StringResource(R.string.view_game)
        val question_delete_game = StringResource(R.string.question_delete_game)
        val question_delete_game_detailed = StringResource(R.string.question_delete_game_detailed)
        val select_image = StringResource(R.string.select_image)
        val camera_text = StringResource(R.string.camera_text)
        val gallery = StringResource(R.string.gallery)
        /**
         * delete_all_moves and delete_moves_upon are separate resources. So are their refresh_
         * counterparts further down.
         */
        val delete_all_moves = StringResource(R.string.delete_all_moves)
        val delete_moves_upon = StringResource(R.string.delete_moves_upon)
        val tournament_x = StringResource(R.string.tournament_x)
        val date_x = StringResource(R.string.date_x)
        val date = StringResource(R.string.date)
        val result = StringResource(R.string.result)
        val player_black = StringResource(R.string.player_black)
        val elo = StringResource(R.string.elo)
        val player_white = StringResource(R.string.player_white)
        val round = StringResource(R.string.round)
        val game_overview = StringResource(R.string.game_overview)
        val edit_game = StringResource(R.string.edit_game)
        val create_new_tournament = StringResource(R.string.create_new_tournament)
        val or_text = StringResource(R.string.or_text)
        /**
         * These are validation messages. The entries here keep the exact spelling of their
         * R.string names, so the field name must match the resource name character for character.
         */
        val validation_name_required = StringResource(R.string.validation_name_required)
        val validation_invalid_elo = StringResource(R.string.validation_invalid_elo)
        val vaidation_reached_max_length_limit = StringResource(R.string.vaidation_reached_max_length_limit)
        val select_tournament = StringResource(R.string.select_tournament)
        val title_set_layouts = StringResource(R.string.title_set_layouts)
        val hint_set_layouts = StringResource(R.string.hint_set_layouts)
        val title_set_notation = StringResource(R.string.title_set_notation)
        val hint_set_notation = StringResource(R.string.hint_set_notation)
        val title_game_generation = StringResource(R.string.title_game_generation)
        val hint_game_generation = StringResource(R.string.hint_game_generation)
        /**
         * The toast_ prefix groups message strings, but it implies nothing at runtime. Each is a
         * plain StringResource, and the showing code decides how it appears.
         */
        val toast_game_could_not_be_generated = StringResource(R.string.toast_game_could_not_be_generated)
        val toast_sheet_could_not_be_processed = StringResource(R.string.toast_sheet_could_not_be_processed)
        val toast_sheet_fields_not_recognized = StringResource(R.string.toast_sheet_fields_not_recognized)
        val toast_no_moves_detected = StringResource(R.string.toast_no_moves_detected)

        /**
         * A second run of unprefixed strings. set_notation is separate from set_layouts and from
         * the title_ and hint_ entries above.
         */
        val set_notation = StringResource(R.string.set_notation)
        val dialog_remove_sheet = StringResource(R.string.dialog_remove_sheet)
        val remove = StringResource(R.string.remove)
        /**
         * These three toast_ entries join the toast_ group above by prefix only. They sit here in
         * declaration order, which has no runtime effect.
         */
        val toast_unsupported_version = StringResource(R.string.toast_unsupported_version)
        val toast_service_unavailable = StringResource(R.string.toast_service_unavailable)
        val toast_check_your_internet_connection = StringResource(R.string.toast_check_your_internet_connection)
        val game_saved = StringResource(R.string.game_saved)
        val filter_active_games = StringResource(R.string.filter_active_games)
        val filter_active_tournaments = StringResource(R.string.filter_active_tournaments)
        val filter_active = StringResource(R.string.filter_active)
        val tournament_name = StringResource(R.string.tournament_name)
        val game_is_being_generated = StringResource(R.string.game_is_being_generated)
        val step_score_sheet = StringResource(R.string.step_score_sheet)
        val step_game = StringResource(R.string.step_game)
        val step_details = StringResource(R.string.step_details)
        val review = StringResource(R.string.review)
        /**
         * pgn_name_round and pgn_name_rounds are separate resources. Because the plurals container
         * is empty, choosing between them is left to the calling code.
         */
        val pgn_name_round = StringResource(R.string.pgn_name_round)
        val pgn_name_rounds = StringResource(R.string.pgn_name_rounds)
        val refresh_moves_upon = StringResource(R.string.refresh_moves_upon)
        val refresh_all_moves = StringResource(R.string.refresh_all_moves)
        val regenerate = StringResource(R.string.regenerate)
        val discard_game = StringResource(R.string.discard_game)
        val discard = StringResource(R.string.discard)

        /**
         * page_subscription and page_subscription_screen are distinct resources.
         * page_subscriptions, further down, is a third one.
         */
        val page_subscription = StringResource(R.string.page_subscription)
        val page_subscription_screen = StringResource(R.string.page_subscription_screen)
        val premium_yearly = StringResource(R.string.premium_yearly)
        val premium_monthly = StringResource(R.string.premium_monthly)
        val title_game_data = StringResource(R.string.title_game_data)
        val edit = StringResource(R.string.edit)
        val game_sheets = StringResource(R.string.game_sheets)
        val name = StringResource(R.string.name)
        val title_new_tournament = StringResource(R.string.title_new_tournament)
        val load_more_games = StringResource(R.string.load_more_games)
        val choose_mode = StringResource(R.string.choose_mode)
        val choose_mode_text = StringResource(R.string.choose_mode_text)
        val back = StringResource(R.string.back)
        val pgn_export = StringResource(R.string.pgn_export)
        val loading_games = StringResource(R.string.loading_games)
        val pgn_import = StringResource(R.string.pgn_import)
        val importing_games = StringResource(R.string.importing_games)
        val converting_games = StringResource(R.string.converting_games)
        val reading_file = StringResource(R.string.reading_file)
        val slash_max = StringResource(R.string.slash_max)
        val slash_estimation = StringResource(R.string.slash_estimation)
        val add_game = StringResource(R.string.add_game)
        val yes = StringResource(R.string.yes)
        val no = StringResource(R.string.no)
        val show = StringResource(R.string.show)
        /**
         * Eight notation options run from notation_ask_everytime to notation_dutch. A list of
         * options has to name these fields one by one, so a ninth option means a new resource, a
         * new field and a new place in that list.
         */
        val notation_ask_everytime = StringResource(R.string.notation_ask_everytime)
        val notation_international = StringResource(R.string.notation_international)
        val notation_german = StringResource(R.string.notation_german)
        val notation_spanish_italian = StringResource(R.string.notation_spanish_italian)
        val notation_french = StringResource(R.string.notation_french)
        val notation_portuguese = StringResource(R.string.notation_portuguese)
        val notation_czech_slovak = StringResource(R.string.notation_czech_slovak)
        val notation_dutch = StringResource(R.string.notation_dutch)
        val unlimited = StringResource(R.string.unlimited)

        /**
         * The setting_ and section_ prefixes group settings text. Each entry is still a plain,
         * independent string resource.
         */
        val setting_notation = StringResource(R.string.setting_notation)
        val setting_save_sheet_with_game = StringResource(R.string.setting_save_sheet_with_game)
        val setting_max_import_count = StringResource(R.string.setting_max_import_count)
        val setting_tournament_information = StringResource(R.string.setting_tournament_information)
        val setting_round_information = StringResource(R.string.setting_round_information)
        val setting_date_information = StringResource(R.string.setting_date_information)
        val section_other = StringResource(R.string.section_other)
        val section_subscriptions = StringResource(R.string.section_subscriptions)
        val section_add_game = StringResource(R.string.section_add_game)
        val section_export = StringResource(R.string.section_export)
        val section_import = StringResource(R.string.section_import)
        val news = StringResource(R.string.news)
        val privacy_policy = StringResource(R.string.privacy_policy)
        val contact = StringResource(R.string.contact)
        val question_delete_all_games_and_tournaments = StringResource(R.string.question_delete_all_games_and_tournaments)
        val delete_all_games_and_tournaments = StringResource(R.string.delete_all_games_and_tournaments)
        val page_settings = StringResource(R.string.page_settings)
        val page_subscriptions = StringResource(R.string.page_subscriptions)

        /**
         * benefits is the heading entry, and each benefit_ entry is a separate resource. Adding a
         * benefit means adding a resource and a field, nothing more here.
         */
        val benefits = StringResource(R.string.benefits)
        val benefit_pgn_import = StringResource(R.string.benefit_pgn_import)
        val benefit_pgn_export = StringResource(R.string.benefit_pgn_export)
        val benefit_edit_sheet = StringResource(R.string.benefit_edit_sheet)
        val benefit_open_in_lichess_and_chesscom = StringResource(R.string.benefit_open_in_lichess_and_chesscom)

        val benefit_pro_generation = StringResource(R.string.benefit_pro_generation)
        val benefit_scan_second_player = StringResource(R.string.benefit_scan_second_player)

        /**
         * There are three numbered title and text pairs. Only pairs 2 and 3 also have an _ios
         * text, so only those two offer a second text to choose from.
         */
        val subscription_info_1_title = StringResource(R.string.subscription_info_1_title)
        val subscription_info_1_text = StringResource(R.string.subscription_info_1_text)
        val subscription_info_2_title = StringResource(R.string.subscription_info_2_title)
        val subscription_info_2_text = StringResource(R.string.subscription_info_2_text)
        val subscription_info_2_text_ios = StringResource(R.string.subscription_info_2_text_ios)
        val subscription_info_3_title = StringResource(R.string.subscription_info_3_title)
        val subscription_info_3_text = StringResource(R.string.subscription_info_3_text)
        val subscription_info_3_text_ios = StringResource(R.string.subscription_info_3_text_ios)

        val subscribed = StringResource(R.string.subscribed)
        val subscribe_for = StringResource(R.string.subscribe_for)
        val subscribe = StringResource(R.string.subscribe)

        /**
         * The name and description for unassigned games are separate resources. Changing one does
         * not change the other.
         */
        val tournament_name_unassigned_games = StringResource(R.string.tournament_name_unassigned_games)
        val tournament_description_unassigned_games = StringResource(R.string.tournament_description_unassigned_games)

        val unlock_all_features = StringResource(R.string.unlock_all_features)
        val restore_purchases = StringResource(R.string.restore_purchases)

        /**
         * These are four independent strings with no prefix. saved here differs from game_saved
         * above.
         */
        val unsaved_changes = StringResource(R.string.unsaved_changes)
        val save_and_leave = StringResource(R.string.save_and_leave)
        val leave = StringResource(R.string.leave)
        val saved = StringResource(R.string.saved)

        val dynamic_colors = StringResource(R.string.dynamic_colors)
        val toast_app_restart_required = StringResource(R.string.toast_app_restart_required)

        val generate_info_moves = StringResource(R.string.generate_info_moves)
        val generate_info_texts = StringResource(R.string.generate_info_texts)
        val generate_info_close = StringResource(R.string.generate_info_close)

        val all_games_and_tournaments_deleted = StringResource(R.string.all_games_and_tournaments_deleted)
        val games_and_tournaments_could_not_be_deleted = StringResource(R.string.games_and_tournaments_could_not_be_deleted)

        val not_set = StringResource(R.string.not_set)
        val game_deleted = StringResource(R.string.game_deleted)
        val tournament_deleted = StringResource(R.string.tournament_deleted)
        val choose_your_plan = StringResource(R.string.choose_your_plan)
        val x_games_were_imported = StringResource(R.string.x_games_were_imported)

        /**
         * There are seven period words: singular and plural for day, week and month, plus
         * subscription_year. Since plurals is empty, any choice between singular and plural
         * happens in calling code. For example, a count of 1 leads to subscription_month and a
         * count of 3 to subscription_months.
         */
        val subscription_day = StringResource(R.string.subscription_day)
        val subscription_week = StringResource(R.string.subscription_week)
        val subscription_month = StringResource(R.string.subscription_month)
        val subscription_days = StringResource(R.string.subscription_days)
        val subscription_weeks = StringResource(R.string.subscription_weeks)
        val subscription_months = StringResource(R.string.subscription_months)
        val subscription_year = StringResource(R.string.subscription_year)

        val could_not_load_subscriptions = StringResource(R.string.could_not_load_subscriptions)
        val score_sheet_is_loading = StringResource(R.string.score_sheet_is_loading)

        val terms_of_use = StringResource(R.string.terms_of_use)

        /**
         * This is a single error message resource. It is independent of the toast_ and error_
         * entries elsewhere in this object.
         */
        val generation_error_move_numbers = StringResource(R.string.generation_error_move_numbers)

        val label = StringResource(R.string.label)
        val template = StringResource(R.string.template)
        val custom = StringResource(R.string.custom)

        val use_engine_to_support_game_generation = StringResource(R.string.use_engine_to_support_game_generation)
        val increases_the_time_it_takes_to_generate_the_game = StringResource(R.string.increases_the_time_it_takes_to_generate_the_game)

        /**
         * The three qr_code_ strings are independent resources grouped by prefix.
         */
        val qr_code_unsupported_version = StringResource(R.string.qr_code_unsupported_version)
        val qr_code_invalid = StringResource(R.string.qr_code_invalid)
        val qr_code_hint = StringResource(R.string.qr_code_hint)

        val toast_game_added = StringResource(R.string.toast_game_added)

        /**
         * player_1 and player_2 are separate resources, as are the later
         * one_screen_sheets_player_1 and one_screen_sheets_player_2.
         */
        val text_recognition = StringResource(R.string.text_recognition)
        val player_1 = StringResource(R.string.player_1)
        val player_2 = StringResource(R.string.player_2)
        val hint = StringResource(R.string.hint)
        val dialog_example_title = StringResource(R.string.dialog_example_title)
        val dialog_example_text = StringResource(R.string.dialog_example_text)
        val dont_ask_again = StringResource(R.string.dont_ask_again)
        val insert_move_before = StringResource(R.string.insert_move_before)
        val insert_move_after = StringResource(R.string.insert_move_after)
        val skip_move = StringResource(R.string.skip_move)
        val delete_move = StringResource(R.string.delete_move)
        val remove_sheet = StringResource(R.string.remove_sheet)

        // game generation help

        val generate_info_help_title = StringResource(R.string.generate_info_help_title)
        /**
         * Six numbered steps, 1 to 6, sit between the title and the got_it entry. Code that walks
         * them by number has to reference each field, because no step is derived from another.
         */
        val generate_info_help_step_1 = StringResource(R.string.generate_info_help_step_1)
        val generate_info_help_step_2 = StringResource(R.string.generate_info_help_step_2)
        val generate_info_help_step_3 = StringResource(R.string.generate_info_help_step_3)
        val generate_info_help_step_4 = StringResource(R.string.generate_info_help_step_4)
        val generate_info_help_step_5 = StringResource(R.string.generate_info_help_step_5)
        val generate_info_help_step_6 = StringResource(R.string.generate_info_help_step_6)
        val generate_info_help_got_it = StringResource(R.string.generate_info_help_got_it)

        /**
         * The two open_in_ entries here are separate from the menu_open_with_ entries further
         * down. Each set has its own resources.
         */
        val open_in_lichess = StringResource(R.string.open_in_lichess)
        val open_in_chesscom = StringResource(R.string.open_in_chesscom)

        val generate_pgn_title = StringResource(R.string.generate_pgn_title)
        /**
         * The error_ entries and the unexpected-error text are separate resources. A new error
         * text needs its own resource and field.
         */
        val error_request_limit_reached_try_again_in_a_minute = StringResource(R.string.error_request_limit_reached_try_again_in_a_minute)
        val error_link_could_not_be_created = StringResource(R.string.error_link_could_not_be_created)
        val error_no_moves = StringResource(R.string.error_no_moves)
        val an_unexpected_error_occurred = StringResource(R.string.an_unexpected_error_occurred)

        // Rate app dialog

        val rate_app_title = StringResource(R.string.rate_app_title)
        /**
         * The rate-app dialog uses five independent strings: title, text and three action labels.
         */
        val rate_app_text = StringResource(R.string.rate_app_text)
        val rate_app_rate_now = StringResource(R.string.rate_app_rate_now)
        val rate_app_never_reminder = StringResource(R.string.rate_app_never_reminder)
        val rate_app_remind_me_later = StringResource(R.string.rate_app_remind_me_later)

        // One Step scanner

        val one_step_btn_generate = StringResource(R.string.one_step_btn_generate)
        /**
         * The supported-notation strings are a header plus numbered items 1 and 2. They are
         * separate from the one_screen_notation_supported_notations entries further down.
         */
        val one_step_supported_notations = StringResource(R.string.one_step_supported_notations)
        val one_step_supported_notation_1 = StringResource(R.string.one_step_supported_notation_1)
        val one_step_supported_notation_2 = StringResource(R.string.one_step_supported_notation_2)
        val one_step_generate_help_title = StringResource(R.string.one_step_generate_help_title)
        /**
         * The help content interleaves numbered texts and items: text_1 to text_3, item_1, item_2,
         * text_4, text_5, and then a beta text. Each is its own resource, so the reading order
         * lives wherever they are placed on screen.
         */
        val one_step_generate_help_text_1 = StringResource(R.string.one_step_generate_help_text_1)
        val one_step_generate_help_text_2 = StringResource(R.string.one_step_generate_help_text_2)
        val one_step_generate_help_text_3 = StringResource(R.string.one_step_generate_help_text_3)
        val one_step_generate_help_item_1 = StringResource(R.string.one_step_generate_help_item_1)
        val one_step_generate_help_item_2 = StringResource(R.string.one_step_generate_help_item_2)
        val one_step_generate_help_text_4 = StringResource(R.string.one_step_generate_help_text_4)
        val one_step_generate_help_text_5 = StringResource(R.string.one_step_generate_help_text_5)
        val one_step_generate_help_text_beta = StringResource(R.string.one_step_generate_help_text_beta)

        /**
         * The one_screen_ prefix groups this screen's strings. Each is independent, and several
         * mirror earlier entries, such as one_screen_btn_generate beside one_step_btn_generate.
         */
        val one_screen_sheets_player_1 = StringResource(R.string.one_screen_sheets_player_1)
        val one_screen_sheets_player_2 = StringResource(R.string.one_screen_sheets_player_2)
        val one_screen_optional = StringResource(R.string.one_screen_optional)
        val one_screen_move_grid = StringResource(R.string.one_screen_move_grid)
        val one_screen_move_grid_player_2 = StringResource(R.string.one_screen_move_grid_player_2)
        val one_screen_automatic = StringResource(R.string.one_screen_automatic)
        val one_screen_manual = StringResource(R.string.one_screen_manual)
        val one_screen_is_being_processed = StringResource(R.string.one_screen_is_being_processed)
        val one_screen_retry = StringResource(R.string.one_screen_retry)
        /**
         * The hints come in _a and _b halves, and each half is its own resource. A translation has
         * to supply both halves for every hint pair.
         */
        val one_screen_move_grid_hint_move_and_drag_a = StringResource(R.string.one_screen_move_grid_hint_move_and_drag_a)
        val one_screen_move_grid_hint_move_and_drag_b = StringResource(R.string.one_screen_move_grid_hint_move_and_drag_b)
        val one_screen_move_grid_hint_zoom_a = StringResource(R.string.one_screen_move_grid_hint_zoom_a)
        val one_screen_move_grid_hint_zoom_b = StringResource(R.string.one_screen_move_grid_hint_zoom_b)
        val one_screen_remove_sheet_hint_a = StringResource(R.string.one_screen_remove_sheet_hint_a)
        val one_screen_remove_sheet_hint_b = StringResource(R.string.one_screen_remove_sheet_hint_b)
        val one_screen_reset = StringResource(R.string.one_screen_reset)
        val one_screen_apply = StringResource(R.string.one_screen_apply)
        val one_screen_pending_changes = StringResource(R.string.one_screen_pending_changes)
        /**
         * The notation entries for this screen are separate from the notation_ settings options
         * above. Changing an option's wording there does not change these.
         */
        val one_screen_notation = StringResource(R.string.one_screen_notation)
        val one_screen_notation_detect_automatically = StringResource(R.string.one_screen_notation_detect_automatically)
        val one_screen_notation_could_not_be_determined = StringResource(R.string.one_screen_notation_could_not_be_determined)
        val one_screen_notation_detected_notation = StringResource(R.string.one_screen_notation_detected_notation)
        val one_screen_notation_supported_notations = StringResource(R.string.one_screen_notation_supported_notations)
        val one_screen_notation_supported_notations_1 = StringResource(R.string.one_screen_notation_supported_notations_1)
        val one_screen_notation_supported_notations_2 = StringResource(R.string.one_screen_notation_supported_notations_2)
        val one_screen_last_move = StringResource(R.string.one_screen_last_move)
        val one_screen_last_move_hint = StringResource(R.string.one_screen_last_move_hint)
        val one_screen_more_options = StringResource(R.string.one_screen_more_options)
        val one_screen_btn_generate = StringResource(R.string.one_screen_btn_generate)
        val one_screen_skip_generation = StringResource(R.string.one_screen_skip_generation)

        /**
         * The basic and pro sets run in parallel: title, title_2 and text_1 to text_3 each.
         * Keeping the two sets the same shape lets one piece of code render either set.
         */
        val type_basic_title = StringResource(R.string.type_basic_title)
        val type_basic_title_2 = StringResource(R.string.type_basic_title_2)
        val type_basic_text_1 = StringResource(R.string.type_basic_text_1)
        val type_basic_text_2 = StringResource(R.string.type_basic_text_2)
        val type_basic_text_3 = StringResource(R.string.type_basic_text_3)

        val type_pro_title = StringResource(R.string.type_pro_title)
        val type_pro_title_2 = StringResource(R.string.type_pro_title_2)
        val type_pro_text_1 = StringResource(R.string.type_pro_text_1)
        val type_pro_text_2 = StringResource(R.string.type_pro_text_2)
        val type_pro_text_3 = StringResource(R.string.type_pro_text_3)

        val one_screen_replace_sheet = StringResource(R.string.one_screen_replace_sheet)
        val one_screen_other_notation_detected = StringResource(R.string.one_screen_other_notation_detected)

        /**
         * There is a title, four numbered hints from 1 to 4, and a do-not-show-again label. Each
         * is separate from dont_ask_again above.
         */
        val sheet_hint_title = StringResource(R.string.sheet_hint_title)
        val sheet_hint_1 = StringResource(R.string.sheet_hint_1)
        val sheet_hint_2 = StringResource(R.string.sheet_hint_2)
        val sheet_hint_3 = StringResource(R.string.sheet_hint_3)
        val sheet_hint_4 = StringResource(R.string.sheet_hint_4)
        val sheet_hint_do_not_show_again = StringResource(R.string.sheet_hint_do_not_show_again)

        /**
         * The showcase generate_info entries run 1 to 6 with an extra 5b, and game_view runs 1 to
         * 4 with an extra 3b. The b entries are separate resources, so a sequence built from
         * numbers alone would skip them.
         */
        val showcase_first_message = StringResource(R.string.showcase_first_message)
        val showcase_here_gets_your_games_displayed = StringResource(R.string.showcase_here_gets_your_games_displayed)
        val showcase_here_you_can_add_a_new_game = StringResource(R.string.showcase_here_you_can_add_a_new_game)
        val showcase_add_a_score_sheet = StringResource(R.string.showcase_add_a_score_sheet)
        val showcase_generate_info_1 = StringResource(R.string.showcase_generate_info_1)
        val showcase_generate_info_2 = StringResource(R.string.showcase_generate_info_2)
        val showcase_generate_info_3 = StringResource(R.string.showcase_generate_info_3)
        val showcase_generate_info_4 = StringResource(R.string.showcase_generate_info_4)
        val showcase_generate_info_5 = StringResource(R.string.showcase_generate_info_5)
        val showcase_generate_info_5b = StringResource(R.string.showcase_generate_info_5b)
        val showcase_generate_info_6 = StringResource(R.string.showcase_generate_info_6)
        val showcase_game_view_1 = StringResource(R.string.showcase_game_view_1)
        val showcase_game_view_2 = StringResource(R.string.showcase_game_view_2)
        val showcase_game_view_3 = StringResource(R.string.showcase_game_view_3)
        val showcase_game_view_3b = StringResource(R.string.showcase_game_view_3b)
        val showcase_game_view_4 = StringResource(R.string.showcase_game_view_4)

        /**
         * The three live-update strings are separate from menu_view_live_update below.
         */
        val live_update_title = StringResource(R.string.live_update_title)
        val live_update_subtitle = StringResource(R.string.live_update_subtitle)
        val live_update_updating = StringResource(R.string.live_update_updating)

        /**
         * There are four board sizes, from large down to tiny, under a single menu_board_size
         * heading. Adding a size needs a new resource and a new field.
         */
        val menu_rotate_board = StringResource(R.string.menu_rotate_board)
        val menu_board_size = StringResource(R.string.menu_board_size)
        val menu_board_size_large = StringResource(R.string.menu_board_size_large)
        val menu_board_size_medium = StringResource(R.string.menu_board_size_medium)
        val menu_board_size_small = StringResource(R.string.menu_board_size_small)
        val menu_board_size_tiny = StringResource(R.string.menu_board_size_tiny)
        val menu_view = StringResource(R.string.menu_view)
        val menu_view_live_update = StringResource(R.string.menu_view_live_update)
        val menu_view_arrows = StringResource(R.string.menu_view_arrows)
        val menu_view_move_suggestions = StringResource(R.string.menu_view_move_suggestions)
        val menu_open_with = StringResource(R.string.menu_open_with)
        val menu_open_with_premium_required = StringResource(R.string.menu_open_with_premium_required)
        val menu_open_with_lichess = StringResource(R.string.menu_open_with_lichess)
        val menu_open_with_chesscom = StringResource(R.string.menu_open_with_chesscom)

        /**
         * There are six help topics: move_correction, forgotten_moves, crossed_out_moves,
         * remove_moves, full_examples and contact. Each has a _title, _full_title and _text entry,
         * which makes 18 fields, and help_title stands apart. A new topic needs all three strings
         * in every localized resource set, plus three fields here.
         */
        val help_title = StringResource(R.string.help_title)
        val help_move_correction_title = StringResource(R.string.help_move_correction_title)
        val help_move_correction_full_title = StringResource(R.string.help_move_correction_full_title)
        val help_move_correction_text = StringResource(R.string.help_move_correction_text)
        val help_forgotten_moves_title = StringResource(R.string.help_forgotten_moves_title)
        val help_forgotten_moves_full_title = StringResource(R.string.help_forgotten_moves_full_title)
        val help_forgotten_moves_text = StringResource(R.string.help_forgotten_moves_text)
        val help_crossed_out_moves_title = StringResource(R.string.help_crossed_out_moves_title)
        val help_crossed_out_moves_full_title = StringResource(R.string.help_crossed_out_moves_full_title)
        val help_crossed_out_moves_text = StringResource(R.string.help_crossed_out_moves_text)
        val help_remove_moves_title = StringResource(R.string.help_remove_moves_title)
        val help_remove_moves_full_title = StringResource(R.string.help_remove_moves_full_title)
        val help_remove_moves_text = StringResource(R.string.help_remove_moves_text)
        val help_full_examples_title = StringResource(R.string.help_full_examples_title)
        val help_full_examples_full_title = StringResource(R.string.help_full_examples_full_title)
        val help_full_examples_text = StringResource(R.string.help_full_examples_text)
        val help_contact_title = StringResource(R.string.help_contact_title)
        val help_contact_full_title = StringResource(R.string.help_contact_full_title)
        val help_contact_text = StringResource(R.string.help_contact_text)

        /**
         * The contact form labels come first, followed by the sent confirmation and the validation
         * messages. All are independent resources.
         */
        val form_contact_email = StringResource(R.string.form_contact_email)
        val form_contact_name = StringResource(R.string.form_contact_name)
        val form_contact_subject = StringResource(R.string.form_contact_subject)
        val form_contact_message = StringResource(R.string.form_contact_message)
        val form_contact_attach_sheets = StringResource(R.string.form_contact_attach_sheets)
        val form_contact_accept = StringResource(R.string.form_contact_accept)
        val form_contact_accept_sheets = StringResource(R.string.form_contact_accept_sheets)
        val form_contact_message_sent = StringResource(R.string.form_contact_message_sent)
        /**
         * There is one validation message for each input check the form text covers: email
         * missing, email invalid, name, message, subject and message too long.
         */
        val form_contact_please_enter_your_email = StringResource(R.string.form_contact_please_enter_your_email)
        val form_contact_please_enter_a_valid_email = StringResource(R.string.form_contact_please_enter_a_valid_email)
        val form_contact_please_enter_your_name = StringResource(R.string.form_contact_please_enter_your_name)
        val form_contact_please_enter_your_message = StringResource(R.string.form_contact_please_enter_your_message)
        val form_contact_please_enter_a_subject = StringResource(R.string.form_contact_please_enter_a_subject)
        val form_contact_message_too_long = StringResource(R.string.form_contact_message_too_long)

        /**
         * These are five unrelated strings. ok and btn_submit are distinct from the button_ and
         * form_ entries below.
         */
        val btn_submit = StringResource(R.string.btn_submit)
        val ok = StringResource(R.string.ok)
        val enter_manually = StringResource(R.string.enter_manually)
        val unlink = StringResource(R.string.unlink)
        val webapp_connected = StringResource(R.string.webapp_connected)

        /**
         * The suggestion dialog has a title, a current-notation label, text and an action_apply
         * and action_keep pair.
         */
        val dialog_notation_suggestion_title = StringResource(R.string.dialog_notation_suggestion_title)
        val dialog_notation_suggestion_current_notation = StringResource(R.string.dialog_notation_suggestion_current_notation)
        val dialog_notation_suggestion_text = StringResource(R.string.dialog_notation_suggestion_text)
        val dialog_notation_suggestion_action_apply = StringResource(R.string.dialog_notation_suggestion_action_apply)
        val dialog_notation_suggestion_action_keep = StringResource(R.string.dialog_notation_suggestion_action_keep)

        val save_money = StringResource(R.string.save_money)

        /**
         * button_cancel, form_cancel and the plain cancel are three separate resources. Editing
         * one text leaves the other two as they are.
         */
        val button_cancel = StringResource(R.string.button_cancel)
        val button_confirm = StringResource(R.string.button_confirm)
        val button_import = StringResource(R.string.button_import)
        val button_manual = StringResource(R.string.button_manual)

        /**
         * This is a second apply and keep pair under the same dialog prefix. Its resources are
         * distinct from the action_ pair above, so each pair is worded independently.
         */
        val dialog_notation_suggestion_apply_new = StringResource(R.string.dialog_notation_suggestion_apply_new)
        val dialog_notation_suggestion_keep_current = StringResource(R.string.dialog_notation_suggestion_keep_current)

        /**
         * The four form_ labels are independent of the form_contact_ entries above.
         */
        val form_cancel = StringResource(R.string.form_cancel)
        val form_close = StringResource(R.string.form_close)
        val form_submit = StringResource(R.string.form_submit)
        val form_working = StringResource(R.string.form_working)

        /**
         * These two strings are unrelated to each other. The second keeps the exact spelling of
         * its R.string name, which the field must match.
         */
        val home_sheets_warning = StringResource(R.string.home_sheets_warning)
        val layout_susccess_screen_title = StringResource(R.string.layout_susccess_screen_title)

        /**
         * The partie_ entries are four button labels for deleting, inserting at the end, inserting
         * and skipping fields. Each is its own resource.
         */
        val partie_delete_field_button_text = StringResource(R.string.partie_delete_field_button_text)
        val partie_insert_end_button_text = StringResource(R.string.partie_insert_end_button_text)
        val partie_insert_field_button_text = StringResource(R.string.partie_insert_field_button_text)
        val partie_skip_field_button_text = StringResource(R.string.partie_skip_field_button_text)

        val purchase = StringResource(R.string.purchase)

        /**
         * remove_game and remove_game_text are the last entries. They are separate from
         * question_delete_game and game_deleted above.
         */
        val remove_game = StringResource(R.string.remove_game)
        val remove_game_text = StringResource(R.string.remove_game_text)
    }
}
