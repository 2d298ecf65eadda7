/*
 * Collects small Android and Compose helpers used across the app: orientation and tablet checks,
 * pixel and dp conversions, date conversions between java.time and kotlinx.datetime, fixed-pattern
 * date formatting, bitmap compression and rotation, JSON export of a sheet layout, a PGN share
 * intent and drawing of chess arrows on a canvas. The functions share no state. The density
 * conversions read Resources.getSystem() rather than a composition local, so they also work
 * outside composition. drawChessArrow relies on boardRotate to mirror board coordinates when the
 * board is shown flipped.
 */
package com.belvador.chessscanner.core

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.belvador.chessscanner.domain.model.ChessColor
import com.belvador.chessscanner.domain.model.LayoutColumnProfileData
import com.belvador.chessscanner.domain.model.SheetLayoutData
import com.belvador.chessscanner.feature_add_game.domain.data.Partieformular
import com.belvador.chessscanner.feature_chess.domain.data.ChessArrow
import com.belvador.chessscanner.util.Strings
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.StringResource
import java.io.ByteArrayOutputStream
import java.time.format.DateTimeFormatter
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import org.json.JSONObject

@Composable
fun isLandscape(): Boolean {
    val configuration = LocalConfiguration.current
    return (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
}

fun LayoutColumnProfileData.getRealFieldHeight(partieformular: Partieformular, index: Int): Float {
    // The receiver is not used; the bitmap column height at index is split evenly across the moves
    // of one column, e.g. 1200 px over 30 moves gives 40f. The index must lie within
    // columnHeightOfConstructedBitmap.
    return partieformular.columnHeightOfConstructedBitmap[index].toFloat() / partieformular.layout.movesPerColumn
}

fun SheetLayoutData.toJsonObject(): JSONObject {
    return JSONObject().apply {
        put("offsetX", this@toJsonObject.offsetX)
        put("offsetY", this@toJsonObject.offsetY)
        put("fieldWidth", this@toJsonObject.fieldWidth)
        put("fieldHeight", this@toJsonObject.fieldHeight)
        put("columnDistance", this@toJsonObject.columnDistance)
        put("movesPerColumn", this@toJsonObject.movesPerColumn)
        put("columns", this@toJsonObject.columns)
    }
}

fun Bitmap.convertToByteArray(): ByteArray {
    return ByteArrayOutputStream().apply {
        // Quality 100 is the highest JPEG quality; the compressed bytes collect in the stream and
        // are then copied out as an array.
        this@convertToByteArray.compress(Bitmap.CompressFormat.JPEG, 100, this)
    }.toByteArray()
}

fun java.time.LocalDate.toKotlinDate(): kotlinx.datetime.LocalDate {
    return kotlinx.datetime.LocalDate(
        year = this.year,
        month = this.month,
        dayOfMonth = this.dayOfMonth
    )
}

fun java.time.LocalDateTime.toKotlinDateTime() : kotlinx.datetime.LocalDateTime {
    return kotlinx.datetime.LocalDateTime(
        year = this.year,
        month = this.month,
        dayOfMonth = this.dayOfMonth,
        hour = this.hour,
        minute = this.minute,
        second = this.second,
        nanosecond = this.nano
    )
}
fun kotlinx.datetime.LocalDateTime.toJavaLocalDateTime() : java.time.LocalDateTime  {
    return java.time.LocalDateTime.of(
        this.year,
        this.month,
        this.dayOfMonth,
        this.hour,
        this.minute,
        this.second,
        this.nanosecond
    )
}


// Conversions between pixels and dp
fun Int.toDp(): Dp {
    // At density 2.75, 275 px becomes 100.dp.
    return (this / Resources.getSystem().displayMetrics.density).dp
}

fun Int.toDpAsFloat(): Float {
    return this / Resources.getSystem().displayMetrics.density
}

fun Int.toPx(): Int {
    // The product is truncated toward zero, so 10 dp at density 2.75 gives 27.5 and then 27 px.
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

fun Int.toChessColor(): ChessColor {
    // Only 8 maps to WHITE; every other value, including 0, maps to BLACK.
    return if (this == 8) ChessColor.WHITE else ChessColor.BLACK
}

fun Int.rotateChess(): Int {
    // Turns square index x + 8y into (7 - x) + 8(7 - y), a 180 degree board rotation; e.g. 10 (x
    // 2, y 1) becomes 5 + 48 = 53, and 0 becomes 63.
    return (7 - (this % 8) + (7 - (this / 8)) * 8)
}

fun Dp.toPx(): Float {
    val density = Resources.getSystem().displayMetrics.density
    return value * density
}
fun Float.toDp(): Dp {
    return (this / Resources.getSystem().displayMetrics.density).dp
}
fun Float.toPx(): Float {
    return this * Resources.getSystem().displayMetrics.density
}
fun Float.toColor(): Color {
    // -1f marks a special case shown in light gray, and any other negative value is magenta;
    // otherwise the value scales the hue, so 0f is red, 0.5f is yellow at 60 degrees and 1f is
    // green at 120 degrees.
    if(this == -1f)
        return Color.LightGray
    if(this < 0)
        return Color.Magenta

    return Color.hsv(this * 120, 0.9f, 0.9f)
}

/**
 * Alpha is not passed, so the Android color is opaque.
 */
fun Color.toAndroidColor() = android.graphics.Color.valueOf(red, green, blue)

/**
 * The given alpha replaces the old alpha rather than scaling it, and the default of 1f yields a
 * fully opaque color.
 */
fun Color.transparent(alpha: Float = 1f) = Color(red, green, blue, alpha)

fun Bitmap.rotate(degrees: Float): Bitmap {
    val matrix = Matrix().apply { postRotate(degrees) }
    // Filtering smooths the result; for angles that are not multiples of 90 the new bitmap grows
    // to fit the rotated bounds.
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

fun java.time.LocalDateTime.toUiText(): String {
    // Get the formatter for the desired time and date format
    val formatter = DateTimeFormatter.ofPattern("HH:mm dd.MM.yyyy")
    return formatter.format(this)
}

fun java.time.LocalDateTime.toDateUiText(): String {
    // Get the formatter for the desired date format
    val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    return formatter.format(this)
}

fun java.time.LocalDate.toDateUiText(): String {
    val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    return formatter.format(this)
}
@Composable
fun java.time.LocalDate.toDateUiLongText(): String {
    // Get the formatter for the desired long date format
    val formatter = DateTimeFormatter.ofPattern("d MMMM yyyy")
    // MMMM prints the full month name in the default locale.
    return formatter.format(this)
}
fun createPgnExportIntent(context: Context, title: String, pgn: String): Intent {
    val uri = ComposeFileProvider.createPgnUri(context, title, pgn)
    return Intent(Intent.ACTION_SEND).apply {
        putExtra(Intent.EXTRA_STREAM, uri)
        type = "application/x-chess-pgn"
        // Lets the app that receives the share read the content URI.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }.let {
        // A null title shows the system chooser with its default heading.
        Intent.createChooser(it, null)
    }
}

// --------------------------------------------- SVG ---------------------------------------------
fun DrawScope.drawChessArrow(
    offset: Float,
    canvasSize: Float,
    chessArrow: ChessArrow,
    rotated: Boolean,
) {
    val pathWidth = 1400f
    // Arrow sizes are defined in a 1400-unit space and scaled to the canvas, so on a 700 px canvas
    // the 52-unit head length becomes 26 px.
    val contentScaleFactor = canvasSize / pathWidth
    val boardSize = canvasSize - offset * 2
    // offset pads the board on both sides, and the board has 8 fields per side.
    val fieldSize = boardSize / 8

    val path = Path()


    val startPlacementX = (chessArrow.startX.boardRotate(rotated) + 0.5f) * fieldSize
    // Placements are square centres relative to the board's corner. y is flipped so rank 0 sits at
    // the bottom, and boardRotate mirrors both axes for a rotated board; e.g. x 4, y 1 with 80 px
    // fields gives (360, 520).
    val startPlacementY = ((7 - chessArrow.startY).boardRotate(rotated) + 0.5f) * fieldSize
    val targetPlacementX = (chessArrow.targetX.boardRotate(rotated) + 0.5f) * fieldSize
    val targetPlacementY = ((7 - chessArrow.targetY).boardRotate(rotated) + 0.5f) * fieldSize

    val dirX = targetPlacementX - startPlacementX
    val dirY = targetPlacementY - startPlacementY
    val lineLength = sqrt(dirX * dirX + dirY * dirY)
    // Start and target are expected to differ; equal squares give zero length and NaN unit
    // components.
    val unitX = dirX / lineLength
    val unitY = dirY / lineLength

    // Counts squares as the sum of file and rank distances, so a knight move counts 3 and only an
    // orthogonal neighbour counts 1 and gets the short gap.
    val fieldCount = abs(chessArrow.startX - chessArrow.targetX) + abs(chessArrow.startY - chessArrow.targetY)
    val arrowTipWidth = 52f * contentScaleFactor
    // The "width" is the head's length along the arrow, while the "height" is half the shaft
    // thickness; the head flares another height beyond each side.
    val arrowTipHeight = 26f * contentScaleFactor
    val whiteSpaceAfterStart = (if(fieldCount <= 1) 15f else 50f) * contentScaleFactor
    val whiteSpaceBeforeTip = 0f

    // arrow origin in canvas coordinates, including the board padding
    val originX = offset + startPlacementX
    val originY = offset + startPlacementY
    val tipDistance = lineLength - whiteSpaceBeforeTip

    val startPoint = Offset(
        originX + unitX * whiteSpaceAfterStart,
        originY + unitY * whiteSpaceAfterStart)

    // This is the point on the axis where the head begins, one head length before the tip.
    val leftMiddle = Offset(
        originX + unitX * (tipDistance - arrowTipWidth),
        originY + unitY * (tipDistance - arrowTipWidth))

    // perpendicular to the arrow direction, half the line width long
    val normalX = -unitY * arrowTipHeight
    // Rotating the unit vector by 90 degrees gives this offset to the shaft edges.
    val normalY = unitX * arrowTipHeight

    val topLeft = Offset(startPoint.x + normalX, startPoint.y + normalY)
    val bottomLeft = Offset(startPoint.x - normalX, startPoint.y - normalY)

    val topRight = Offset(leftMiddle.x + normalX, leftMiddle.y + normalY)
    val bottomRight = Offset(leftMiddle.x - normalX, leftMiddle.y - normalY)

    // Traces the shaft rectangle from the head end back to the start and forward again, then the
    // head triangle, whose base is twice the shaft thickness, and closes at topRight.
    path.apply {
        moveTo(topRight.x, topRight.y)
        lineTo(topLeft.x, topLeft.y)
        lineTo(bottomLeft.x, bottomLeft.y)
        lineTo(bottomRight.x, bottomRight.y)
        lineTo(bottomRight.x - normalX, bottomRight.y - normalY) //arrow right
        lineTo(originX + unitX * tipDistance, originY + unitY * tipDistance) //tip
        lineTo(topRight.x + normalX, topRight.y + normalY) //arrow left
        lineTo(topRight.x, topRight.y)
    }

    drawPath(
        path = path,
        alpha = chessArrow.opacity,
        color = Color(chessArrow.fillColor)
    )
    // The outline reuses the filled path and opacity and is drawn only when a stroke color is set.
    chessArrow.strokeColor?.let {
        drawPath(
            path = path,
            alpha = chessArrow.opacity,
            color = Color(it),
            style = Stroke(width = 3f * contentScaleFactor)
        )
    }
}

fun Int.boardRotate(rotated: Boolean) : Int {
    if(!rotated) return this
    // Mirrors a coordinate in 0..7, so 0 becomes 7 and 3 becomes 4.
    return 7 - this
}

// ------------------------- GETTING STRING AND COLOR RESOURCES ----------------------------
// extension to get resource text from StringResource in Composables
@Composable
fun stringResource(id: StringResource, vararg args: Any): String {
    // The vararg arguments go to Strings as a list for formatting.
    return Strings(LocalContext.current).get(id, args.toList())
}

@Composable
fun colorResource(id: ColorResource): Color{
    return Color(id.getColor(LocalContext.current))
}

// extension to create darker and lighter colors
@Composable
fun Color.darker(fraction: Float = 0.1f) =
    Color(
        red = max(0f, red * (1 - fraction)),
        green = max(0f, green * (1 - fraction)),
        blue = max(0f, blue * (1 - fraction)),
    )
/**
 * Each channel is scaled up and capped at 1, e.g. 0.5 with 0.1 becomes 0.55, while a zero channel
 * stays zero; alpha is not carried over, so the result is opaque.
 */
@Composable
fun Color.lighter(fraction: Float = 0.1f) =
    Color(
        red = min(1f, red * (1 + fraction)),
        green = min(1f, green * (1 + fraction)),
        blue = min(1f, blue * (1 + fraction)),
    )
@Composable
fun isTablet(): Boolean{
    val configuration = LocalConfiguration.current

    // The width threshold depends on orientation; an 800 dp wide screen counts as a tablet in
    // portrait but not in landscape.
    return if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        (configuration.screenWidthDp > 1000)
    else
        (configuration.screenWidthDp > 750)
}
