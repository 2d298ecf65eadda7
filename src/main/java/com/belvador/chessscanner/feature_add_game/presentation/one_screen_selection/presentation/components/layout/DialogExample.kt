/*
 * Shows a modal Material 3 alert dialog with sample move notation laid out side by side. The first
 * part is built from separate text runs, a drawable and shifted digits inside a FlowRow. The
 * second part is a single LaTeX string handed to MathMessage. The caller owns visibility: the
 * dialog is drawn only while showDialog is true, and both the close button and any dismiss request
 * just call onDismiss, so the caller must set the flag back to false for the dialog to go away.
 */
package com.belvador.chessscanner.feature_add_game.presentation.one_screen_selection.presentation.components.layout

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import org.jetbrains.compose.resources.painterResource

import com.belvador.chessscanner.core.stringResource
import com.belvador.chessscanner.core.ui.core.RvS_Button
import com.belvador.chessscanner.sharingresources.SharedRes

/**
 * The opt-in is needed because FlowRow is marked with ExperimentalLayoutApi; without it the
 * FlowRow call below does not compile.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DialogExample(
    showDialog:Boolean,
    onDismiss:()->Unit
) {
    // When showDialog is false nothing is composed, so anything remembered inside the dialog is
    // dropped between openings.
    if (showDialog) {
        // Setting usePlatformDefaultWidth to false lets the modifier below decide the width: 95%
        // of the available width, capped at 800dp. For example, 1000dp available gives 950dp,
        // which is capped to 800dp, while 400dp available gives 380dp.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                RvS_Button(
                    text = stringResource(SharedRes.strings.generate_info_close),
                    onClick = onDismiss
                )
            },

            title = {
                Text(
                    text = "Using LaTeX",
                    style = MaterialTheme.typography.headlineSmall
                )
            },
            text = {
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp) // Dodanie odstępu pionowego
                ) {
                    // Read once so every plain text run below shares the bodyLarge font size.
                    val fontSize = MaterialTheme.typography.bodyLarge.fontSize
                    Text(
                        text = "1. ",
                        fontSize = fontSize
                    )
                    // Each image and text is its own FlowRow child, so the row may wrap between
                    // any two of them when width runs out, and the 8dp vertical spacing then
                    // separates the wrapped lines.
                    Image(
                        painterResource(Res.drawable.wK),
                        contentDescription = "",
                        modifier = Modifier.size(28.dp)
                    )

                    Text(
                        text = "e",
                        fontSize = fontSize
                    )
                    // The 1dp spacer plus a 4dp downward offset lowers the digit below the letter.
                    // The offset moves only the drawing, so the digit keeps its unshifted layout
                    // slot and its neighbours do not move.
                    Spacer(modifier = Modifier.width(1.dp))
                    Text(
                        text = "8",
                        fontSize = fontSize,
                        modifier = Modifier.offset(y = 4.dp)
                    )

                    Text(
                        text = " - ",
                        fontSize = fontSize
                    )

                    Text(
                        text = "e",
                        fontSize = fontSize
                    )
                    Spacer(modifier = Modifier.width(1.dp))
                    Text(
                        text = "7",
                        fontSize = fontSize,
                        modifier = Modifier.offset(y = 4.dp)
                    )
                    Text(
                        text = " (chess.js)",
                        fontSize = fontSize
                    )

                    Text(
                        text = " | ",
                        fontSize = fontSize
                    )

                    // In this raw string the template 340/212 is Int division done when the text
                    // is built, truncating 1.6 to 1, so the text reads \( \) 1 \( \). The
                    // delimiters show as plain characters because Text does not render LaTeX.
                    Text(
                        text = """\( \) ${340/212} \( \)""",
                        fontSize = fontSize
                    )
                    // Drawn at 24dp, smaller than the 28dp image at the start of the row.
                    Image(
                        painterResource(Res.drawable.wK),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp)
                    )
                    // Same letter-and-lowered-digit pattern as above, but tinted. The colour has
                    // to be set on each Text separately, since siblings inherit nothing from one
                    // another.
                    Text(
                        text = "e",
                        fontSize = fontSize,
                        color = LabColor.blue.toCompose()
                    )
                    Spacer(modifier = Modifier.width(1.dp))
                    Text(
                        text = "7",
                        fontSize = fontSize,
                        modifier = Modifier.offset(y = 4.dp),
                        color = LabColor.blue.toCompose()
                    )

                    Text(
                        text = " | ",
                        fontSize = fontSize
                    )
                    Text(
                        text = "LaTeX (KaTeX)",
                        fontSize = fontSize
                    )

                    Text(
                        text = " | ",
                        fontSize = fontSize
                    )

                    // The triple-quoted raw string passes every backslash to MathMessage
                    // unchanged, and a dollar sign followed by a backslash is not a Kotlin
                    // template, so it stays literal too. Any $name or ${...} added inside would be
                    // replaced by Kotlin before MathMessage sees it. The content is two two-column
                    // arrays separated by line breaks, with each row numbered in orange.
                    MathMessage(
                        message =  """ 
\( 
\begin{array}{cc}

\,\scriptsize {\color{orange}1.}\hspace{-20px} 
\hspace{16px} \kern{-12px} \textsf{\Huge{\chessD}} \kern{-12px} \hspace{16px} e8 & \hspace{12px} \textsf{\Huge{\chessD}} \kern{-12px} \hspace{16px} e8 \normalsize \\ \, \normalsize \\
\,\scriptsize {\color{orange}2.}\hspace{-20px} 
\hspace{16px} \kern{-12px} \textsf{\Huge{\chessd}} \kern{-12px} \hspace{16px} e7+ & \hspace{12px} \textsf{\Huge{\chessd}} \kern{-12px} \hspace{16px} e7+ \normalsize \\ \, \normalsize \\
\,\scriptsize {\color{orange}3.}\hspace{-20px} 
\hspace{16px} \kern{-12px} \textsf{\Huge{\chessD}} \kern{-12px} \hspace{16px} $\stackrel{\text{0-1}}{{\color{orange}450 \,\, 391 }}$ & \hspace{12px} \textsf{\Huge{\chessD}} \kern{-12px} \hspace{16px} $\stackrel{\text{0-1}}{{\color{orange}480 \,\, 464 }}$ \normalsize \\ \, \\
\,\scriptsize {\color{orange}4.}\hspace{-20px} 
\hspace{16px} \kern{-12px} \textsf{\Huge{\chessd}} \kern{-12px} \hspace{16px} f8+ & \hspace{12px} \textsf{\Huge{\chessd}} \kern{-12px} \hspace{16px} f8+ \normalsize  
\end{array} 
\\ \, 
\\ \, 
\begin{array}{cc}

\,\scriptsize {\color{orange}5.}\hspace{-20px} 
\hspace{16px} \kern{-12px} \textsf{\Huge{\chessD}} \kern{-12px} \hspace{16px} $\stackrel{\text{a/r}}{{\color{orange}200 \,\, 183 }}$ & \hspace{12px} \textsf{\Huge{\chessD}} \kern{-12px} \hspace{16px} $\stackrel{\text{r/a}}{{\color{orange}170 \,\,\,\,\,\,\, 145 }}$ \normalsize \\ \, \normalsize \\
\,\scriptsize {\color{orange}6.}\hspace{-20px} 
\hspace{16px} \kern{-12px} \textsf{\Huge{\chessd}} \kern{-12px} \hspace{16px} e7+ & \hspace{12px} \textsf{\Huge{\chessd}} \kern{-12px} \hspace{16px} e7+ \normalsize \\ \, \normalsize \\
\,\scriptsize {\color{orange}7.}\hspace{-20px} 
\hspace{16px} \kern{-12px} \textsf{\Huge{\chessD}} \kern{-12px} \hspace{16px} $\stackrel{\text{r/a+}}{{\color{orange}100 \,\,\,\,\,\,\, 73 }}$ & \hspace{12px} \textsf{\Huge{\chessD}} \kern{-12px} \hspace{16px} $\stackrel{\text{a/r+}}{{\color{orange}495 \,\, 473 }}$ \normalsize \\ \, \\
\,\scriptsize {\color{orange}8.}\hspace{-20px} 
\hspace{16px} \kern{-12px} \textsf{\Huge{\chessd}} \kern{-12px} \hspace{16px} e7+ & \hspace{12px} \textsf{\Huge{\chessd}} \kern{-12px} \hspace{16px} e7+ \normalsize  
\end{array} 

\) 
"""
                    )
                }
            },

            properties = DialogProperties(usePlatformDefaultWidth = false),
            modifier = Modifier
                .widthIn(max = 800.dp)
                .fillMaxWidth(0.95f)
        )
       }
}
