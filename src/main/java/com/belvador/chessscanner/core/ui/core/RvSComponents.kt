/*
 * Shared Compose building blocks for the app's screens: a page header, several kinds of buttons,
 * cards, chips, the page body, dividers, a number stepper, a radio row, a search bar and text
 * fields, all drawn with Material 3 and spaced by MaterialTheme.spacing. They keep no state of
 * their own beyond what Compose remembers per call site. Callers own every shown value and get
 * changes back through lambdas. The icon buttons share the IconButtonSize-to-dp mapping and the
 * ResourceIcon helper, which draws the icon at half the button edge. RvS_LifecycleObserver and
 * RvS_Searchbar tie their work to composition through DisposableEffect, so it starts and stops
 * with the composable or when its key changes.
 */
package com.belvador.chessscanner.core.ui.core

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.belvador.chessscanner.core.IconButtonSize
import com.belvador.chessscanner.core.Resource
import com.belvador.chessscanner.core.ui.theme.ColorPalette
import com.belvador.chessscanner.core.ui.theme.spacing

import kotlinx.coroutines.launch

/**
 * Maps the shared size enum to the button edge length, and the icon inside is drawn at half of it,
 * so MEDIUM gives a 44 dp button with a 22 dp icon. The when is exhaustive, so a new enum value
 * must be added here or the file stops compiling.
 */
private fun IconButtonSize.toDp(): Dp = when (this) {
    IconButtonSize.SMALLER -> 28.dp
    IconButtonSize.SMALL -> 36.dp
    IconButtonSize.MEDIUM -> 44.dp
    IconButtonSize.LARGE -> 56.dp
}

/**
 * Lets callers pass either a vector or a drawable resource alike. Both branches use Icon's default
 * tint, the current content colour, which RvS_RepeatingButton sets itself.
 */
@Composable
private fun ResourceIcon(icon: Resource, modifier: Modifier = Modifier) {
    when (icon) {
        is Resource.ImageVectorResource -> Icon(
            imageVector = icon.imageVector,
            contentDescription = icon.contentDescription,
            modifier = modifier
        )
        is Resource.PainterResource -> Icon(
            painter = painterResource(icon.painter),
            contentDescription = icon.contentDesciption,
            modifier = modifier
        )
    }
}

/**
 * The page header: back arrow (when onBack is set), title and the actions in one row, then the
 * content below it (tabs, search bar). A null title leaves the row to the actions.
 */
@Composable
fun RvS_Header(
    title: String?,
    modifier: Modifier = Modifier,
    onBack: (() -> Unit)? = null,
    appBarWithSearch: Boolean = false,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit = ComposableSingletonsRvSComponentsKt.lambda_1,
) {
    // The background is applied before the padding, so the container colour reaches the edges.
    // With appBarWithSearch only the bottom corners are rounded, to close off a search bar placed
    // in content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                MaterialTheme.colorScheme.primaryContainer,
                if (appBarWithSearch) RoundedCornerShape(bottomStart = 24.dp, bottomEnd = 24.dp)
                else RoundedCornerShape(0.dp)
            )
            .padding(horizontal = MaterialTheme.spacing.small, vertical = MaterialTheme.spacing.smaller)
    ) {
        // Keeps at least 56 dp even with no back button, title or actions, so the header's height
        // does not collapse.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (onBack != null) {
                IconButton(onClick = onBack, modifier = Modifier.testTag("btnBack")) {
                    ComposableSingletonsRvSComponentsKt.lambda_2()
                }
            }
            if (title != null) {
                // weight(1f) gives the title all the space left over and pushes the actions to the
                // right end. Without a title the actions follow the back button directly.
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = MaterialTheme.spacing.small)
                )
            }
            actions()
        }
        // Placed below the row, inside the same coloured and padded column.
        content()
    }
}

/**
 * A plain icon button for the header's actions slot, always tinted with the palette's icon colour
 * instead of the current content colour.
 */
@Composable
fun RvS_HeaderButton(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(imageVector = imageVector, contentDescription = contentDescription, tint = ColorPalette.colorIcons)
    }
}

