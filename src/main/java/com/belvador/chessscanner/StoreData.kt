/*
 * Keeps the app's user settings in memory as Compose state and writes them back to
 * SharedPreferences. Each setting is read from preferences once, when the object is built, into a
 * state holder that Compose observers can watch. Public update, save and show methods change that
 * state first and then write the same value to preferences, so a later start sees it. Some
 * showcase defaults depend on the stored game count, and notation and board size go through
 * helpers that turn stored strings or ints into model types. A subscription check time is also
 * kept, along with a test that says whether a new check is due.
 */
package com.belvador.chessscanner

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.belvador.chessscanner.domain.model.NotationType
import com.belvador.chessscanner.feature_add_game.domain.data.BoardSize
import com.belvador.chessscanner.feature_core.domain.repository.ProfileRepository
import com.belvador.chessscanner.feature_subscriptions.domain.model.PeriodType
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import timber.log.Timber

/**
 * Holds one state object per setting, each paired with a preference key. Because a state is seeded
 * only in its initializer, a change made to the same preferences outside this class does not show
 * here until a new instance is built.
 */
class StoreData @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val profileRepository: ProfileRepository
) {
    private val keyWasRated = "rate_was_rated"
    /**
     * The stored flag is read once here; updateWasRated is the path that changes both the state
     * and the stored value later.
     */
    private var _wasRated = mutableStateOf(sharedPreferences.getBoolean(keyWasRated, false))
    var wasRated: Boolean
        get() = _wasRated.value
        /**
         * The setter is private, so outside code must go through updateWasRated, which keeps
         * memory and preferences in step.
         */
        private set(value) {
            _wasRated.value = value
        }

    private val keyNeverReminder = "rate_never_reminder"
    private var _neverReminder = mutableStateOf(sharedPreferences.getBoolean(keyNeverReminder, false))
    var neverReminder: Boolean
        get() = _neverReminder.value
        private set(value) {
            _neverReminder.value = value
        }

    private val keyAddedGames = "added_games"
    /**
     * An int state holds the count without boxing. It is declared before the showcase fields, and
     * their defaults read it during construction.
     */
    private val _addedGames = mutableIntStateOf(sharedPreferences.getInt(keyAddedGames, 0))
    var addedGames: Int
        get() = _addedGames.intValue
        private set(value) {
            _addedGames.intValue = value
        }

    private val keyAddedGeneratedGames = "added_generated_games"
    private val _addedGeneratedGames = mutableIntStateOf(sharedPreferences.getInt(keyAddedGeneratedGames, 0))
    var addedGeneratedGames: Int
        get() = _addedGeneratedGames.intValue
        private set(value) {
            _addedGeneratedGames.intValue = value
        }


    private val keyGenerateInfoHelpShown = "generate_info_help_shown"
    private var _generateInfoHelpShownState = mutableStateOf(sharedPreferences.getBoolean(keyGenerateInfoHelpShown, false))
    var generateInfoHelpShown: Boolean
        get() = _generateInfoHelpShownState.value
        private set(value) {
            _generateInfoHelpShownState.value = value
        }

    private val keyLastSelectedTournament = "last_selected_tournament"
    /**
     * -1 is the value when no tournament id has been stored.
     */
    private var _lastSelectedTournamentState = mutableStateOf(sharedPreferences.getLong(keyLastSelectedTournament, -1))
    var lastSelectedTournament: Long
        get() = _lastSelectedTournamentState.value
        private set(value) {
            _lastSelectedTournamentState.value = value
        }

    private val keyLastSelectedRound = "last_selected_round"
    private var _lastSelectedRoundState = mutableStateOf(sharedPreferences.getInt(keyLastSelectedRound, -1))
    var lastSelectedRound: Int
        get() = _lastSelectedRoundState.value
        private set(value) {
            _lastSelectedRoundState.value = value
        }

    private val keyImportNotation = "import_notation"
    /**
     * Kotlin runs property initializers in order of declaration, so keyImportNotation on the line
     * above must stay above this call, or the helper would read a key that is not yet set.
     */
    private var _importNotationState = mutableStateOf(initialImportNotation())
    var importNotation: NotationType
        get() = _importNotationState.value
        private set(value) {
            _importNotationState.value = value
        }

    private val keyNotationInputTypeAutomatic = "notation_input_type_automatic"
    private var _notationInputTypeAutomaticState = mutableStateOf(sharedPreferences.getBoolean(keyNotationInputTypeAutomatic, false))
    var notationInputTypeAutomatic: Boolean
        get() = _notationInputTypeAutomaticState.value
        private set(value) {
            _notationInputTypeAutomaticState.value = value
        }

    private val keyDefaultNotation = "default_notation"
    private val keyDefaultNotationKnight = "default_notation_knight"
    private val keyDefaultNotationBishop = "default_notation_bishop"
    private val keyDefaultNotationRook = "default_notation_rook"
    private val keyDefaultNotationQueen = "default_notation_queen"
    private val keyDefaultNotationKing = "default_notation_king"
    /**
     * initialDefaultNotation reads all six keys above, so they must stay declared before this
     * initializer.
     */
    private var _defaultNotationState = mutableStateOf(initialDefaultNotation())
    var defaultNotation: NotationType
        get() = _defaultNotationState.value
        private set(value) {
            _defaultNotationState.value = value
        }

    private val keySaveSheets = "save_sheets"
    private var _saveSheets = mutableStateOf(sharedPreferences.getBoolean(keySaveSheets, true))
    /**
     * The MutableState itself is exposed, so setting its value from outside changes only memory;
     * saveSheets(Boolean) is the method that also writes the preference. The same holds for the
     * other exposed MutableState fields.
     */
    val saveSheets: MutableState<Boolean> = _saveSheets

    private val keyTournamentInformation = "tournament_information"
    private var _tournamentInformation = mutableStateOf(sharedPreferences.getBoolean(keyTournamentInformation, true))
    val tournamentInformation: MutableState<Boolean> = _tournamentInformation

    private val keyRoundInformation = "round_information"
    private var _roundInformation = mutableStateOf(sharedPreferences.getBoolean(keyRoundInformation, true))
    val roundInformation: MutableState<Boolean> = _roundInformation

    private val keyDateInformation = "date_information"
    private var _dateInformation = mutableStateOf(sharedPreferences.getBoolean(keyDateInformation, true))
    val dateInformation: MutableState<Boolean> = _dateInformation

    private val keySubscribed = "subscribed"
    private var _subscribed = mutableStateOf(sharedPreferences.getBoolean(keySubscribed, false))
    val subscribed: MutableState<Boolean> = _subscribed

    private val keyCurrentPlan = "subscribed_plan"
    private var _currentPlanState = mutableStateOf(sharedPreferences.getInt(keyCurrentPlan, -1))
    var currentPlan: Int
        get() = _currentPlanState.value
        private set(value) {
            _currentPlanState.value = value
        }

    private val keyToken = "subscription_token"
    /**
     * Holds null until a token has been stored with updateSubscriptionToken.
     */
    private var _subscriptionToken = mutableStateOf(sharedPreferences.getString(keyToken, null))
    val subscriptionToken: MutableState<String?> = _subscriptionToken

    private val keyNextSubscriptionCheckTime = "subscribed_next_check"
    /**
     * -1 means no check has been scheduled, and isNextSubscriptionCheck treats that as due.
     */
    private var _nextSubscriptionCheckTime = mutableStateOf(sharedPreferences.getLong(keyNextSubscriptionCheckTime, -1))
    val nextSubscriptionCheckTime: MutableState<Long> = _nextSubscriptionCheckTime

    private val keyShowLayoutHint = "show_layout_hint"
    private var _showLayoutHintState = mutableStateOf(sharedPreferences.getBoolean(keyShowLayoutHint, true))
    var showLayoutHint: Boolean
        get() = _showLayoutHintState.value
        private set(value) {
            _showLayoutHintState.value = value
        }

    private val keyDynamicColors = "dynamic_colors"
    private var _dynamicColors = mutableStateOf(sharedPreferences.getBoolean(keyDynamicColors, false))
    val dynamicColors: MutableState<Boolean> = _dynamicColors

    private val keyShowSheetHint = "show_sheet_hint"
    private var _showSheetHintState = mutableStateOf(sharedPreferences.getBoolean(keyShowSheetHint, true))
    var showSheetHint: Boolean
        get() = _showSheetHintState.value
        private set(value) {
            _showSheetHintState.value = value
        }

    private val keyShowCaseMainView = "showcase_main_view"
    /**
     * The default applies only while the key is absent: with addedGames 0 the main view showcase
     * starts enabled, and with 1 it starts disabled. Once showcaseMainViewShown has stored false,
     * that stored value wins.
     */
    private var _showcaseMainView = mutableStateOf(sharedPreferences.getBoolean(keyShowCaseMainView, addedGames == 0))
    var showcaseMainView: Boolean
        get() = _showcaseMainView.value
        private set(value) {
            _showcaseMainView.value = value
        }

    private val keyShowCaseAddSheet = "showcase_add_sheet"
    /**
     * Enabled by default for up to two added games, for example 2 gives true and 3 gives false.
     */
    private var _showcaseAddSheet = mutableStateOf(sharedPreferences.getBoolean(keyShowCaseAddSheet, addedGames <= 2))
    var showcaseAddSheet: Boolean
        get() = _showcaseAddSheet.value
        private set(value) {
            _showcaseAddSheet.value = value
        }

    private val keyShowCaseGameView = "showcase_game_view"
    private var _showcaseGameView = mutableStateOf(sharedPreferences.getBoolean(keyShowCaseGameView, addedGames <= 2))
    var showcaseGameView: Boolean
        get() = _showcaseGameView.value
        private set(value) {
            _showcaseGameView.value = value
        }

    private val keyShowCaseGenerateInfo = "showcase_generate_info"
    private var _showcaseGenerateInfo = mutableStateOf(sharedPreferences.getBoolean(keyShowCaseGenerateInfo, addedGames == 0))
    var showcaseGenerateInfo: Boolean
        get() = _showcaseGenerateInfo.value
        private set(value) {
            _showcaseGenerateInfo.value = value
        }

    private val keyShowLiveUpdate = "show_live_update"
    private var _showLiveUpdate = mutableStateOf(sharedPreferences.getBoolean(keyShowLiveUpdate, true))
    var showLiveUpdate: Boolean
        get() = _showLiveUpdate.value
        private set(value) {
            _showLiveUpdate.value = value
        }

    private val keyShowMoveSuggestions = "show_move_suggestions"
    private var _showMoveSuggestions = mutableStateOf(sharedPreferences.getBoolean(keyShowMoveSuggestions, true))
    var showMoveSuggestions: Boolean
        get() = _showMoveSuggestions.value
        private set(value) {
            _showMoveSuggestions.value = value
        }

    private val keyShowArrows = "show_arrows"
    private var _showArrows = mutableStateOf(sharedPreferences.getBoolean(keyShowArrows, true))
    var showArrows: Boolean
        get() = _showArrows.value
        private set(value) {
            _showArrows.value = value
        }
    private val keyLiveUpdate = "live_update_enabled"
    private var _liveUpdateEnabled = mutableStateOf(sharedPreferences.getBoolean(keyLiveUpdate, true))
    var liveUpdateEnabled: Boolean
        get() = _liveUpdateEnabled.value
        private set(value) {
            _liveUpdateEnabled.value = value
        }

    private val keyBoardSize = "board_size"
    /**
     * Relies on keyBoardSize being declared on the line above, as getInitialBoardSize reads it
     * during construction.
     */
    private var _boardSizeState = mutableStateOf(getInitialBoardSize())
    var boardSize: BoardSize
        get() = _boardSizeState.value
        private set(value) {
            _boardSizeState.value = value
        }

    /**
     * Every update method follows this order: set the state so observers recompose, then apply().
     * apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    fun updateWasRated(rated: Boolean) {
        wasRated = rated
        sharedPreferences.edit().putBoolean(keyWasRated, rated).apply()
    }

    fun updateNeverReminder(neverRemind: Boolean) {
        neverReminder = neverRemind
        sharedPreferences.edit().putBoolean(keyNeverReminder, neverRemind).apply()
    }

    fun updateAddedGames(games: Int) {
        addedGames = games
        sharedPreferences.edit().putInt(keyAddedGames, games).apply()
    }

    fun updateAddedGeneratedGames(games: Int) {
        addedGeneratedGames = games
        sharedPreferences.edit().putInt(keyAddedGeneratedGames, games).apply()
    }

    /**
     * -1 is the default for an absent key and maps to BoardSize.Unknown. Any other int goes to
     * BoardSize.fromInt, so the value stored by updateBoardSize has to be one that fromInt can
     * read back.
     */
    private fun getInitialBoardSize(): BoardSize {
        val value = sharedPreferences.getInt(keyBoardSize, -1)
        if (value == -1) {
            return BoardSize.Unknown
        }
        return BoardSize.fromInt(value)
    }

    fun updateBoardSize(size: BoardSize) {
        boardSize = size
        // Persists the enum's int value, not its name, so the int mapping in BoardSize must stay
        // stable across releases.
        sharedPreferences.edit().putInt(keyBoardSize, boardSize.value).apply()
    }

    fun updateShowLiveUpdate(show: Boolean) {
        showLiveUpdate = show
        sharedPreferences.edit().putBoolean(keyShowLiveUpdate, showLiveUpdate).apply()
    }

    fun updateShowMoveSuggestions(show: Boolean) {
        showMoveSuggestions = show
        sharedPreferences.edit().putBoolean(keyShowMoveSuggestions, showMoveSuggestions).apply()
    }

    fun updateShowArrows(show: Boolean) {
        showArrows = show
        sharedPreferences.edit().putBoolean(keyShowArrows, showArrows).apply()
    }

    fun updateLiveUpdateEnabled(enabled: Boolean) {
        liveUpdateEnabled = enabled
        sharedPreferences.edit().putBoolean(keyLiveUpdate, liveUpdateEnabled).apply()
    }


    /**
     * These showcase methods only ever set false. No method in this class turns a showcase back
     * on, so once stored, it stays off.
     */
    fun showcaseMainViewShown() {
        showcaseMainView = false
        sharedPreferences.edit().putBoolean(keyShowCaseMainView, showcaseMainView).apply()
    }

    fun showcaseAddSheetShown() {
        showcaseAddSheet = false
        sharedPreferences.edit().putBoolean(keyShowCaseAddSheet, showcaseAddSheet).apply()
    }

    fun showcaseGameViewShown() {
        showcaseGameView = false
        sharedPreferences.edit().putBoolean(keyShowCaseGameView, showcaseGameView).apply()
    }

    fun showcaseGenerateInfoShown() {
        showcaseGenerateInfo = false
        sharedPreferences.edit().putBoolean(keyShowCaseGenerateInfo, showcaseGenerateInfo).apply()
    }

    /**
     * hideSheetHint and showSheetHint store both directions of this hint, unlike the one-way
     * showcase flags.
     */
    fun hideSheetHint() {
        showSheetHint = false
        sharedPreferences.edit().putBoolean(keyShowSheetHint, showSheetHint).apply()
    }

    fun showSheetHint() {
        showSheetHint = true
        sharedPreferences.edit().putBoolean(keyShowSheetHint, showSheetHint).apply()
    }

    fun updateGenerateInfoHelpShown(shown: Boolean) {
        generateInfoHelpShown = shown
        sharedPreferences.edit().putBoolean(keyGenerateInfoHelpShown, shown).apply()
    }

    fun updateLastSelectedTournament(tournamentId: Long) {
        lastSelectedTournament = tournamentId
        sharedPreferences.edit().putLong(keyLastSelectedTournament, tournamentId).apply()
    }

    fun updateLastSelectedRound(round: Int) {
        lastSelectedRound = round
        sharedPreferences.edit().putInt(keyLastSelectedRound, round).apply()
    }

    fun updateNotationInputTypeAutomatic(automatic: Boolean) {
        notationInputTypeAutomatic = automatic
        sharedPreferences.edit().putBoolean(keyNotationInputTypeAutomatic, automatic).apply()
    }

    private fun initialImportNotation() : NotationType {
        // When the key is absent, getString returns the INTERNATIONAL_SHORT name given as the
        // default, so the !! gets a non-null string. fromName then maps the text back to a
        // NotationType.
        val result = sharedPreferences.getString(keyImportNotation, NotationType.INTERNATIONAL_SHORT.name)!!
        return NotationType.fromName(result)
    }

    private fun initialDefaultNotation() : NotationType {
        val notationName = sharedPreferences.getString(keyDefaultNotation, NotationType.UNKNOWN.name)!!
        // A custom notation cannot be rebuilt from its name alone, so it is built from the stored
        // piece letters. For each piece the new key is tried first, then the legacy key, then a
        // one-letter default. For example, a user with neither knight key gets "N". The other
        // constructor arguments are null or an empty list.
        if (notationName == NotationType.NAME_CUSTOM) {
            // Pieces saved by saveDefaultNotation, falling back to the older keys
            return NotationType(
                notationName,
                null,
                emptyList(),
                null,
                null,
                sharedPreferences.getString(keyDefaultNotationKnight, sharedPreferences.getString("notationTypeKnight", "N"))!!,
                sharedPreferences.getString(keyDefaultNotationBishop, sharedPreferences.getString("notationTypeBishop", "B"))!!,
                sharedPreferences.getString(keyDefaultNotationRook, sharedPreferences.getString("notationTypeRook", "R"))!!,
                sharedPreferences.getString(keyDefaultNotationQueen, sharedPreferences.getString("notationTypeQueen", "Q"))!!,
                sharedPreferences.getString(keyDefaultNotationKing, sharedPreferences.getString("notationTypeKing", "K"))!!
            )
        }
        // Any non-custom name, including the UNKNOWN default, is resolved by
        // NotationType.fromName.
        return NotationType.fromName(notationName)
    }

    fun saveShowLayoutHint(show: Boolean) {
        showLayoutHint = show
        sharedPreferences.edit().putBoolean(keyShowLayoutHint, show).apply()
    }

    fun saveImportNotation(notationType: NotationType) {
        importNotation = notationType
        sharedPreferences.edit().putString(keyImportNotation, notationType.name).apply()
    }

    fun saveDefaultNotation(notationType: NotationType) {

        defaultNotation = notationType
        // The name and all five piece letters go into one editor, so they are committed together.
        // The letters are written for every notation but are read back only when the name equals
        // NAME_CUSTOM.
        sharedPreferences.edit().putString(keyDefaultNotation, notationType.name)
            .putString(keyDefaultNotationKnight, notationType.knight)
            .putString(keyDefaultNotationBishop, notationType.bishop)
            .putString(keyDefaultNotationRook, notationType.rook)
            .putString(keyDefaultNotationQueen, notationType.queen)
            .putString(keyDefaultNotationKing, notationType.king)
            .apply()
    }

    fun saveSheets(saveSheets: Boolean) {
        // The boolean settings exposed as MutableState share onUpdate, which does the same
        // state-then-preference write as the update methods above.
        onUpdate(_saveSheets, keySaveSheets, saveSheets)
    }

    fun saveTournamentInformation(tournamentInformation: Boolean) {
        onUpdate(_tournamentInformation, keyTournamentInformation, tournamentInformation)
    }

    fun saveRoundInformation(roundInformation: Boolean) {
        onUpdate(_roundInformation, keyRoundInformation, roundInformation)
    }

    fun saveDateInformation(dateInformation: Boolean) {
        onUpdate(_dateInformation, keyDateInformation, dateInformation)
    }

    fun saveDynamicColors(dynamicColors: Boolean) {
        onUpdate(_dynamicColors, keyDynamicColors, dynamicColors)
    }

    fun updateSubscribed(subscribed: Boolean) {
        onUpdate(_subscribed, keySubscribed, subscribed)
    }

    /**
     * Removes the key rather than writing -1. On the next start, getLong's -1 default gives the
     * same "no check scheduled" state that is set here in memory.
     */
    fun resetNextSubscriptionCheckTime() {
        _nextSubscriptionCheckTime.value = -1
        sharedPreferences.edit().remove(keyNextSubscriptionCheckTime).apply()
    }

    fun updateSubscriptionToken(token: String) {
        _subscriptionToken.value = token
        sharedPreferences.edit().putString(keyToken, token).apply()
    }

    fun updateCurrentPlan(plan: PeriodType) {
        // The plan is stored as the enum ordinal, so reordering PeriodType would change what
        // stored values mean. -1 (the read default) stands for no stored plan.
        currentPlan = plan.ordinal
        sharedPreferences.edit().putInt(keyCurrentPlan, plan.ordinal).apply()
    }

    fun updateNextSubscriptionCheckTime() {
        // Local time now plus 12 hours, turned into epoch milliseconds in the system zone. A
        // device that was just checked therefore stays not-due for about 12 hours.
        _nextSubscriptionCheckTime.value = LocalDateTime.now().plusHours(12).atZone(
            ZoneId.systemDefault()).toInstant().toEpochMilli()
        sharedPreferences.edit().putLong(keyNextSubscriptionCheckTime, _nextSubscriptionCheckTime.value).apply()
    }
    /**
     * A check is due in three cases: none is scheduled (-1), the scheduled time has passed, or it
     * lies more than 24 hours ahead. A normal schedule is never more than 12 hours out, so the
     * last case catches a clock that has moved backwards. For example, a time set 12 hours ahead
     * gives until() = 12, so no check is due. If the clock is then set back two days, until()
     * gives about 60, which is over 24, so the check is due.
     */
    fun isNextSubscriptionCheck() : Boolean {
        // With the -1 sentinel this converts one millisecond before the epoch, a value used only
        // for the log line; the -1 case returns true anyway.
        val nextCheckTime = Instant.ofEpochMilli(_nextSubscriptionCheckTime.value).atZone(ZoneId.systemDefault()).toLocalDateTime()
        Timber.d("Next Check: $nextCheckTime")
        return _nextSubscriptionCheckTime.value == -1L ||
                LocalDateTime.now().isAfter(nextCheckTime) ||
                LocalDateTime.now().until(nextCheckTime, ChronoUnit.HOURS) > 24
    }

    /**
     * Takes the state object and key together so each boolean setting needs only a one-line save
     * method; the state is written before the preference, matching the other updates.
     */
    private fun onUpdate(toUpdate: MutableState<Boolean>, key: String, value: Boolean) {
        toUpdate.value = value
        sharedPreferences.edit().putBoolean(key, value).apply()
    }
}
