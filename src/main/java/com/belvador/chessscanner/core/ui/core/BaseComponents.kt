/*
 * Shared Compose building blocks for the app's screens: a loading spinner, side markers and player
 * rows, subscription badges, tab and card helpers, board image viewers, two score-sheet move
 * lists, a tournament picker and the game metadata form. Every component takes its data as
 * parameters and reports user actions through callbacks. The only state they keep is UI state,
 * such as a card's expanded flag, a list's scroll position or whether the date dialog is open. The
 * move lists scroll themselves whenever currentHalfMove changes, and the metadata form runs its
 * fields through Validation on every recomposition.
 */
package com.belvador.chessscanner.core.ui.core

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabRow
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belvador.chessscanner.core.Validation
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.domain.model.ChessColor
import com.belvador.chessscanner.domain.model.GameResult
import com.belvador.chessscanner.domain.model.PlayerData
import com.belvador.chessscanner.domain.model.TournamentData
import com.belvador.chessscanner.feature_add_game.data.ScoreSheetHalfMove
import com.belvador.chessscanner.sharingresources.SharedRes

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

@Composable
fun LoadingScreen(alignment: Alignment = Alignment.Center) {
    // The spinner fills the whole available area and is placed by alignment. The "loading" tag
    // lets UI tests find it.
    Box(
        contentAlignment = alignment,
        modifier = Modifier
            .fillMaxSize()
            .padding(MaterialTheme.spacing.large)
            .testTag("loading")
    ) {
        CircularProgressIndicator()
    }
}

/**
 * A round marker in the colour of the side: white or black.
 */
@Composable
fun ColorIndicator(color: ChessColor, modifier: Modifier = Modifier) {
    // The fill is white or black, always with a grey 1.dp ring, so a white disc stays visible on a
    // light background and a black one on a dark background.
    Box(
        modifier = modifier
            .size(16.dp)
            .aspectRatio(1f)
            .background(if (color == ChessColor.WHITE) Color.White else Color.Black, CircleShape)
            .border(1.dp, Color.Gray, CircleShape)
    )
}

@Composable
fun PlayerView(player: PlayerData, color: ChessColor, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small)
    ) {
        ColorIndicator(color)
        // Limited to one line, so a long name does not make the row taller.
        Text(text = player.toUiText(), fontWeight = FontWeight.SemiBold, maxLines = 1)
    }
}

@Composable
fun ResultViewer(result: String, modifier: Modifier = Modifier) {
    Text(
        text = result,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium,
        modifier = modifier.testTag("result")
    )
}

/**
 * The progress of the add-game steps, 0 to 1.
 */
@Composable
fun StepIndicator(progress: Float) {
    // Out-of-range values are clamped: 1.4 shows a full bar and -0.2 an empty one.
    LinearProgressIndicator(
        progress = { progress.coerceIn(0f, 1f) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MaterialTheme.spacing.medium)
    )
}

/**
 * The badge that marks a feature for subscribers, offset from the corner of what it marks.
 */