@Composable
fun RvS_ButtonSecondary(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isUiAnimated: Boolean = false,
    extraContentsMaxWidth: Boolean = false,
) {
    // Has no fixed size, unlike RvS_Button, so its width and height come from the modifier and the
    // text.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        // Without extraContentsMaxWidth a long text is cut to one line.
        Text(text = text, maxLines = if (extraContentsMaxWidth) Int.MAX_VALUE else 1)
    }
}

/**
 * The main action button. proVersion marks an action for subscribers with the paywall badge;
 * onDisabledClick is called for taps while disabled.
 */
@Composable
fun RvS_Button(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isPrimary: Boolean = true,
    proVersion: Boolean = false,
    testTag: String = "",
    colors: ButtonColors? = null,
    onDisabledClick: (() -> Unit)? = null,
) {
    // The modifier gets fillMaxWidth appended, so this button always spans the width it is
    // offered. The Box lets the disabled-tap overlay and the badge stack over the button.
    Box(modifier = modifier.fillMaxWidth()) {
        // Both variants share this full-width, 48 dp shape. The testTag is attached even when it
        // is the default.
        val buttonModifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .testTag(testTag)
        if (isPrimary) {
            Button(
                onClick = onClick,
                enabled = enabled,
                colors = colors ?: ButtonDefaults.buttonColors(),
                modifier = buttonModifier,
            ) { Text(text = text, fontWeight = FontWeight.SemiBold) }
        } else {
            OutlinedButton(
                onClick = onClick,
                enabled = enabled,
                colors = colors ?: ButtonDefaults.outlinedButtonColors(),
                modifier = buttonModifier,
            ) { Text(text = text, fontWeight = FontWeight.SemiBold) }
        }
        // This empty box is declared after the button, so it is drawn on top and covers the Box,
        // which matches the button. Being clickable, it takes the taps that the disabled button
        // ignores. When enabled is true it is not composed at all.
        if (!enabled && onDisabledClick != null) {
            Box(
                Modifier
                    .matchParentSize()
                    .clickable(onClick = onDisabledClick)
            )
        }
        // Drawn last, so the 18 dp badge sits above the button at its top-end corner.
        if (proVersion) {
            ImagePaywall(18.dp, (-4).dp, (-4).dp, Modifier.align(Alignment.TopEnd))
        }
    }
}

/**
 * RvS_Button with its remaining defaults: filled, no subscriber badge, no custom colours and no
 * handler for taps while disabled.
 */
@Composable
fun RvS_PrimaryButton(
    text: String,
    testTag: String = "",
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    RvS_Button(text = text, onClick = onClick, modifier = modifier, enabled = enabled, testTag = testTag)
}

/**
 * A dialog button: filled when isPrimary, a text button otherwise.
 */
@Composable
fun RvS_SmallButton(
    onClick: () -> Unit,
    isPrimary: Boolean = true,
    text: String,
    modifier: Modifier = Modifier,
) {
    // Neither variant sets a size, so the button is as large as its text needs.
    if (isPrimary) {
        Button(onClick = onClick, modifier = modifier) { Text(text) }
    } else {
        TextButton(onClick = onClick, modifier = modifier) { Text(text) }
    }
}

@Composable
fun RvS_SmallContentButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: IconButtonSize = IconButtonSize.MEDIUM,
) {
    // Shows short text in place of an icon, sized like the icon buttons. The text is not scaled
    // down, so it must fit the chosen edge, for example 28 dp for SMALLER.
    FilledIconButton(onClick = onClick, modifier = modifier.size(size.toDp())) {
        Text(text = text, fontWeight = FontWeight.Bold)
    }
}

/**
 * isColored fills the button with the primary colour, isWarning with the error colour; pulsing
 * marks an action for subscribers.
 */
