/*
 * Checks resource tables by reflection. The first test walks the nested type classes of three R
 * classes and compares each field's name with what Resources reports for its id. The second reads
 * every field of the SharedRes groups and resolves it through the context.
 */
package com.belvador.chessscanner

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.belvador.chessscanner.data.service.StringsResourceImpl
import com.belvador.chessscanner.sharingresources.SharedRes
import dev.icerock.moko.resources.ColorResource
import dev.icerock.moko.resources.FontResource
import dev.icerock.moko.resources.ImageResource
import dev.icerock.moko.resources.StringResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Every field of the committed R classes and every SharedRes entry resolves in the resource table. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun everyCommittedRFieldResolvesWithItsName() {
        val classes = listOf(R::class.java, com.belvador.chessscanner.shared.R::class.java,
            com.google.accompanist.drawablepainter.R::class.java)
        var count = 0
        // Each nested class, such as R.string, holds one static int per resource, which is why
        // getInt(null) can read it.
        for (type in classes.flatMap { it.classes.toList() }) for (field in type.fields) {
            val id = field.getInt(null)
            assertEquals(type.simpleName + "/" + field.name,
                context.resources.getResourceTypeName(id) + "/" + context.resources.getResourceEntryName(id).replace('.', '_'))
            if (type.simpleName == "string") assertTrue(field.name, context.getString(id).isNotEmpty())
            count++
        }
        // The floor on count keeps the test from passing when the loop finds no fields at all.
        assertTrue(count > 600)
    }

    @Test
    fun everySharedResEntryResolves() {
        val strings = StringsResourceImpl(context)
        for (group in listOf(SharedRes.strings, SharedRes.colors, SharedRes.images, SharedRes.fonts)) {
            for (field in group.javaClass.declaredFields) {
                // isAccessible lets get read non-public fields. Fields of any other type fall
                // through the when unchecked, and getColor needs no assertion since it throws for
                // an unknown id.
                field.isAccessible = true
                when (val res = field.get(group)) {
                    is StringResource -> assertTrue(field.name, strings.get(res, listOf()).isNotEmpty())
                    is ColorResource -> context.getColor(res.resourceId)
                    is ImageResource -> assertTrue(field.name, context.getDrawable(res.drawableResId) != null)
                    is FontResource -> assertTrue(field.name, context.resources.getFont(res.fontResourceId) != null)
                }
            }
        }
    }
}