@Composable
fun ImagePaywall(
    size: Dp = 20.dp,
    xOffset: Dp = 0.dp,
    yOffset: Dp = 0.dp,
    modifier: Modifier = Modifier,
) {
    // offset negates xOffset but not yOffset, so a positive xOffset shifts the badge left and a
    // positive yOffset shifts it down.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .offset(x = -xOffset, y = yOffset)
            .size(size)
            .background(MaterialTheme.colorScheme.tertiary, CircleShape)
            .testTag("paywall")
    ) {
        Text(
            text = "PRO",
            color = MaterialTheme.colorScheme.onTertiary,
            fontSize = (size.value * 0.3f).sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * A switch that cannot be turned on without a subscription, with the paywall badge.
 */
@Composable
fun SwitchPaywall() {
    Box {
        // With onCheckedChange null and enabled false, the switch only shows the off state and
        // ignores taps.
        Switch(checked = false, onCheckedChange = null, enabled = false)
        // Both offsets are -6.dp. x becomes +6.dp once ImagePaywall negates it, and y stays -6.dp,
        // so the badge moves 6.dp right and 6.dp up from the switch's top-end corner.
        ImagePaywall(16.dp, (-6).dp, (-6).dp, Modifier.align(Alignment.TopEnd))
    }
}

@Composable
fun <T> TabOptions(
    options: Array<Pair<String, T>>,
    selectedIndex: T,
    lastSelectedIndex: T,
    onSelectedIndexChanged: (T) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A value that is not among the options (such as the settings page) keeps the last one marked.
    val index = options.indexOfFirst { it.second == selectedIndex }
        .takeIf { it >= 0 } ?: options.indexOfFirst { it.second == lastSelectedIndex }.coerceAtLeast(0)
    // Example: with options A, B and C, selectedIndex D and lastSelectedIndex B mark tab 1. If
    // neither value is present, tab 0 is marked.
    TabRow(selectedTabIndex = index, modifier = modifier, containerColor = Color.Transparent) {
        // A tap reports the option's value, not its position. The marked tab only moves when the
        // caller passes that value back as selectedIndex.
        options.forEachIndexed { i, option ->
            Tab(
                selected = i == index,
                onClick = { onSelectedIndexChanged(option.second) },
                text = { Text(option.first) },
                modifier = Modifier.testTag("tab_" + option.first)
            )
        }
    }
}

/**
 * A label on the left, its controls on the right.
 */
@Composable
fun LeftRight(text: String, content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // weight(1f) gives the label all the width the controls leave over, so a long label wraps
        // rather than pushing the controls out of the row.
        Text(text = text, modifier = Modifier.weight(1f))
        content()
    }
}

/**
 * A card with a title and a subtitle; with showIcon a tap shows or hides the subtitle.
 */
@Composable
fun InfoCard(
    title: String,
    subtitle: String,
    fillMaxWidth: Boolean = false,
    showIcon: Boolean = true,
    contentPadding: androidx.compose.foundation.layout.PaddingValues =
        androidx.compose.foundation.layout.PaddingValues(MaterialTheme.spacing.medium),
) {
    // Without the icon the card starts expanded and stays so. With it the card starts collapsed
    // and each tap flips the flag. Because it is remember, not rememberSaveable, the flag resets
    // when the card leaves composition.
    val expanded = remember { mutableStateOf(!showIcon) }
    RvS_Card(
        modifier = if (fillMaxWidth) Modifier.fillMaxWidth() else Modifier,
        onClick = if (showIcon) ({ expanded.value = !expanded.value }) else null,
        contentPadding = contentPadding,
    ) {
        if (showIcon) {
            // The state object itself is handed on, so the tap handler above and InfoCardContent
            // work on the same flag.
            InfoCardContent(this, title, expanded, subtitle).invoke()
        } else {
            // The fixed layout always shows both title and subtitle, as there is no tap to reveal
            // the subtitle.
            Text(text = title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            InfoCardDetails(text = subtitle)
        }
    }
}

@Composable
fun InfoCardDetails(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.bodyMedium,
        modifier = Modifier.padding(top = MaterialTheme.spacing.small)
    )
}

@Composable
fun GameImageViewer(
    bitmap: Bitmap,
    colorToMove: ChessColor,
    isFavorite: Boolean,
    toggleFavorite: () -> Unit,
    testTagBitmap: String,
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        // The board fills the width and is kept square by aspectRatio(1f). The marker and the
        // favourite button are drawn over its bottom-start and top-end corners.
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = "chessboard",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .testTag(testTagBitmap)
        )
        ColorIndicator(colorToMove, Modifier.align(Alignment.BottomStart).padding(MaterialTheme.spacing.smaller))
        IconButton(
            onClick = toggleFavorite,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .testTag("btnFavorite")
        ) {
            // The icon and its description follow isFavorite. The viewer keeps no flag of its own,
            // so the icon changes only once the caller passes the new value after toggleFavorite.
            Icon(
                imageVector = if (isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                contentDescription = if (isFavorite) "favorite" else "not favorite",
                tint = MaterialTheme.colorScheme.primary
            )
        }
    }
}

/**
 * The board image of a saved game; a tap opens it. gameId and the visibility scope name the
 * image for the screen's transitions.
 */
@Composable
fun GameImageViewerV2(
    gameId: Long,
    animatedVisibilityScope: AnimatedVisibilityScope,
    gameImage: Bitmap,
    whiteFirst: ChessColor,
    onGameImageClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        // The test tag includes gameId, so several boards on one screen can be told apart in
        // tests.
        Image(
            bitmap = gameImage.asImageBitmap(),
            contentDescription = "chessboard",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clickable(onClick = onGameImageClick)
                .testTag("chessboardImage_$gameId")
        )
        ColorIndicator(whiteFirst, Modifier.align(Alignment.BottomStart).padding(MaterialTheme.spacing.smaller))
    }
}