@Composable
fun RvS_IconButton(
    icon: Resource,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: IconButtonSize = IconButtonSize.MEDIUM,
    enabled: Boolean = true,
    isColored: Boolean = true,
    isWarning: Boolean = false,
    pulsing: Boolean = false,
    testTag: String = "",
) {
    // isWarning is checked first, so it wins when isColored is also true. isColored alone keeps
    // the theme's filled colours, and a button with neither flag gets the neutral surface colours.
    val colors = when {
        isWarning -> IconButtonDefaults.filledIconButtonColors(
            containerColor = MaterialTheme.colorScheme.errorContainer,
            contentColor = MaterialTheme.colorScheme.onErrorContainer,
        )
        isColored -> IconButtonDefaults.filledIconButtonColors()
        else -> IconButtonDefaults.filledIconButtonColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainer,
            contentColor = MaterialTheme.colorScheme.onSurface,
        )
    }
    // The caller's modifier goes on the Box, while the size and the test tag go on the button
    // itself, so the badge can overlap the button's corner.
    Box(modifier = modifier) {
        FilledIconButton(
            onClick = onClick,
            enabled = enabled,
            colors = colors,
            modifier = Modifier
                .size(size.toDp())
                .testTag(testTag),
        ) {
            // Half the edge length: 22 dp for MEDIUM, 28 dp for LARGE.
            ResourceIcon(icon, Modifier.size(size.toDp() / 2))
        }
        if (pulsing) {
            ImagePaywall(14.dp, (-4).dp, (-4).dp, Modifier.align(Alignment.TopEnd))
        }
    }
}

/**
 * Repeats onClick while held: the first call at once, then after maxDelayMillis, each delay
 * shorter by half down to minDelayMillis. onClick receives the repeat count of the press.
 */
@Composable
fun RvS_RepeatingButton(
    icon: Resource,
    onClick: (repeatCount: Int) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    size: IconButtonSize = IconButtonSize.MEDIUM,
    isSelected: Boolean = false,
    isColored: Boolean = true,
    maxDelayMillis: Long = 400L,
    minDelayMillis: Long = 50L,
    testTag: String = "",
) {
    // Held as State, so the gesture loop started once in pointerInput reads the newest enabled
    // flag and listener at each repeat without being restarted on recomposition.
    val isEnabled = rememberUpdatedState(enabled)
    val currentClickListener = rememberUpdatedState(onClick)
    // Selection and colour share one test, so a selected button looks the same as a coloured one.
    // Only a button that is neither selected nor coloured gets the surface colours.
    val containerColor = when {
        isSelected || isColored -> MaterialTheme.colorScheme.primary
        else -> MaterialTheme.colorScheme.surfaceContainer
    }
    val contentColor = when {
        isSelected || isColored -> MaterialTheme.colorScheme.onPrimary
        else -> MaterialTheme.colorScheme.onSurface
    }
    // Built from a Box instead of an IconButton because presses are handled by the gesture loop
    // below. A disabled button is only drawn at 40 % alpha here, and its taps are left to the loop
    // through isEnabled.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .size(size.toDp())
            .alpha(if (enabled) 1f else 0.4f)
            .background(containerColor, RoundedCornerShape(50))
            .testTag(testTag)
            .pointerInput(maxDelayMillis, minDelayMillis) {
                // With the default delays and the 0.5 factor, the waits described above run 400,
                // 200 and 100 ms, then stay at 50 ms.
                repeatingClickableGestures(
                    maxDelayMillis = maxDelayMillis,
                    delayDecayFactor = 0.5f,
                    minDelayMillis = minDelayMillis,
                    isEnabled = isEnabled,
                    currentClickListener = currentClickListener,
                )
            }
    ) {
        // The Box supplies no content colour of its own, so the icon's tint is provided here to
        // match the chosen container colour.
        androidx.compose.runtime.CompositionLocalProvider(
            androidx.compose.material3.LocalContentColor provides contentColor
        ) {
            ResourceIcon(icon, Modifier.size(size.toDp() / 2))
        }
    }
}

