/*
 * Checks the avatar editor on the main screen: the twenty default layers, image cells that swap a
 * tab's layers, colour cells, the colour picker dialog, locked cells and the menu reset. Layers
 * are read by sencePos from MainBaseActionActivity.mMyList. Drawing is checked by comparing the
 * composed pixel at (14, 26) with the same pixel decoded straight from an asset.
 */
package kissing.couple.avatar.avatarfactory

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.fragment.app.DialogFragment
import com.larswerkman.holocolorpicker.ColorPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class EditorTest : AppTest() {
    /**
     * The default file of each sencePos from 0 to 19, in the same order shownLayers lists them.
     */
    private val defaults = listOf(
        "background30000.jpeg", "lhair30000b.png", "rhair30000b.png", "lbody30000b.png", "lbody30000f.png",
        "rbody30000b.png", "lhair30000m.png", "rhair30000m.png", "face30000b.png", "face30000f.png",
        "lfeature30000.png", "leye30000b.png", "leye30000f.png", "lhair30000f.png", "rbody30000f.png",
        "rfeature30000.png", "reye30000b.png", "reye30000f.png", "rhair30000f.png", "effect30000.png"
    )

    private fun assetColor(main: MainBaseActionActivity, name: String, x: Int, y: Int) =
        BitmapFactory.decodeStream(main.assets.open(name)).getPixel(x, y)

    /**
     * Null marks a sencePos that has no layer.
     */
    private fun shownLayers() = (0 until 20).map { layer(it)?.Filename }

    // (14, 26) shows only the left hair's back layer
    @Test
    fun opensWithTheDefaultAvatarComposed() {
        val main = startMain()
        assertEquals(defaults, shownLayers())
        assertEquals(assetColor(main, "lhair30000b.png", 14, 26), pixel(main, 14, 26))
    }

    @Test
    fun imageCellsReplaceTheirTabsLayersAndTheDeleteCellRemovesThem() {
        val main = startMain()
        tap(main, 0, 5)
        // Cell 5 of the hair tab gives number 30004, one below the cell, and fills the back,
        // middle and front hair layers at sencePos 1, 6 and 13.
        assertEquals(listOf("lhair30004b.png", "lhair30004m.png", "lhair30004f.png"), listOf(1, 6, 13).map { layer(it)?.Filename })
        // The layer keeps the cell it came from.
        assertEquals(5, layer(1)!!.mgridviewposition)
        assertEquals(assetColor(main, "lhair30004b.png", 14, 26), pixel(main, 14, 26))
        // On the background tab (17), cell 3 gives number 30003, with no offset.
        tap(main, 17, 3)
        assertEquals("background30003.jpeg", layer(0)!!.Filename)
        tap(main, 0, 0)
        // Cell 0 deletes all three hair layers, after which the hair pixel no longer matches the
        // removed file.
        assertEquals(listOf(null, null, null), listOf(1, 6, 13).map { layer(it) })
        assertNotEquals(assetColor(main, "lhair30004b.png", 14, 26), pixel(main, 14, 26))
    }

    @Test
    fun colourSwatchesRecolourTheLinkedLayersAndTheResetCellTakesTheColourOff() {
        val main = startMain()
        val base = assetColor(main, "lhair30000b.png", 14, 26)
        tap(main, 1, 3)
        val colour = main.resources.getColor(R.color.hair_color_03)
        // The swatch colour is kept per tab and copied to all three hair layers.
        assertEquals(colour, MainBaseActionActivity.TABSelectedColor[1])
        assertEquals(listOf(colour, colour, colour), listOf(1, 6, 13).map { layer(it)!!.mIntColor })
        // the hair matrix shifts each channel by the colour less the hair's base (63, 61, 74)
        val shown = pixel(main, 14, 26)
        // Worked example: a base red of 200 with a swatch red of 150 gives 200 + 150 − 63 = 287,
        // which is clamped to 255; the delta of 2 allows for rounding.
        assertEquals((Color.red(base) + Color.red(colour) - 63).coerceIn(0, 255).toFloat(), Color.red(shown).toFloat(), 2f)
        assertEquals((Color.blue(base) + Color.blue(colour) - 74).coerceIn(0, 255).toFloat(), Color.blue(shown).toFloat(), 2f)
        tap(main, 1, 0)
        // Cell 0 of a colour tab clears the layer's colour filter and the tab's valid flag, and
        // the pixel must then equal the asset's exactly.
        assertNull(layer(1)!!.mColor)
        assertFalse(MainBaseActionActivity.TABSelectedColorValid[1])
        assertEquals(base, pixel(main, 14, 26))
    }

    @Test
    fun pickerCellCancelRestoresTheCellBeforeAndOkAppliesThePickedColour() {
        val main = startMain()
        val colour3 = main.resources.getColor(R.color.hair_color_03)
        tap(main, 1, 3)
        // The picker is the last cell of the colour tab.
        val pickerCell = grid(main, 1).adapter.count - 1
        fun openPicker(): AlertDialog {
            tap(main, 1, pickerCell)
            val fragment = main.supportFragmentManager.findFragmentByTag("HoloColorDialogFragment") as DialogFragment
            return fragment.dialog as AlertDialog
        }
        openPicker().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // Cancel puts the selection back on swatch 3 and leaves swatch 3's colour on the layers.
        assertEquals(3, fragment(main, 1).curGridViewSelectedPosition)
        assertEquals(colour3, layer(1)!!.mIntColor)

        val dialog = openPicker()
        // The colour is read before OK is clicked, so the expected value is whatever the picker
        // held when it was shown.
        val picked = findPicker(dialog)!!.color
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(picked, MainBaseActionActivity.TABSelectedColor[1])
        assertTrue(MainBaseActionActivity.TABSelectedColorValid[1])
        // SencePos 13, the front hair, gets the picked colour too.
        assertEquals(picked, layer(13)!!.mIntColor)
        assertNotNull(layer(13)!!.mColor)
    }

    private fun findPicker(dialog: AlertDialog): ColorPicker? {
        // Searches the dialog's views depth-first for the first ColorPicker and gives null if
        // there is none.
        fun walk(v: android.view.View): ColorPicker? = when (v) {
            is ColorPicker -> v
            is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { walk(v.getChildAt(it)) }
            else -> null
        }
        return walk(dialog.window!!.decorView)
    }

    @Test
    fun lockedCellsFromFifteenStillApplyAndEveryCellHasItsResource() {
        val main = startMain()
        // Hair cells from 15 on are locked, while cell 20 of the colour tab is not; tapping locked
        // cell 20 still applies lhair30019.
        assertTrue(main.isLockedItem(0, 15))
        assertFalse(main.isLockedItem(0, 14))
        assertFalse(main.isLockedItem(1, 20))
        tap(main, 0, 20)
        assertEquals("lhair30019b.png", layer(1)!!.Filename)
        for (tab in 0 until 18) {
            val grid = grid(main, tab)
            val fragment = fragment(main, tab)
            val adapter = fragment.gridViewAdapter
            val colourTab = main.mTabHaveColorBtn[tab]
            for (cell in 0 until adapter.count) {
                adapter.getView(cell, null, grid)
                val name = adapter.getNameByPosition(cell)
                // On a colour tab, cell 0 (reset) and the last cell (picker) are skipped, and only
                // the swatches between them are looked up as color; other tabs look up drawables.
                // A result of 0 means no resource was found, and the cell's name serves as the
                // failure message.
                if (!colourTab || cell in 1 until adapter.count - 1) {
                    assertNotEquals(name, 0, fragment.getResId(name, if (colourTab) "color" else "drawable"))
                }
            }
        }
    }

    @Test
    fun resetInTheMenuReturnsToTheDefaultAvatar() {
        val main = startMain()
        val default = pixel(main, 14, 26)
        tap(main, 0, 5)
        tap(main, 1, 3)
        // Reset from the popup menu must undo both the hair image and its colour.
        menu(main, R.id.resetBtn)
        assertEquals(defaults, shownLayers())
        assertFalse(MainBaseActionActivity.TABSelectedColorValid[1])
        assertEquals(default, pixel(main, 14, 26))
    }
}