/**
 * The moves of a score sheet, one row per full move, scrolled to keep the current move in view.
 */
@Composable
fun SheetViewer(
    halfMoves: List<ScoreSheetHalfMove>,
    currentHalfMove: State<Int>,
    maxSupportedRedoHalfMove: State<Int>,
    setToMove: (Int, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    scrollOffset: Int = 0,
    onScrolled: () -> Unit = {},
    footer: (@Composable () -> Unit)? = null,
) {
    val lazyListState = rememberLazyListState()
    // One row holds two half-moves, rounded up: 5 half-moves make 3 rows, and the last row holds a
    // single move.
    val rows = (halfMoves.size + 1) / 2
    // Keyed on the current half-move and the row count, so it reruns after a move is made or
    // undone and when moves are added or removed.
    LaunchedEffect(currentHalfMove.value, rows) {
        // With an empty sheet, coerceIn(0, rows - 1) would throw because the upper bound would be
        // -1, so nothing scrolls then.
        if (rows > 0) {
            // Half-move 4 lies in row 2. A value past the end, such as 9 with 3 rows, is held to
            // row 2. onScrolled runs only after the animation ends, and is skipped if a newer key
            // cancels the scroll first.
            lazyListState.animateScrollToItem((currentHalfMove.value / 2).coerceIn(0, rows - 1), scrollOffset)
            onScrolled()
        }
    }
    LazyColumn(state = lazyListState, modifier = modifier.then(contentModifier)) {
        items(
            count = rows,
            key = SheetViewerItemKey,
            itemContent = { index ->
                SheetViewerMoveItem(halfMoves, currentHalfMove, maxSupportedRedoHalfMove, setToMove).run { invoke(index) }
            }
        )
        // An empty bold line keeps room below the last move.
        item(content = ComposableSingletonsBaseComponentsKt.lambda_1)
        // The footer, when given, comes after the blank line, so it is always the last item of the
        // list.
        if (footer != null) item { footer() }
    }
}

/**
 * The moves in one line, faded at the ends that can still be scrolled.
 */
@Composable
fun SheetViewerSimple(
    halfMoves: List<ScoreSheetHalfMove>,
    currentHalfMove: State<Int>,
    maxSupportedRedoHalfMove: State<Int>,
    setToMove: (Int, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    val lazyListState = rememberLazyListState()
    // Both fade calculators are built once per list state rather than on each recomposition. They
    // are called inside graphicsLayer below, so their value is read when the layer is drawn.
    val startTransparency = remember(lazyListState) { SheetViewerSimpleStartTransparency(lazyListState) }
    val endTransparency = remember(lazyListState) { SheetViewerSimpleEndTransparency(lazyListState) }
    // Keyed on the half-move count instead of the row count; an empty list skips the scroll.
    LaunchedEffect(currentHalfMove.value, halfMoves.size) {
        if (halfMoves.isNotEmpty()) {
            // A currentHalfMove below 0 counts as 0, and the index is capped at (size - 1) / 2.
            // With 7 half-moves the cap is 3, so half-move 6 and any later value land on item 3.
            lazyListState.animateScrollToItem((currentHalfMove.value.coerceAtLeast(0) / 2).coerceAtMost((halfMoves.size - 1) / 2))
        }
    }
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The arrows are dimmed through the alpha of a graphics layer rather than by passing a new
        // alpha and recomposing the row.
        Text("‹", modifier = Modifier.graphicsLayer { alpha = startTransparency() }, fontWeight = FontWeight.Bold)
        LazyRow(
            state = lazyListState,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            modifier = Modifier.weight(1f),
            content = SheetViewerSimpleRowItems(halfMoves, setToMove, maxSupportedRedoHalfMove.value, currentHalfMove)
        )
        Text("›", modifier = Modifier.graphicsLayer { alpha = endTransparency() }, fontWeight = FontWeight.Bold)
    }
}

/**
 * The list of tournaments to pick one from; the entry with id -1 creates a new tournament with
 * the name and description typed here.
 */
@Composable
fun TournamentSelection(
    isLoading: Boolean,
    tournaments: List<TournamentData>,
    selectedTournament: Long?,
    newTournamentName: String,
    newTournamentDescription: String?,
    onNewTournamentNameChange: (String) -> Unit,
    onNewTournamentDescriptionChange: (String) -> Unit,
    onSelectedTournamentChanged: (Long?) -> Unit,
) {
    val context = LocalContext.current
    Column(verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small)) {
        // A tap anywhere on this card selects the -1 entry, and the fields below appear only while
        // that entry is selected.
        RvS_Card(onClick = { onSelectedTournamentChanged(-1L) }) {
            TournamentSelectionRadioContent(
                selectedTournament,
                TournamentData(-1L, stringResource(SharedRes.strings.create_new_tournament), null, 0),
                onSelectedTournamentChanged
            ).invoke(this)
            if (selectedTournament == -1L) {
                // The name is checked with the third argument always true, whereas EditMetaData's
                // player names pass touched there.
                RvS_TextField(
                    value = newTournamentName,
                    onValueChange = onNewTournamentNameChange,
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(SharedRes.strings.name_of_the_tournament),
                    error = Validation.validateTournamentName(context, newTournamentName, true),
                    testTag = "tfNewTournamentName"
                )
                // orEmpty shows a null description as an empty field.
                RvS_TextArea(
                    value = newTournamentDescription.orEmpty(),
                    onValueChange = onNewTournamentDescriptionChange,
                    label = stringResource(SharedRes.strings.description),
                    testTag = "taNewTournamentDescription"
                )
            }
        }
        // While loading, the spinner replaces only the existing tournaments; the create-new card
        // above stays usable.
        if (isLoading) {
            LoadingScreen()
        } else {
            // Each row reports the id of the tapped TournamentData, and a null entry reports null.
            val item = TournamentSelectionItem(tournaments, { onSelectedTournamentChanged(it?.id) }, selectedTournament)
            val itemKey = TournamentSelectionItemKey({ (it as TournamentData).id }, tournaments)
            // Bounded, as the list sits in the page's scrolling column.
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
                modifier = Modifier.heightIn(max = 1200.dp)
            ) {
                // Rows are keyed by tournament id so they keep their identity when the list
                // changes order. Where itemKey gives null, the position is used instead.
                items(
                    count = tournaments.size,
                    key = { index -> itemKey(index) ?: index },
                    contentType = TournamentSelectionItemContentType(TournamentSelectionNoContentType, tournaments)
                ) { index -> item(this, index) }
            }
        }
    }
}