@Composable
fun RvS_Card(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    contentPadding: PaddingValues = PaddingValues(MaterialTheme.spacing.medium),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    interactionSource: MutableInteractionSource? = null,
    cardModifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // A source supplied by the caller lets outside code observe presses. Otherwise one is
    // remembered for this card.
    val source = interactionSource ?: remember { MutableInteractionSource() }
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
    ) {
        // The click and the ripple sit on the inner column, before its padding, so the whole card
        // surface, padding included, reacts to taps. cardModifier comes first, so it applies
        // outside the click area and the padding.
        Column(
            modifier = cardModifier
                .then(
                    if (onClick != null) Modifier.clickable(
                        interactionSource = source,
                        indication = androidx.compose.material3.ripple(),
                        onClick = BoxModifierClickAction(onClick)
                    ) else Modifier
                )
                .padding(contentPadding),
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            content = content
        )
    }
}

/**
 * A filter chip; with onClick null it only shows its label.
 */
@Composable
fun RvS_Chip(
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    selected: Boolean = false,
    onClick: (() -> Unit)? = null,
    height: Dp = 32.dp,
    label: @Composable RowScope.() -> Unit,
) {
    // When onClick is null an empty lambda is passed, so the chip stays enabled and still shows
    // press feedback but does nothing.
    FilterChip(
        selected = selected,
        onClick = onClick ?: {},
        enabled = true,
        label = { Row(contentModifier, verticalAlignment = Alignment.CenterVertically) { label() } },
        modifier = modifier.height(height),
    )
}

/**
 * The page body below the header, filling the rest of the screen; scrollable by default.
 */
@Composable
fun RvS_Content(
    horizontalPadding: Dp = MaterialTheme.spacing.medium,
    verticalPadding: Dp = MaterialTheme.spacing.small,
    scrollable: Boolean = true,
    scrollState: ScrollState = rememberScrollState(),
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(MaterialTheme.spacing.small),
    content: @Composable ColumnScope.() -> Unit = ComposableSingletonsRvSComponentsKt.lambda_1,
) {
    // The scroll modifier comes before the padding, so the padding scrolls along with the content
    // instead of staying fixed at the edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .then(if (scrollable) Modifier.verticalScroll(scrollState) else Modifier)
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        horizontalAlignment = horizontalAlignment,
        verticalArrangement = verticalArrangement,
        content = content
    )
}

/**
 * When horizontal is false, addVerticalPadd is ignored and a full-height vertical line is drawn
 * instead.
 */
@Composable
fun RvS_Divider(
    horizontal: Boolean = true,
    addVerticalPadd: Boolean = false,
) {
    if (horizontal) {
        HorizontalDivider(
            modifier = if (addVerticalPadd) Modifier.padding(vertical = MaterialTheme.spacing.small) else Modifier
        )
    } else {
        RvS_VerticalDivider()
    }
}

@Composable
fun RvS_VerticalDivider() {
    // Stretches to the full height its parent allows.
    VerticalDivider(modifier = Modifier.fillMaxHeight())
}

/**
 * Shows value between a minus and a plus button; each is disabled at its bound.
 */
@Composable
fun RvS_InputNumber(
    value: Int,
    min: Int,
    max: Int,
    plus: () -> Unit,
    minus: () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // For example, with value 1, min 1 and max 5, only plus is enabled. A value past max, such
        // as 7, leaves only minus enabled. The stepper never changes value itself; the caller's
        // plus and minus must do it.
        IconButton(onClick = minus, enabled = value > min, modifier = Modifier.testTag("btnMinus")) {
            Icon(Icons.Default.Remove, contentDescription = "minus")
        }
        Text(
            text = value.toString(),
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = MaterialTheme.spacing.small)
        )
        IconButton(onClick = plus, enabled = value < max, modifier = Modifier.testTag("btnPlus")) {
            Icon(Icons.Default.Add, contentDescription = "plus")
        }
    }
}

/**
 * Hands every lifecycle event of the current owner to onEvent while composed.
 */
