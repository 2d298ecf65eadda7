/*
 * A modal bottom sheet collects an email, name, subject and message plus two checkboxes, checks
 * them locally, and passes the values to the caller through onContact. All field values live in
 * remembered local state. The caller does the sending and reports back on contactEventFlow: a
 * success event shows a toast and switches the form into a sent state, where everything is
 * read-only and only a close button remains. Error messages stay hidden until the first press of
 * the send button sets emailTouched. Only a later press can call onContact, and both loading and
 * sent lock every input.
 */
package com.belvador.chessscanner.feature_add_game.presentation.help

import android.util.Patterns
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.RvS_TextArea
import com.belvador.chessscanner.core.ui.theme.spacing
import com.belvador.chessscanner.sharingresources.SharedRes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Bottom-sheet contact form.
 * @param loading Makes the form read-only and disables sending while true.
 * @param onDismiss Dismisses the sheet.
 * @param contactEventFlow Events from sending the message.
 * @param onContact Called with the entered fields when the user sends.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HelpContactDrawer(
    loading: Boolean,
    onDismiss: () -> Unit,
    contactEventFlow: Flow<HelpDrawerViewModel.ContactUiEvent>,
    onContact: (
        email: String,
        name: String,
        subject: String,
        message: String,
        attachTransferSheet: Boolean,
    ) -> Unit
) {
    // skipPartiallyExpanded = true makes the sheet open at full height instead of stopping half
    // way, so the scrolling form below starts with its full area visible.
    val drawerState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The same limit feeds valid() and the text area's maxCharacters, so changing it here moves
    // both checks together.
    val maxMessageLength = 4000

    // These values are held with remember, not rememberSaveable, so they survive recomposition but
    // are lost if the activity is recreated.
    var email by remember { mutableStateOf("") }
    var name by remember { mutableStateOf("") }
    var subject by remember { mutableStateOf("") }
    var message by remember { mutableStateOf("") }
    var attachTransferSheet by remember { mutableStateOf(false) }
    // acceptTransfer is required for the send button to be enabled, and it is reset to false
    // whenever attachTransferSheet is toggled.
    var acceptTransfer by remember { mutableStateOf(false) }
    // Despite its name, emailTouched works for the whole form: once it is true, every field shows
    // its own error, and it is only ever set to true.
    var emailTouched by remember { mutableStateOf(false) }
    // sent becomes true only on a success event and nothing here sets it back, so after success
    // the form stays read-only until the sheet leaves composition.
    var sent by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // The string is resolved in composable scope because the coroutine in LaunchedEffect cannot
    // call the composable stringResource.
    val messageSent = stringResource(SharedRes.strings.form_contact_message_sent)

    // The constant key starts one collector when the sheet enters composition and keeps it for the
    // sheet's lifetime. Passing a different flow later does not restart collection, because the
    // key never changes.
    LaunchedEffect(key1 = true) {
        // Only onSuccess changes anything here. onError keeps the entered values and leaves the
        // form editable, so the user can press send again when loading allows.
        contactEventFlow.collectLatest { event ->
            when (event) {
                is HelpDrawerViewModel.ContactUiEvent.onSuccess -> {
                    Toast.makeText(context, messageSent, Toast.LENGTH_SHORT).show()
                    sent = true
                }
                is HelpDrawerViewModel.ContactUiEvent.onError -> Unit
            }
        }
    }

    fun valid() = email.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches() &&
        name.isNotBlank() && subject.isNotBlank() &&
        message.isNotBlank() && message.length <= maxMessageLength

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = drawerState,
    ) {
        // Vertical scrolling keeps the lower fields and the buttons reachable when the sheet is
        // taller than the screen.
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .padding(horizontal = MaterialTheme.spacing.large)
                .padding(top = MaterialTheme.spacing.large)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.large),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(SharedRes.strings.help_contact_full_title),
                modifier = Modifier,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.headlineMedium,
            )

            // The blank-email message is tested first, so an empty field shows "enter your email"
            // rather than the invalid-format message. Neither message appears before emailTouched
            // is set.
            OutlinedTextField(
                value = email,
                onValueChange = {
                    email = it
                },
                modifier = Modifier.fillMaxWidth(),
                isError = emailTouched && (email.isBlank() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()),
                readOnly = sent || loading,
                label = {
                    Text(text = stringResource(SharedRes.strings.form_contact_email))
                },
                supportingText = if (emailTouched && email.isBlank()) {
                    { Text(stringResource(SharedRes.strings.form_contact_please_enter_your_email)) }
                } else if (emailTouched && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    { Text(stringResource(SharedRes.strings.form_contact_please_enter_a_valid_email)) }
                } else {
                    null
                },
            )

            // The name and subject fields follow the email pattern but only check for blank input.
            OutlinedTextField(
                value = name,
                onValueChange = {
                    name = it
                },
                modifier = Modifier.fillMaxWidth(),
                isError = emailTouched && name.isBlank(),
                readOnly = sent || loading,
                label = {
                    Text(text = stringResource(SharedRes.strings.form_contact_name))
                },
                supportingText = if (emailTouched && name.isBlank()) {
                    { Text(stringResource(SharedRes.strings.form_contact_please_enter_your_name)) }
                } else {
                    null
                },
            )

            OutlinedTextField(
                value = subject,
                onValueChange = {
                    subject = it
                },
                modifier = Modifier.fillMaxWidth(),
                isError = emailTouched && subject.isBlank(),
                readOnly = sent || loading,
                label = {
                    Text(text = stringResource(SharedRes.strings.form_contact_subject))
                },
                supportingText = if (emailTouched && subject.isBlank()) {
                    { Text(stringResource(SharedRes.strings.form_contact_please_enter_a_subject)) }
                } else {
                    null
                },
            )

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The supporting text checks blank before too long, so an empty message never
                // shows the length error. Both checks wait for emailTouched, like the other
                // fields.
                RvS_TextArea(
                    value = message,
                    onValueChange = { message = it },
                    readOnly = sent || loading,
                    maxCharacters = maxMessageLength,
                    label = stringResource(SharedRes.strings.form_contact_message),
                    supportingText = when {
                        emailTouched && message.isBlank() ->
                            stringResource(SharedRes.strings.form_contact_please_enter_your_message)
                        emailTouched && message.length > maxMessageLength ->
                            stringResource(SharedRes.strings.form_contact_message_too_long)
                        else -> null
                    },
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            enabled = !sent && !loading,
                        ) {
                            // Toggling the attach box also clears acceptTransfer. The acceptance
                            // wording below depends on attachTransferSheet, so the user must
                            // accept the new wording again.
                            attachTransferSheet = !attachTransferSheet
                            acceptTransfer = false
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    // Keeps the same rule as the row's click handler: toggling also clears
                    // acceptTransfer.
                    Checkbox(
                        checked = attachTransferSheet,
                        onCheckedChange = { attachTransferSheet = it; acceptTransfer = false },
                        enabled = !sent && !loading,
                        modifier = Modifier,
                    )
                    Text(
                        text = stringResource(SharedRes.strings.form_contact_attach_sheets),
                    )
                }
                // The acceptance row toggles only acceptTransfer, and this checkbox is the one
                // that enables the send button.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = !sent && !loading) { acceptTransfer = !acceptTransfer },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Checkbox(
                        checked = acceptTransfer,
                        onCheckedChange = { acceptTransfer = it },
                        enabled = !sent && !loading,
                        modifier = Modifier,
                    )
                    // The wording switches with attachTransferSheet, which is why toggling the
                    // attach box clears the acceptance. weight(1f) gives the text the width left
                    // over by the checkbox so that long wording wraps.
                    Text(
                        text = if (attachTransferSheet) {
                            stringResource(SharedRes.strings.form_contact_accept_sheets)
                        } else {
                            stringResource(SharedRes.strings.form_contact_accept)
                        },
                        modifier = Modifier.weight(1f),
                        style = MaterialTheme.typography.bodySmall,
                        textAlign = TextAlign.End,
                    )
                }
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(space = MaterialTheme.spacing.small, alignment = Alignment.End),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // In the sent state the cancel and send buttons are replaced by a single close
                // button, which is never disabled by loading.
                if (sent) {
                    Button(
                        onClick = onDismiss,
                    ) {
                        Text(text = stringResource(SharedRes.strings.form_close))
                    }
                } else {
                    OutlinedButton(
                        onClick = onDismiss,
                        enabled = !loading,
                    ) {
                        Text(text = stringResource(SharedRes.strings.form_cancel))
                    }
                    // Sending takes two steps. The first press only sets emailTouched, which
                    // reveals any errors and never calls onContact. Later presses call onContact
                    // only when valid() holds. Before that first press the enabled check skips
                    // valid(), so a ticked acceptance alone makes the button pressable. For
                    // example, a user who ticks acceptance and presses with a blank name sees the
                    // name error, and the button greys out. Filling in the name, with the other
                    // fields valid, re-enables it, and the next press sends.
                    Button(
                        onClick = {
                            if (!emailTouched) {
                                emailTouched = true
                            } else if (valid()) {
                                onContact(email, name, subject, message, attachTransferSheet)
                            }
                        },
                        enabled = acceptTransfer && !loading && (!emailTouched || valid()),
                    ) {
                        Text(
                            text = if (loading) {
                                // While loading, the label shows the working text, and the same
                                // flag disables the button so the user cannot press send twice.
                                stringResource(SharedRes.strings.form_working)
                            } else {
                                stringResource(SharedRes.strings.form_submit)
                            },
                        )
                    }
                }
            }
            // The spacer adds a small gap below the buttons at the end of the scrolling column, on
            // top of the spacedBy gaps between children.
            Spacer(modifier = Modifier.height(MaterialTheme.spacing.small))
        }
    }
}