@Composable
internal fun TournamentSelectionContent(
    selectedTournament: Long?,
    item: TournamentData,
    onSelectedTournamentChanged: (TournamentData?) -> Unit,
) {
    Column {
        // The radio row reports the whole item, which TournamentSelection then narrows to its id.
        TournamentSelectionRadioContent(selectedTournament, item) { onSelectedTournamentChanged(item) }.invoke(this)
        // A null or blank description adds no line, so such an entry shows only its radio row.
        if (!item.description.isNullOrBlank()) {
            Text(
                text = item.description,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.padding(start = 48.dp)
            )
        }
    }
}

/**
 * The metadata form of a game: players with Elo (names suggested from earlier games), result,
 * date, tournament, round and description. touched shows the checks' messages.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditMetaData(
    playerWhiteName: String,
    playerWhiteElo: String,
    playerBlackName: String,
    playerBlackElo: String,
    result: GameResult?,
    date: LocalDate?,
    tournament: TournamentData?,
    round: Int,
    description: String,
    touched: Boolean = true,
    nameSuggestions: List<PlayerData>,
    onPlayerWhiteNameChanged: (String) -> Unit,
    onPlayerWhiteEloChanged: (String) -> Unit,
    onPlayerBlackNameChanged: (String) -> Unit,
    onPlayerBlackEloChanged: (String) -> Unit,
    onChangeResult: (GameResult) -> Unit,
    onChangeDate: (LocalDate) -> Unit,
    onTournamentClick: () -> Unit,
    onIncreaseRound: () -> Unit,
    onDecreaseRound: () -> Unit,
    onDescriptionChanged: (String) -> Unit,
) {
    val context = LocalContext.current
    // rememberSaveable keeps the dialog open across configuration changes such as rotation.
    var showDatePicker by rememberSaveable { mutableStateOf(false) }
    Column(
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small),
        modifier = Modifier.fillMaxWidth()
    ) {
        // Both players share one suggestion list. tag gives each pair of fields distinct test
        // tags, such as tfPlayerWhiteName and tfPlayerBlackElo.
        PlayerInput(
            stringResource(SharedRes.strings.player_white), playerWhiteName, playerWhiteElo, touched, nameSuggestions,
            onPlayerWhiteNameChanged, onPlayerWhiteEloChanged, "White", context
        )
        PlayerInput(
            stringResource(SharedRes.strings.player_black), playerBlackName, playerBlackElo, touched, nameSuggestions,
            onPlayerBlackNameChanged, onPlayerBlackEloChanged, "Black", context
        )
        Text(stringResource(SharedRes.strings.result), fontWeight = FontWeight.SemiBold)
        Row(horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small)) {
            // One chip per GameResult value, in declaration order. Only the one equal to result is
            // marked, and a null result marks none.
            GameResult.entries.forEach { option ->
                RvS_Chip(
                    selected = result == option,
                    onClick = { onChangeResult(option) },
                    modifier = Modifier.testTag("chipResult_" + option.name),
                ) { Text(option.toUiText()) }
            }
        }
        LeftRight(stringResource(SharedRes.strings.date)) {
            // A missing date shows as "-", and a set date prints in ISO form, year-month-day.
            Text(date?.toString() ?: "-", modifier = Modifier.testTag("txtDate"))
            IconButton(onClick = { showDatePicker = true }, modifier = Modifier.testTag("btnDate")) {
                Icon(Icons.Default.DateRange, contentDescription = "date")
            }
        }
        LeftRight(stringResource(SharedRes.strings.tournament)) {
            // The button only reports the tap. The name it shows comes from the tournament
            // parameter, with a prompt when that is null.
            TextButton(onClick = onTournamentClick, modifier = Modifier.testTag("btnTournament")) {
                Text(tournament?.name ?: stringResource(SharedRes.strings.select_tournament))
            }
        }
        LeftRight(stringResource(SharedRes.strings.round)) {
            RvS_InputNumber(round, 1, Int.MAX_VALUE, plus = onIncreaseRound, minus = onDecreaseRound)
        }
        // The description check is shown as supporting text rather than as an error, and it does
        // not depend on touched.
        RvS_TextArea(
            value = description,
            onValueChange = onDescriptionChanged,
            label = stringResource(SharedRes.strings.description),
            supportingText = Validation.validateDescription(context, description),
            testTag = "taDescription"
        )
    }
    if (showDatePicker) {
        // Created inside the if, so each opening of the dialog starts from the current date. The
        // date is turned into midnight UTC in epoch milliseconds, the form the picker works with.
        val state = rememberDatePickerState(
            initialSelectedDateMillis = date?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli()
        )
        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(onClick = {
                    state.selectedDateMillis?.let {
                        // Converting back in UTC as well gives the same day that was picked,
                        // whatever the device's time zone. With no day selected, OK just closes
                        // the dialog.
                        onChangeDate(Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate())
                    }
                    showDatePicker = false
                }) { Text("OK") }
            }
        ) { DatePicker(state = state) }
    }
}

@Composable
private fun PlayerInput(
    label: String,
    name: String,
    elo: String,
    touched: Boolean,
    nameSuggestions: List<PlayerData>,
    onNameChanged: (String) -> Unit,
    onEloChanged: (String) -> Unit,
    tag: String,
    context: android.content.Context,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.small)) {
        // Weights 2f and 1f give the name two thirds of the row and the Elo one third.
        RvS_TextField(
            value = name,
            onValueChange = onNameChanged,
            modifier = Modifier.weight(2f),
            label = label,
            error = Validation.validatePlayerName(context, name, touched),
            testTag = "tfPlayer${tag}Name"
        )
        // The number keyboard only changes the on-screen keys. The value stays a String and is
        // checked by validatePlayerElo.
        RvS_TextField(
            value = elo,
            onValueChange = onEloChanged,
            modifier = Modifier.weight(1f),
            label = stringResource(SharedRes.strings.elo),
            error = Validation.validatePlayerElo(context, elo),
            testTag = "tfPlayer${tag}Elo",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
    }
    // Earlier players whose name starts with what is typed, to take with one tap.
    val suggestions = if (name.isBlank()) emptyList() else nameSuggestions
        .filter { it.name.startsWith(name, ignoreCase = true) && it.name != name }
        .take(3)
    // Example: typing "ab" lists at most three stored names such as "Abc" or "abd", ignoring case.
    // A name exactly equal to the input, case included, is dropped, and nothing is listed while
    // the field is blank.
    suggestions.forEach { player ->
        Text(
            text = player.toUiText(),
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // After a tap the name equals the input, so the suggestions disappear. The Elo
                    // is copied only when the player has one; otherwise the typed Elo stays.
                    onNameChanged(player.name)
                    player.elo?.let { onEloChanged(it.toString()) }
                }
                .padding(MaterialTheme.spacing.small)
        )
    }
}