@Composable
fun RvS_LifecycleObserver(onEvent: (Lifecycle.Event) -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val currentOnEvent by rememberUpdatedState(onEvent)
    // Keyed on the owner: when the owner changes, the old observer is removed and a new one is
    // added. A new onEvent alone does not re-register, because the observer reads it through
    // currentOnEvent.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event -> currentOnEvent(event) }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

@Composable
fun RvS_Radio(
    selected: Boolean,
    text: String? = null,
    isSelectable: Boolean = true,
    onClick: () -> Unit,
) {
    // The whole row is the click target, so tapping the text selects as well, and it is announced
    // with the radio button role.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.clickable(enabled = isSelectable, role = Role.RadioButton, onClick = onClick)
    ) {
        // When isSelectable is false, the row click is disabled and the RadioButton gets a null
        // onClick, so no part of the row responds.
        RadioButton(selected = selected, onClick = if (isSelectable) onClick else null)
        if (text != null) {
            Text(text = text, modifier = Modifier.padding(end = MaterialTheme.spacing.small))
        }
    }
}

/**
 * onValueChanged gets every change at once; onSearch runs once typing rests for half a second.
 */
@Composable
fun RvS_Searchbar(
    searchValue: String,
    placeholder: String,
    onValueChanged: (String) -> Unit,
    onSearch: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // A private copy of the text, remembered once from the first searchValue. Only onValueChange
    // updates it, so the debounce follows typing, not outside changes to searchValue.
    val value = remember { mutableStateOf(searchValue) }
    // Read through state, so a wait that is already running calls the newest onSearch.
    val currentOnSearch by rememberUpdatedState(onSearch)
    // Keyed on the typed text, so every change disposes the previous effect, handing its job to
    // DebounceDisposable, and launches a new 500 ms wait. The lambda calls onSearch only for
    // non-empty text.
    DisposableEffect(value.value) {
        val job = scope.launch { debounceJob(500L, value) { if (it.isNotEmpty()) currentOnSearch() } }
        DebounceDisposable(job)
    }
    // The field shows the caller's searchValue, so the caller must store the value it gets from
    // onValueChanged for typing to appear. The keyboard's search key calls onSearch at once,
    // without the wait and even for empty text.
    OutlinedTextField(
        value = searchValue,
        onValueChange = {
            value.value = it
            onValueChanged(it)
        },
        placeholder = { Text(placeholder) },
        leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
        singleLine = true,
        shape = RoundedCornerShape(24.dp),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch() }),
        modifier = Modifier
            .fillMaxWidth()
            .testTag("tfSearch")
    )
}

/**
 * A multi-line text field; maxCharacters cuts longer input and shows the count.
 */
@Composable
fun RvS_TextArea(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    testTag: String = "",
    readOnly: Boolean = false,
    maxCharacters: Int? = null,
    supportingText: String? = null,
) {
    // Input is cut before the caller sees it. With maxCharacters 5, typing x after chess yields
    // chessx, which take(5) turns back into chess. The counter reads value, so it shows the length
    // the caller stored.
    OutlinedTextField(
        value = value,
        onValueChange = { onValueChange(if (maxCharacters != null) it.take(maxCharacters) else it) },
        label = { Text(label) },
        readOnly = readOnly,
        minLines = 3,
        supportingText = if (supportingText != null || maxCharacters != null) {
            {
                // Shown when a supporting text, a limit or both are given. With only a limit, the
                // left part is an empty weighted text that pushes the counter to the right end.
                Row(Modifier.fillMaxWidth()) {
                    Text(supportingText.orEmpty(), Modifier.weight(1f))
                    if (maxCharacters != null) Text("${value.length}/$maxCharacters")
                }
            }
        } else null,
        modifier = modifier
            .fillMaxWidth()
            .testTag(testTag)
    )
}

/**
 * A single-line text field; a non-null error is shown below it and marks the field.
 */
@Composable
fun RvS_TextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    placeHolder: String? = null,
    error: String? = null,
    testTag: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
) {
    // The label, placeholder and supporting slots stay null, not empty, when their strings are
    // null, so the field reserves no room for them.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = label?.let { { Text(it) } },
        placeholder = placeHolder?.let { { Text(it) } },
        isError = error != null,
        supportingText = error?.let { { Text(it) } },
        singleLine = true,
        keyboardOptions = keyboardOptions,
        modifier = modifier.testTag(testTag)
    )
}
