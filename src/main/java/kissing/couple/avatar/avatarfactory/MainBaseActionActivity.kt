/*
 * Builds an avatar from layered part images. Eighteen tabs of picture grids and color swatches
 * feed the companion's per-tab arrays, and tabValueMappingSences turns a changed tab into
 * addSences calls on fixed layer slots 0 to 19. addSences loads the part bitmap, keeps one
 * MyImageInfo per slot in mMyList and hands the bitmap and an optional color matrix to MyFCView,
 * whose drawn result lands in mImageMyShow. Grid and color picks arrive as broadcasts, resetBtn
 * rebuilds every slot from defaults, and onActivityResult replays a saved list. Saving, sharing,
 * wallpaper, a free-save counter and banner and rewarded ads all go through onClick.
 */
package kissing.couple.avatar.avatarfactory

import android.app.ActionBar
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.astuetz.PagerSlidingTabStrip
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.software.base.util.StatusBarUtil
import com.software.network.pojo.AdSwitchResult
import com.software.network.pojo.QryAdSwitchResult
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList

import kissing.couple.avatar.avatarfactory.activity.SettingActivity
import kissing.couple.avatar.avatarfactory.fragment.PicSaveTipsDialogFragment
import kissing.couple.avatar.avatarfactory.utils.AdDisplayUtils
import kissing.couple.avatar.avatarfactory.utils.AppUtil
import kissing.couple.avatar.avatarfactory.utils.LocalShared
import kissing.couple.avatar.avatarfactory.view.LoadingDialog
import kissing.couple.avatar.avatarfactory.view.MenuPopupWindow
import kissing.couple.avatar.avatarfactory.viewmodel.FeedBackViewModel

import timber.log.Timber

/**
 * Acts as its own click listener for the bottom buttons, the menu popup and the save-tips dialog,
 * so onClick dispatches on view ids from all three. The editing state lives in the companion.
 * mFCView must be built in onCreate before any layer method runs, because those methods
 * dereference it with !!.
 */
open class MainBaseActionActivity : FragmentActivity(), View.OnClickListener {
    /**
     * Main-thread handler that drawableCallback uses to schedule and cancel the frames of the
     * action bar background transition.
     */
    protected val handler: Handler = Handler()
    protected var tabs: PagerSlidingTabStrip? = null
    protected var pager: ViewPager? = null
    protected var adapter: MyPagerAdapter? = null
    var mC_Context: Context? = null
    /**
     * Tab indicator and action bar tint as a packed ARGB int. changeColor applies it, and it
     * survives recreation through onSaveInstanceState.
     */
    protected var currentColor = -13388314
    var ConfigPath: String? = null
    protected var oldBackground: Drawable? = null
    var curLastSelectedTabPosition = 0
    /**
     * One flag per tab position, 18 in all, true for the color tabs 1, 4, 6, 8, 10, 13 and 16. It
     * decides whether a pick stores a color int or an image name, and isLockedItem never locks
     * cells on these color tabs.
     */
    var mTabHaveColorBtn = arrayOf(
        false, true, false, false, true, false, true,
        false, true, false, true, false, false, true, false, false, true, false
    )
    var mBGJpegFlag = true
    private var rootPath: String? = null
    private var popupWindow: MenuPopupWindow? = null
    private var rxPermissions: RxPermissions? = null
    private lateinit var loadingDialog: LoadingDialog

    protected var ads: AdaptScreen? = null
    protected var mTopBannerLayout: RelativeLayout? = null
    var mImageMyShow: ImageView? = null
    private var mFCView: MyFCView? = null

    private var mTTAdNative: TTAdNative? = null
    private var adDisplayUtils: AdDisplayUtils? = null

    /**
     * Used only below JELLY_BEAN_MR1, where changeColor attaches it to the drawable instead of
     * setting the background directly. Every invalidate sets the drawable again as the action bar
     * background so each transition frame shows, and scheduled frames run through handler.
     */
    private val drawableCallback: Drawable.Callback = object : Drawable.Callback {
        override fun invalidateDrawable(who: Drawable) {
            actionBar!!.setBackgroundDrawable(who)
        }

        override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
            handler.postAtTime(what, `when`)
        }

        override fun unscheduleDrawable(who: Drawable, what: Runnable) {
            handler.removeCallbacks(what)
        }
    }
    /**
     * Returns x positions for a row of iW-wide tiles centred in a span of iMaxX. It starts at the
     * centred position, steps left until one is at or below 0, then steps right until one reaches
     * iMaxX. For iW 100 and iMaxX 480 the start is 190, giving 190, 90, -10, 290, 390, 490. iW
     * must be positive for both loops to end.
     */
    fun getAllXs(iW: Int, ix: Int, iMaxX: Int, flag: Int): ArrayList<Int> {
        val mallX = ArrayList<Int>()
        var offset = (iMaxX - iW) / 2
        mallX.add(offset)
        var tmpX = offset
        while (tmpX > 0) {
            tmpX -= iW
            mallX.add(tmpX)
        }
        while (offset < iMaxX) {
            offset += iW
            mallX.add(offset)
        }
        return mallX
    }
    /**
     * Receives grid clicks and color picker results. Both branches return early for a tab position
     * outside the arrays, which includes the -1 default when the extra is missing. Otherwise both
     * go through tabValueMappingSences.
     */
    private val mBroadcastReciver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action != null) {
                if (action == "TAB_IMG_CLICKED_ACTION_NAME") {
                    val selectImageName =
                        intent.getStringExtra("TAB_IMG_CLICKED_ACTION_NAME_EXTRA_GRID_SELECTED_CELL_NAME")
                    val cellPosition =
                        intent.getIntExtra("TAB_IMG_CLICKED_ACTION_NAME_EXTRA_GRID_POSITION", -1)
                    val tabPosition =
                        intent.getIntExtra("TAB_IMG_CLICKED_ACTION_NAME_EXTRA_TAB_POSITION", -1)
                    // A missing cell name also drops the click, because the name is either a color
                    // resource name or an image stem and nothing can be built without it.
                    if (tabPosition < 0 || tabPosition >= mTabHaveColorBtn.size || selectImageName == null) {
                        return
                    }
                    var colorValue = 0
                    // On a color tab the cell name is a color resource name. getIntColorByResID
                    // resolves it and sets the tab's valid flag, returning 0 when the lookup
                    // fails. On image tabs the color stays 0 and is ignored, because
                    // tabValueMappingSences stores only the name there.
                    if (mTabHaveColorBtn[tabPosition]) {
                        colorValue = getIntColorByResID(tabPosition, cellPosition, selectImageName)
                    }
                    tabValueMappingSences(tabPosition, cellPosition, selectImageName!!, colorValue)
                    // Only grid clicks update this. Picker results leave it unchanged.
                    curLastSelectedTabPosition = tabPosition
                } else if (action == "HOLO_PICKER_ACTION_NAME") {
                    val op = intent.getStringExtra("HOLO_PICKER_EXTRA_OP")
                    val tabPosition = intent.getIntExtra("HOLO_PICKER_EXTRA_TAB_POSITION", -1)
                    val cellPosition = intent.getIntExtra("HOLO_PICKER_EXTRA_GRID_POSITION", -1)
                    val colorValue = intent.getIntExtra("HOLO_PICKER_EXTRA_COLOR_VALUE", 0)
                    if (tabPosition < 0 || tabPosition >= TABSelectedColorValid.size || tabPosition >= mTabHaveColorBtn.size) {
                        return
                    }
                    // A picker value of 0 clears the tab's color, so the layers it tints are
                    // rebuilt with a null matrix. Any other value turns tinting on for that tab.
                    if (colorValue == 0) {
                        TABSelectedColorValid[tabPosition] = false
                    } else {
                        TABSelectedColorValid[tabPosition] = true
                    }
                    tabValueMappingSences(tabPosition, cellPosition, "", colorValue)
                }
            }
        }
    }

    /**
     * Hands the preview view to AppUtil to set it as wallpaper, then shows the success toast once
     * the call returns.
     */
    fun clickSettingBtnAction() {
        AppUtil.wallpaperBtn(this, mImageMyShow)
        ToastUtils.showLong(getString(R.string.setting_bz_success))
    }

    /**
     * Asks for both storage permissions and shares the preview, passing rootPath along, only if
     * all are granted. RxPermissions emits one combined result for the request, so a single denial
     * shows the permission error toast.
     */
    fun clickNoteBtnShareAction() {
        rxPermissions!!.request(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
        ).subscribe { granted ->
            if (granted) {
                AppUtil.sharePic(rootPath, mImageMyShow, this)
            } else {
                ToastUtils.showLong(getString(R.string.permissions_error))
            }
        }
    }

    /**
     * Runs when the edited tab differs from the previous one. It plays a 600 ms zoom-in on the
     * preview and redraws the canvas, whose listener pushes the new bitmap into the ImageView.
     */
    fun clickTabItemNeedExecAnimation() {
        YoYo.with(Techniques.ZoomInDown)
            .duration(600)
            .playOn(mImageMyShow)
        mFCView!!.Draw()
    }

    /**
     * Refreshes the pager pages and the tab strip after the companion arrays changed wholesale, as
     * after a reset or a restore from history.
     */
    private fun refreshTabAndPage() {
        adapter!!.notifyDataSetChanged()
        if (adapter!!.count > 0) {
            // A jump three tabs away, without scrolling, rebuilds the grids around the current tab with
            // the new selections; the jump back keeps the user on that tab.
            val current = pager!!.currentItem
            pager!!.setCurrentItem((current + 3) % adapter!!.count, false)
            pager!!.setCurrentItem(current, false)
        }
        tabs!!.notifyDataSetChanged()
    }

    /**
     * Uses the same permission gate as sharing but saves the preview through AppUtil.savePic.
     * onClick reaches it directly when the rating switch is off, or after spending a free save.
     */
    private fun saveBtn() {
        rxPermissions!!.request(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
        ).subscribe { granted ->
            if (granted) {
                AppUtil.savePic(rootPath, mImageMyShow, this)
            } else {
                ToastUtils.showLong(getString(R.string.permissions_error))
            }
        }
    }

    /**
     * Turns a layer file name back into the part's stem by cutting at the last occurrence of the
     * first matching suffix, tried in the order ab.png, af.png, b.png, f.png, m.png, .png, .jpeg.
     * For lhair30000b.png the first hit is b.png at index 10, giving lhair30000.
     * background30000.jpeg reaches the .jpeg check and gives background30000. A suffix found at
     * index 0, a name under 5 characters, null, or no match all give an empty string.
     */
    private fun getTabFileNameFromSenceFileName(ImageFileName: String?): String {
        if (ImageFileName != null) {
            if (ImageFileName != "" && ImageFileName.length >= 5) {
                var pos = ImageFileName.lastIndexOf("ab.png")
                if (pos > 0) {
                    return ImageFileName.substring(0, pos)
                }
                pos = ImageFileName.lastIndexOf("af.png")
                if (pos > 0) {
                    return ImageFileName.substring(0, pos)
                }
                pos = ImageFileName.lastIndexOf("b.png")
                if (pos > 0) {
                    return ImageFileName.substring(0, pos)
                }
                pos = ImageFileName.lastIndexOf("f.png")
                if (pos > 0) {
                    return ImageFileName.substring(0, pos)
                }
                pos = ImageFileName.lastIndexOf("m.png")
                if (pos > 0) {
                    return ImageFileName.substring(0, pos)
                }
                pos = ImageFileName.lastIndexOf(".png")
                if (pos > 0) {
                    return ImageFileName.substring(0, pos)
                }
                pos = ImageFileName.lastIndexOf(".jpeg")
                if (pos > 0) {
                    return ImageFileName.substring(0, pos)
                }
            }
        }
        return ""
    }

    /**
     * Handles the pick from the history screen, which was started with request code 1. The chosen
     * entry's file path comes in the Key extra. Any other request code, or a null intent, is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && data != null){

            // The canvas is cleared before the arrays are zeroed. Layers that the restore never
            // adds again therefore stay empty instead of showing the old avatar.
            mFCView!!.clear();
            val bunde = data.getExtras()
            val FilePath = if (bunde != null) bunde.getString("Key") else null;
            try {
                cleanArrayData()
                // Reads the saved layer records from the file under ConfigPath. Any failure while
                // reading or replaying, including a record that is not a MyImageInfo, is caught
                // below and falls back to the default avatar.
                val MyList = MyPropertiesConfig.getInstance(ConfigPath).read(FilePath)
                // First pass: restores every color tab's cell, color and valid flag. The matrices
                // built in the second pass then already see the saved colors. A stored color of 0
                // marks the tab as uncolored.
                for (i in MyList.indices) {
                    val myImageInfo = MyList[i] as MyImageInfo
                    if (myImageInfo.mcurTabPosition >= 0 && myImageInfo.mColorTabPosition >= 0) {
                        TABSelectedPisition[myImageInfo.mColorTabPosition] =
                            myImageInfo.mColorGridViewPosition
                        TABSelectedColor[myImageInfo.mColorTabPosition] = myImageInfo.mIntColor
                        TABSelectedColorValid[myImageInfo.mColorTabPosition] = if (myImageInfo.mIntColor == 0) false else true
                    }
                }
                // Second pass: replays each record's image tab with the stem recovered from its
                // file name. Records carry only image tabs, since getImgTabWithSencePos never
                // returns a color tab, so the 0 color argument is never stored. Several slots
                // share one tab, so a tab may be replayed more than once, and each replay rebuilds
                // all of its slots.
                for (i in MyList.indices) {
                    val myImageInfo = MyList[i] as MyImageInfo
                    if (myImageInfo.mcurTabPosition >= 0) {
                        tabValueMappingSences(
                            myImageInfo.mcurTabPosition,
                            myImageInfo.mgridviewposition,
                            getTabFileNameFromSenceFileName(myImageInfo.Filename),
                            0
                        )
                    }
                }
            } catch (e: Exception) {
                // On failure the list is swapped for a fresh one and resetBtn rebuilds the default
                // avatar, so the preview shows the defaults rather than a partial restore.
                e.printStackTrace();
                mMyList = ArrayList();
                // 复原到最原始
                resetBtn();
            }

            // Runs after both success and failure, so the grids show the restored or reset
            // selections.
            refreshTabAndPage();
        }

    }

    /**
     * Replaces the action bar content with the given layout, stretched to full size, and hides the
     * home icon. Nothing happens when the window has no action bar.
     */
    fun setActionBarLayout(layoutId: Int) {
        val actionBar: ActionBar? = getActionBar()
        if (null != actionBar) {
            actionBar.setDisplayShowHomeEnabled(false)
            actionBar.setDisplayShowCustomEnabled(true)
            val inflator = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val v: View = inflator.inflate(layoutId, null)
            val lp = ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT
            )
            actionBar.setCustomView(v, lp)
        }
    }

    /**
     * Registers for the grid-click and picker actions that mBroadcastReciver handles. onCreate
     * calls this once and onDestroy unregisters.
     */
    fun registerBroadcastReciver() {
        val intentF = IntentFilter()
        intentF.addAction("TAB_IMG_CLICKED_ACTION_NAME")
        intentF.addAction("HOLO_PICKER_ACTION_NAME")
        registerReceiver(mBroadcastReciver, intentF)
    }

    /**
     * Looks up a resource id by name and type in the app's own package. Resources.getIdentifier
     * returns 0 for an unknown name, and the callers then fail inside getColor and take their
     * catch paths.
     */
    fun getResId(variableName: String?, c: String?): Int {
        return applicationContext.resources.getIdentifier(
            variableName, c,
            applicationContext.applicationInfo.packageName
        )
    }

    /**
     * Resolves a color resource name to its ARGB int and records on the tab whether the color can
     * be used. Example: an unknown name gives id 0, getColor throws, the tab's valid flag is set
     * false and 0 is returned.
     */
    fun getIntColorByResID(tabPosition: Int, cellPosition: Int, colorName: String?): Int {
        val intColor = try {
            resources.getColor(getResId(colorName, "color"))
        } catch (e: Exception) {
            TABSelectedColorValid[tabPosition] = false
            return 0
        }
        // This second try guards only the valid-flag write. The color is returned even if that
        // write throws.
        try {
            TABSelectedColorValid[tabPosition] = true
        } catch (e: Exception) {
        }
        return intColor
    }

    /**
     * Builds a 20-float tint matrix for a hair layer from an ARGB color. Entries 4, 9 and 14
     * become the color's red, green and blue minus the base value already in that entry, and entry
     * 18 averages 1 with the color's alpha scale. Example: 0xFF8040C0 gives 128 - 63 = 65, 64 - 61
     * = 3 and 192 - 74 = 118, with entry 18 at 0.5 + 0.5 = 1.0.
     */
    fun getHairFColorByint(colorName: Int): FloatArray? {
        var colorMatrix = floatArrayOf(
            1.0f,
            0.0f,
            0.0f,
            0.0f,
            63.0f,
            0.0f,
            1.0f,
            0.0f,
            0.0f,
            61.0f,
            0.0f,
            0.0f,
            1.0f,
            0.0f,
            74.0f,
            0.0f,
            0.0f,
            0.0f,
            1.0f,
            0.0f
        )
        colorMatrix[4] = Color.red(colorName) - colorMatrix[4]
        colorMatrix[9] = Color.green(colorName) - colorMatrix[9]
        colorMatrix[14] = Color.blue(colorName) - colorMatrix[14]
        // Entry 18 therefore ranges from 0.5 at alpha 0 to 1.0 at alpha 255.
        colorMatrix[18] = 1.0f * colorMatrix[18] / 2 + getAlphaScale(
            Color.alpha(
                colorName
            ).toFloat()
        ) / 2
        return colorMatrix
    }

    /**
     * Maps an alpha of 0 to 255 onto 0 to 1. For example, 128 gives about 0.502.
     */
    fun getAlphaScale(alpha: Float): Float {
        return alpha * 1.0f / 255
    }

    /**
     * Has the same base values and arithmetic as getHairFColorByint, so it gives an identical
     * matrix for the same color. The back hair layers of both heads and the effect layer use it.
     */
    fun getHairBColorByint(colorName: Int): FloatArray? {
        var colorMatrix = floatArrayOf(
            1.0f,
            0.0f,
            0.0f,
            0.0f,
            63.0f,
            0.0f,
            1.0f,
            0.0f,
            0.0f,
            61.0f,
            0.0f,
            0.0f,
            1.0f,
            0.0f,
            74.0f,
            0.0f,
            0.0f,
            0.0f,
            1.0f,
            0.0f
        )
        colorMatrix[4] = Color.red(colorName) - colorMatrix[4]
        colorMatrix[9] = Color.green(colorName) - colorMatrix[9]
        colorMatrix[14] = Color.blue(colorName) - colorMatrix[14]
        colorMatrix[18] = 1.0f * colorMatrix[18] / 2 + getAlphaScale(
            Color.alpha(
                colorName
            ).toFloat()
        ) / 2
        return colorMatrix
    }

    /**
     * Also gives the same result as the front hair version. It is used only when a hair color tab,
     * 1 or 10, is the one edited, and then only for the middle hair layer.
     */
    fun getHairMColorByint(colorName: Int): FloatArray? {
        var colorMatrix = floatArrayOf(
            1.0f,
            0.0f,
            0.0f,
            0.0f,
            63.0f,
            0.0f,
            1.0f,
            0.0f,
            0.0f,
            61.0f,
            0.0f,
            0.0f,
            1.0f,
            0.0f,
            74.0f,
            0.0f,
            0.0f,
            0.0f,
            1.0f,
            0.0f
        )
        colorMatrix[4] = Color.red(colorName) - colorMatrix[4]
        colorMatrix[9] = Color.green(colorName) - colorMatrix[9]
        colorMatrix[14] = Color.blue(colorName) - colorMatrix[14]
        colorMatrix[18] = 1.0f * colorMatrix[18] / 2 + getAlphaScale(
            Color.alpha(
                colorName
            ).toFloat()
        ) / 2
        return colorMatrix
    }

    /**
     * Skin variant with lighter bases: the offsets are the color's channels minus 255, 240 and
     * 224. Example: red 200, green 160 and blue 140 give offsets -55, -80 and -84. The body and
     * face layers use it, and entry 18 again runs from 0.5 to 1.0 with alpha.
     */
    fun getBodyAndFaceColorByint(colorName: Int): FloatArray? {
        var colorMatrix = floatArrayOf(
            1.0f,
            0.0f,
            0.0f,
            0.0f,
            255.0f,
            0.0f,
            1.0f,
            0.0f,
            0.0f,
            240.0f,
            0.0f,
            0.0f,
            1.0f,
            0.0f,
            224.0f,
            0.0f,
            0.0f,
            0.0f,
            1.0f,
            0.0f
        )
        colorMatrix[4] = Color.red(colorName) - colorMatrix[4]
        colorMatrix[9] = Color.green(colorName) - colorMatrix[9]
        colorMatrix[14] = Color.blue(colorName) - colorMatrix[14]
        colorMatrix[18] = 1.0f * colorMatrix[18] / 2 + getAlphaScale(
            Color.alpha(
                colorName
            ).toFloat()
        ) / 2
        return colorMatrix
    }

    /**
     * Eye variant used for the front eye layers in slots 12 and 17. The offsets are the channels
     * minus 58, 60 and 50, so a color with exactly red 58, green 60 and blue 50 leaves all three
     * offsets at 0.
     */
    fun getEyeFColorByint(colorName: Int): FloatArray? {
        var colorMatrix = floatArrayOf(
            1.0f,
            0.0f,
            0.0f,
            0.0f,
            58.0f,
            0.0f,
            1.0f,
            0.0f,
            0.0f,
            60.0f,
            0.0f,
            0.0f,
            1.0f,
            0.0f,
            50.0f,
            0.0f,
            0.0f,
            0.0f,
            1.0f,
            0.0f
        )
        colorMatrix[4] = Color.red(colorName) - colorMatrix[4]
        colorMatrix[9] = Color.green(colorName) - colorMatrix[9]
        colorMatrix[14] = Color.blue(colorName) - colorMatrix[14]
        colorMatrix[18] = 1.0f * colorMatrix[18] / 2 + getAlphaScale(
            Color.alpha(
                colorName
            ).toFloat()
        ) / 2
        return colorMatrix
    }

    /**
     * Each WithPosition wrapper returns null while the given color tab has no valid color.
     * addSences passes that null on, so the layer is handed to the canvas with no matrix.
     */
    fun getHairFColorByintWithPosition(tabPosition: Int, colorName: Int): FloatArray? {
        return if (!TABSelectedColorValid[tabPosition]) {
            null
        } else getHairFColorByint(colorName)
    }

    fun getHairBColorByintWithPosition(tabPosition: Int, colorName: Int): FloatArray? {
        return if (!TABSelectedColorValid[tabPosition]) {
            null
        } else getHairBColorByint(colorName)
    }

    fun getHairMColorByintWithPosition(tabPosition: Int, colorName: Int): FloatArray? {
        return if (!TABSelectedColorValid[tabPosition]) {
            null
        } else getHairMColorByint(colorName)
    }

    fun getBodyAndFaceColorByintWithPosition(tabPosition: Int, colorName: Int): FloatArray? {
        return if (!TABSelectedColorValid[tabPosition]) {
            null
        } else getBodyAndFaceColorByint(colorName)
    }

    fun getEyeFColorByintWithPosition(tabPosition: Int, colorName: Int): FloatArray? {
        return if (!TABSelectedColorValid[tabPosition]) {
            null
        } else getEyeFColorByint(colorName)
    }

    /**
     * Returns a matrix whose entries 4, 9 and 14 hold the named color resource's red, green and
     * blue, or null when the name does not resolve. Example: red 255, green 128 and blue 64 give
     * 255, 128 and 64. Entry 18 stays 1, and the color's alpha is not read.
     */
    fun getColorByResID(tabPosition: Int, cellPosition: Int, colorName: String?): FloatArray? {
        var colorMatrix = floatArrayOf(
            1.0f,
            0.0f,
            0.0f,
            0.0f,
            0.0f,
            0.0f,
            0.0f,
            1.0f,
            0.0f,
            0.0f,
            0.0f,
            0.0f,
            1.0f,
            0.0f,
            0.0f,
            0.0f,
            0.0f,
            0.0f,
            1.0f,
            0.0f
        )
        try {
            val rgbcolor = resources
                .getColor(getResId(colorName, "color"))
            colorMatrix[4] = Color.red(rgbcolor) - colorMatrix[4]
            colorMatrix[9] = Color.green(rgbcolor) - colorMatrix[9]
            colorMatrix[14] = Color.blue(rgbcolor) - colorMatrix[14]
        } catch (e: Exception) {
            return null
        }
        return colorMatrix
    }


    /**
     * Stores the picked cell and the image stem for an image tab. A tab beyond the arrays is
     * ignored.
     */
    fun setImgNameValue2Array(tabPosition: Int, cellPosition: Int, imgName: String) {
        if (tabPosition < TABSelectedPisition.size) {
            TABSelectedPisition[tabPosition] = cellPosition
            TABSelectedPisitionValue[tabPosition] = imgName
        }
    }

    /**
     * Color-tab counterpart: stores the cell and the color int and leaves the stored name
     * unchanged.
     */
    fun setColorValue2Array(tabPosition: Int, cellPosition: Int, colorValue: Int) {
        if (tabPosition < TABSelectedPisition.size) {
            TABSelectedPisition[tabPosition] = cellPosition
            TABSelectedColor[tabPosition] = colorValue
        }
    }

    /**
     * Central edit step. It stores the pick, then re-adds every layer that depends on the tab,
     * pairing image tabs with the color tab that tints them: 0 with 1, 9 with 10, 2 and 7 with 6,
     * 7 and 11 with 8, 3 with 4, 12 with 13, 15 with 16. Each file name is the stored stem plus
     * b.png, m.png, f.png, .png or .jpeg, and each layer keeps its fixed slot. Color tabs rebuild
     * their image tab's layers so the new tint takes effect.
     */
    fun tabValueMappingSences(
        tabPosition: Int, cellPosition: Int, imgName: String,
        colorValue: Int
    ) {
        // Only the upper bound is checked here. The receiver rejects negative positions before
        // calling.
        if (tabPosition >= TABSelectedPisition.size) {
            return
        }
        if (mTabHaveColorBtn[tabPosition]) {
            setColorValue2Array(tabPosition, cellPosition, colorValue)
        } else {
            setImgNameValue2Array(tabPosition, cellPosition, imgName)
        }
        when (tabPosition) {
            0 // 左HAIR
            -> {
                // Tab 0 rebuilds the left hair's back, middle and front layers in slots 1, 6 and
                // 13, tinted from color tab 1.
                addSences(
                    TABSelectedPisitionValue[0] + "b.png",
                    getHairBColorByintWithPosition(1, TABSelectedColor[1]), 1
                )
                addSences(
                    TABSelectedPisitionValue[0] + "m.png",
                    getHairFColorByintWithPosition(
                        1, TABSelectedColor[1]
                    ), 6
                )
                addSences(
                    TABSelectedPisitionValue[0] + "f.png",
                    getHairFColorByintWithPosition(
                        1, TABSelectedColor[1]
                    ), 13
                )
            }
            1 // 左HAIR颜色
            -> {
                addSences(
                    TABSelectedPisitionValue[0] + "b.png",
                    getHairBColorByintWithPosition(1, TABSelectedColor[1]), 1
                )
                addSences(
                    TABSelectedPisitionValue[0] + "m.png",
                    getHairMColorByintWithPosition(
                        1, TABSelectedColor[1]
                    ), 6
                )
                addSences(
                    TABSelectedPisitionValue[0] + "f.png",
                    getHairFColorByintWithPosition(
                        1, TABSelectedColor[1]
                    ), 13
                )
            }
            2 // 左身
            -> {
                // Left body: the back layer in slot 3 takes its color from tab 6, and the front
                // layer in slot 4 gets no matrix.
                addSences(
                    TABSelectedPisitionValue[2] + "b.png",
                    getBodyAndFaceColorByintWithPosition(6, TABSelectedColor[6]), 3
                )
                addSences(TABSelectedPisitionValue[2] + "f.png", null, 4)
            }
            3 // 左眼睛
            -> {
                addSences(TABSelectedPisitionValue[3] + "b.png", null, 11)
                addSences(
                    TABSelectedPisitionValue[3] + "f.png",
                    getEyeFColorByintWithPosition(4, TABSelectedColor[4]), 12
                )
            }
            4 // 左眼瞳
            -> {
                addSences(
                    TABSelectedPisitionValue[3] + "f.png",
                    getEyeFColorByintWithPosition(4, TABSelectedColor[4]), 12
                )
            }
            5 // 左特征
            -> {
                addSences(TABSelectedPisitionValue[5] + ".png", null, 10)
            }
            6 // 左身颜色
            -> {
                // Color tab 6 tints two parts, the left body back in slot 3 and the face back in
                // slot 8, so both are rebuilt.
                addSences(
                    TABSelectedPisitionValue[2] + "b.png",
                    getBodyAndFaceColorByintWithPosition(6, TABSelectedColor[6]), 3
                )
                addSences(
                    TABSelectedPisitionValue[7] + "b.png",
                    getBodyAndFaceColorByintWithPosition(6, TABSelectedColor[6]), 8
                )
            }
            7 // 脸标识
            -> {
                addSences(
                    TABSelectedPisitionValue[7] + "b.png",
                    getBodyAndFaceColorByintWithPosition(6, TABSelectedColor[6]), 8
                )
                addSences(
                    TABSelectedPisitionValue[7] + "f.png",
                    getBodyAndFaceColorByintWithPosition(8, TABSelectedColor[8]), 9
                )
            }
            8 // 脸颜色
            -> {
                // Color tab 8 likewise covers the face front in slot 9 and the right body back in
                // slot 5.
                addSences(
                    TABSelectedPisitionValue[7] + "f.png",
                    getBodyAndFaceColorByintWithPosition(8, TABSelectedColor[8]), 9
                )
                addSences(
                    TABSelectedPisitionValue[11] + "b.png",
                    getBodyAndFaceColorByintWithPosition(8, TABSelectedColor[8]), 5
                )
            }
            9 // 右HAIR
            -> {
                addSences(
                    TABSelectedPisitionValue[9] + "b.png",
                    getHairBColorByintWithPosition(10, TABSelectedColor[10]), 2
                )
                addSences(
                    TABSelectedPisitionValue[9] + "m.png",
                    getHairFColorByintWithPosition(
                        10, TABSelectedColor[10]
                    ), 7
                )
                addSences(
                    TABSelectedPisitionValue[9] + "f.png",
                    getHairFColorByintWithPosition(
                        10, TABSelectedColor[10]
                    ), 18
                )
            }
            10 // 右HAIR颜色
            -> {
                addSences(
                    TABSelectedPisitionValue[9] + "b.png",
                    getHairBColorByintWithPosition(10, TABSelectedColor[10]), 2
                )
                addSences(
                    TABSelectedPisitionValue[9] + "m.png",
                    getHairMColorByintWithPosition(
                        10, TABSelectedColor[10]
                    ), 7
                )
                addSences(
                    TABSelectedPisitionValue[9] + "f.png",
                    getHairFColorByintWithPosition(
                        10, TABSelectedColor[10]
                    ), 18
                )
            }
            11 // 右身
            -> {
                addSences(
                    TABSelectedPisitionValue[11] + "b.png",
                    getBodyAndFaceColorByintWithPosition(8, TABSelectedColor[8]), 5
                )
                addSences(TABSelectedPisitionValue[11] + "f.png", null, 14)
            }
            12 // 右眼睛
            -> {
                addSences(TABSelectedPisitionValue[12] + "b.png", null, 16)
                addSences(
                    TABSelectedPisitionValue[12] + "f.png",
                    getEyeFColorByintWithPosition(13, TABSelectedColor[13]), 17
                )
            }
            13 // 右眼瞳
            -> {
                addSences(
                    TABSelectedPisitionValue[12] + "f.png",
                    getEyeFColorByintWithPosition(13, TABSelectedColor[13]), 17
                )
            }
            14 // 右特征
            -> {
                addSences(TABSelectedPisitionValue[14] + ".png", null, 15)
            }
            15 // 效果
            -> {
                // The effect is a single .png in slot 19, tinted from tab 16 with the hair back
                // matrix.
                addSences(
                    TABSelectedPisitionValue[15] + ".png",
                    getHairBColorByintWithPosition(16, TABSelectedColor[16]), 19
                )
            }
            16 // 效果颜色
            -> {
                addSences(
                    TABSelectedPisitionValue[15] + ".png",
                    getHairBColorByintWithPosition(16, TABSelectedColor[16]), 19
                )
            }
            17 // 背景
            -> {
                // The background is the only .jpeg part. It sits in slot 0 with no matrix.
                addSences(TABSelectedPisitionValue[17] + ".jpeg", null, 0)
            }
        }
        // An edit on a different tab than last time animates the preview and records the tab.
        // Repeated edits on the same tab only redraw. mPriTabPosition starts at 0, so the first
        // edit on tab 0 skips the animation.
        if (mPriTabPosition != tabPosition) {
            clickTabItemNeedExecAnimation()
            mPriTabPosition = tabPosition
            return
        }
        mFCView!!.Draw()
    }

    /**
     * Zeroes every selection before a restore: cells 0, empty stems, color 0 and no valid colors.
     * Until the restore writes them back, any layer built from these values would use a bare
     * suffix such as b.png as its file name.
     */
    private fun cleanArrayData() {
        TABSelectedPisition[0] = 0 // 左HAIR
        TABSelectedPisition[1] = 0 // 左HAIR颜色
        TABSelectedPisition[2] = 0 // 左身
        TABSelectedPisition[3] = 0 // 左眼睛
        TABSelectedPisition[4] = 0 // 左眼瞳
        TABSelectedPisition[5] = 0 // 左特征
        TABSelectedPisition[6] = 0 // 左身躯颜色
        TABSelectedPisition[7] = 0 // 脸
        TABSelectedPisition[8] = 0 // 脸颜色
        TABSelectedPisition[9] = 0 // 右HAIR
        TABSelectedPisition[10] = 0 // 右HAIR颜色
        TABSelectedPisition[11] = 0 // 右身
        TABSelectedPisition[12] = 0 // 右眼睛
        TABSelectedPisition[13] = 0 // 右眼瞳
        TABSelectedPisition[14] = 0 // 右特征
        TABSelectedPisition[15] = 0 // 效果
        TABSelectedPisition[16] = 0 // 效果颜色
        TABSelectedPisition[17] = 0 // 背景
        TABSelectedPisitionValue[0] = ""
        TABSelectedPisitionValue[1] = ""
        TABSelectedPisitionValue[2] = ""
        TABSelectedPisitionValue[3] = ""
        TABSelectedPisitionValue[4] = ""
        TABSelectedPisitionValue[5] = ""
        TABSelectedPisitionValue[6] = ""
        TABSelectedPisitionValue[7] = ""
        TABSelectedPisitionValue[8] = ""
        TABSelectedPisitionValue[9] = ""
        TABSelectedPisitionValue[10] = ""
        TABSelectedPisitionValue[11] = ""
        TABSelectedPisitionValue[12] = ""
        TABSelectedPisitionValue[13] = ""
        TABSelectedPisitionValue[14] = ""
        TABSelectedPisitionValue[15] = ""
        TABSelectedPisitionValue[16] = ""
        TABSelectedPisitionValue[17] = ""
        TABSelectedColor[0] = 0 // 左HAIR
        TABSelectedColor[1] = 0 // 左HAIR颜色
        TABSelectedColor[2] = 0 // 左身
        TABSelectedColor[3] = 0 // 左眼睛
        TABSelectedColor[4] = 0 // 左眼瞳
        TABSelectedColor[5] = 0 // 左特征
        TABSelectedColor[6] = 0 // 左身躯颜色
        TABSelectedColor[7] = 0 //  脸
        TABSelectedColor[8] = 0 //  脸颜色
        TABSelectedColor[9] = 0 // : 右HAIR
        TABSelectedColor[10] = 0 // : 右hair色
        TABSelectedColor[11] = 0 // : 右身
        TABSelectedColor[12] = 0 // : 右眼睛
        TABSelectedColor[13] = 0 // : 右眼瞳
        TABSelectedColor[14] = 0 // : 右特征
        TABSelectedColor[15] = 0 // : 效果
        TABSelectedColor[16] = 0 // : 效果颜色
        TABSelectedColor[17] = 0 // : 背景
        TABSelectedColorValid[0] = false
        TABSelectedColorValid[1] = false
        TABSelectedColorValid[2] = false
        TABSelectedColorValid[3] = false
        TABSelectedColorValid[4] = false
        TABSelectedColorValid[5] = false
        TABSelectedColorValid[6] = false
        TABSelectedColorValid[7] = false
        TABSelectedColorValid[8] = false
        TABSelectedColorValid[9] = false
        TABSelectedColorValid[10] = false
        TABSelectedColorValid[11] = false
        TABSelectedColorValid[12] = false
        TABSelectedColorValid[13] = false
        TABSelectedColorValid[14] = false
        TABSelectedColorValid[15] = false
        TABSelectedColorValid[16] = false
        TABSelectedColorValid[17] = false
    }

    /**
     * Default avatar: image tabs point at cell 1 and the stems listed here, and color tabs point
     * at cell 0 with no valid color. These stems must match the file names resetBtn adds, because
     * later edits on a color tab rebuild layers from them. The color0 names on color tabs are
     * never read by tabValueMappingSences, which builds file names only from image tabs.
     */
    private fun resetArrayData() {
        // 重新初始化
        TABSelectedPisition[0] = 1 // : 左HAIR
        TABSelectedPisition[1] = 0 // : 左HAIR颜色
        TABSelectedPisition[2] = 1 // : 左身
        TABSelectedPisition[3] = 1 // : 左眼睛
        TABSelectedPisition[4] = 0 // : 左眼瞳
        TABSelectedPisition[5] = 1 // : 左特征
        TABSelectedPisition[6] = 0 // : 左身躯颜色
        TABSelectedPisition[7] = 1 // :  脸
        TABSelectedPisition[8] = 0 // :  脸颜色
        TABSelectedPisition[9] = 1 // : 右HAIR
        TABSelectedPisition[10] = 0 // : 右hair色
        TABSelectedPisition[11] = 1 // : 右身
        TABSelectedPisition[12] = 1 // : 右眼睛
        TABSelectedPisition[13] = 0 // : 右眼瞳
        TABSelectedPisition[14] = 1 // : 右特征
        TABSelectedPisition[15] = 1 // : 效果
        TABSelectedPisition[16] = 0 // : 效果颜色
        TABSelectedPisition[17] = 0 // : 背景
        TABSelectedPisitionValue[0] = "lhair30000"
        TABSelectedPisitionValue[1] = "color0"
        TABSelectedPisitionValue[2] = "lbody30000"
        TABSelectedPisitionValue[3] = "leye30000"
        TABSelectedPisitionValue[4] = "color0"
        TABSelectedPisitionValue[5] = "lfeature30000"
        TABSelectedPisitionValue[6] = "color0"
        TABSelectedPisitionValue[7] = "face30000"
        TABSelectedPisitionValue[8] = "color0"
        TABSelectedPisitionValue[9] = "rhair30000"
        TABSelectedPisitionValue[10] = "color0"
        TABSelectedPisitionValue[11] = "rbody30000"
        TABSelectedPisitionValue[12] = "reye30000"
        TABSelectedPisitionValue[13] = "color0"
        TABSelectedPisitionValue[14] = "rfeature30000"
        TABSelectedPisitionValue[15] = "effect30000"
        TABSelectedPisitionValue[16] = "color0"
        TABSelectedPisitionValue[17] = "background30000"
        TABSelectedColor[0] = 0 // 左HAIR
        TABSelectedColor[1] = 0 // 左HAIR颜色
        TABSelectedColor[2] = 0 // 左身
        TABSelectedColor[3] = 0 // 左眼睛
        TABSelectedColor[4] = 0 // 左眼瞳
        TABSelectedColor[5] = 0 // 左特征
        TABSelectedColor[6] = 0 // 左身躯颜色
        TABSelectedColor[7] = 0 //  脸
        TABSelectedColor[8] = 0 //  脸颜色
        TABSelectedColor[9] = 0 // : 右HAIR
        TABSelectedColor[10] = 0 // : 右hair色
        TABSelectedColor[11] = 0 // : 右身
        TABSelectedColor[12] = 0 // : 右眼睛
        TABSelectedColor[13] = 0 // : 右眼瞳
        TABSelectedColor[14] = 0 // : 右特征
        TABSelectedColor[15] = 0 // : 效果
        TABSelectedColor[16] = 0 // : 效果颜色
        TABSelectedColor[17] = 0 // : 背景
        TABSelectedColorValid[0] = false
        TABSelectedColorValid[1] = false
        TABSelectedColorValid[2] = false
        TABSelectedColorValid[3] = false
        TABSelectedColorValid[4] = false
        TABSelectedColorValid[5] = false
        TABSelectedColorValid[6] = false
        TABSelectedColorValid[7] = false
        TABSelectedColorValid[8] = false
        TABSelectedColorValid[9] = false
        TABSelectedColorValid[10] = false
        TABSelectedColorValid[11] = false
        TABSelectedColorValid[12] = false
        TABSelectedColorValid[13] = false
        TABSelectedColorValid[14] = false
        TABSelectedColorValid[15] = false
        TABSelectedColorValid[16] = false
        TABSelectedColorValid[17] = false
    }

    /**
     * Clears mMyList and the canvas, loads the defaults, then adds all 20 layers in slot order 0
     * to 19 with no matrix, redrawing after each one. Starting from an empty list makes every
     * addSences append a fresh record, so mMyList ends with one record per slot whose bitmap
     * loaded.
     */
    fun resetBtn() {
        // 清空所有层，重新初始化
        mMyList.clear()
        mFCView!!.clear()
        resetArrayData()
        addSences("background30000.jpeg", null, 0)
        mFCView!!.Draw()
        addSences("lhair30000b.png", null, 1)
        mFCView!!.Draw()
        addSences("rhair30000b.png", null, 2)
        mFCView!!.Draw()
        addSences("lbody30000b.png", null, 3)
        mFCView!!.Draw()
        addSences("lbody30000f.png", null, 4)
        mFCView!!.Draw()
        addSences("rbody30000b.png", null, 5)
        mFCView!!.Draw()
        addSences("lhair30000m.png", null, 6)
        mFCView!!.Draw()
        addSences("rhair30000m.png", null, 7)
        mFCView!!.Draw()
        addSences("face30000b.png", null, 8)
        mFCView!!.Draw()
        addSences("face30000f.png", null, 9)
        mFCView!!.Draw()
        addSences("lfeature30000.png", null, 10)
        mFCView!!.Draw()
        addSences("leye30000b.png", null, 11)
        mFCView!!.Draw()
        addSences("leye30000f.png", null, 12)
        mFCView!!.Draw()
        addSences("lhair30000f.png", null, 13)
        mFCView!!.Draw()
        addSences("rbody30000f.png", null, 14)
        mFCView!!.Draw()
        addSences("rfeature30000.png", null, 15)
        mFCView!!.Draw()
        addSences("reye30000b.png", null, 16)
        mFCView!!.Draw()
        addSences("reye30000f.png", null, 17)
        mFCView!!.Draw()
        addSences("rhair30000f.png", null, 18)
        mFCView!!.Draw()
        addSences("effect30000.png", null, 19)
        mFCView!!.Draw()
        // Finishes with a 700 ms rotate-in of the preview. mPriTabPosition is left as it was.
        val techniques: Techniques = Techniques.RotateIn // 旋转进入
        YoYo.with(techniques)
            .duration(700)
            .playOn(mImageMyShow)
    }

    /**
     * Loads one layer image. Names containing the game2016avatar folder name, which rootPath ends
     * with, are read as files; all others are read from the app's assets through MyCTools. The
     * decode is given screenTransformW(480f). Any exception is printed and yields null, which
     * makes addSences drop the layer.
     */
    private fun getBitmap(filename: String): Bitmap? {
        var bp: Bitmap? = null
        var input: InputStream? = null
        try {
            if (!filename.contains("game2016avatar")) {
                input = MyCTools.getAssetInputStream(this, filename)
            } else {
                input = FileInputStream(filename)
            }
            bp = MyCTools.decodeStream(
                input,
                ads!!.screenTransformW(480f)
            )
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bp
    }

    /**
     * Removes the slot from the canvas and its first matching record from mMyList. The break stops
     * the loop right after removeAt, so the shifted indices are never visited.
     */
    private fun deleteSences(sencePos: Int) {
        mFCView!!.deleteSence(sencePos)
        for (i in mMyList.indices) {
            if (mMyList[i].getSencePos() == sencePos) {
                mMyList.removeAt(i)
                break
            }
        }
    }

    /**
     * Slot-to-cell table: returns the grid cell selected on the image tab that owns the slot,
     * using the same slot layout as tabValueMappingSences. Any slot outside 0 to 19 gives -1.
     */
    private fun getImgGridViewPositionWithSencePos(sencePos: Int): Int {
        when (sencePos) {
            1,
            6,
            13 -> return TABSelectedPisition[0]
            2,
            7,
            18 -> return TABSelectedPisition[9]
            3,
            4 -> return TABSelectedPisition[2]
            5,
            14 -> return TABSelectedPisition[11]
            8,
            9 -> return TABSelectedPisition[7]
            10 -> return TABSelectedPisition[5]
            11,
            12 -> return TABSelectedPisition[3]
            15 -> return TABSelectedPisition[14]
            16,
            17 -> return TABSelectedPisition[12]
            0 -> return TABSelectedPisition[17]
            19 -> return TABSelectedPisition[15]
        }
        return -1
    }

    /**
     * Returns the color tab that tints a slot, or -1 for slots 0, 4, 10, 11, 14, 15 and 16, which
     * no tab tints. It must agree with the color arguments in tabValueMappingSences, because
     * onActivityResult restores colors through it.
     */
    private fun getColorTabWithSencePos(sencePos: Int): Int {
        when (sencePos) {
            1,
            6,
            13 -> return 1
            2,
            7,
            18 -> return 10
            3,
            8 -> return 6
            5,
            9 -> return 8
            12 -> return 4
            17 -> return 13
            19 -> return 16
        }
        return -1
    }

    /**
     * Returns the image tab whose stem names the slot's file. Every slot from 0 to 19 maps to one
     * of the 11 image tabs, and onActivityResult replays that tab on restore.
     */
    private fun getImgTabWithSencePos(sencePos: Int): Int {
        when (sencePos) {
            1,
            6,
            13 -> return 0
            2,
            7,
            18 -> return 9
            3,
            4 -> return 2
            5,
            14 -> return 11
            8,
            9 -> return 7
            10 -> return 5
            11,
            12 -> return 3
            15 -> return 14
            16,
            17 -> return 12
            0 -> return 17
            19 -> return 15
        }
        return -1
    }

    /**
     * Returns the tint color saved with a slot: the paired color tab's int while its valid flag is
     * set, otherwise 0. The restore reads 0 back as no color.
     */
    private fun getIntColorValueWithSencePos(sencePos: Int): Int {
        when (sencePos) {
            1,
            6,
            13 -> {
                if (TABSelectedColorValid[1]) {
                    return TABSelectedColor[1]
                }
            }
            2,
            7,
            18 -> {
                if (TABSelectedColorValid[10]) {
                    return TABSelectedColor[10]
                }
            }
            3,
            8 -> {
                if (TABSelectedColorValid[6]) {
                    return TABSelectedColor[6]
                }
            }
            5,
            9 -> {
                if (TABSelectedColorValid[8]) {
                    return TABSelectedColor[8]
                }
            }
            12 -> {
                if (TABSelectedColorValid[4]) {
                    return TABSelectedColor[4]
                }
            }
            17 -> {
                if (TABSelectedColorValid[13]) {
                    return TABSelectedColor[13]
                }
            }
            19 -> {
                if (TABSelectedColorValid[16]) {
                    return TABSelectedColor[16]
                }
            }
        }
        return 0
    }

    /**
     * Gives the cell selected on the slot's color tab, or -1 when the slot has no color tab.
     * onActivityResult writes this value back into TABSelectedPisition.
     */
    private fun getColorGridViewPositionWithSencePos(sencePos: Int): Int {
        val ColorTab = getColorTabWithSencePos(sencePos)
        return if (ColorTab >= 0) {
            TABSelectedPisition[ColorTab]
        } else -1
    }

    /**
     * Inserts or updates the record for a slot, filling its tab, cell and color fields from the
     * current arrays. It then loads the bitmap and passes it to the canvas without drawing, so
     * callers draw afterwards. The record is written before the load, so a failed load must remove
     * it again through deleteSences.
     */
    private fun addSences(imgPathName: String, colormatrix: FloatArray?, sencePos: Int) {
        var mUpdated = false
        // Keeps at most one record per slot: an existing record is updated in place and the loop
        // stops.
        for (i in mMyList.indices) {
            if (mMyList[i].getSencePos() == sencePos) {
                mMyList[i].setFilename(imgPathName)
                mMyList[i].setColor(colormatrix)
                // 当前选择的是哪个UI按键位置
                mMyList[i].setCurTabPosition(getImgTabWithSencePos(sencePos)) // 这个和 FCView中的SencePos八竿子打不着的
                mMyList[i].setGridviewPosition(getImgGridViewPositionWithSencePos(sencePos))

                mMyList[i].setColorTabPosition(getColorTabWithSencePos(sencePos))
                mMyList[i].setColorGridViewPosition(getColorGridViewPositionWithSencePos(sencePos))
                mMyList[i].setIntColor(getIntColorValueWithSencePos(sencePos))
                mUpdated = true
                break
            }
        }
        if (!mUpdated) {
            mMyList.add(
                MyImageInfo(
                    sencePos,
                    imgPathName,
                    colormatrix,
                    getImgTabWithSencePos(sencePos),
                    getImgGridViewPositionWithSencePos(sencePos),
                    getColorTabWithSencePos(sencePos),
                    getColorGridViewPositionWithSencePos(sencePos),
                    getIntColorValueWithSencePos(sencePos)
                )
            )
        }
        val bp = getBitmap(imgPathName)
        if (bp != null) {
            mFCView!!.addSenceNODraw(bp, imgPathName, colormatrix, sencePos)
        } else {
            // 文件不存在的情况，删除层
            deleteSences(sencePos)
        }
    }

    /**
     * Order matters here. The screen sizes and mFCView are created before resetBtn, which draws
     * into them, and resetBtn fills the arrays before the pager adapter creates its pages.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_maintest)

        StatusBarUtil.setRootViewFitsSystemWindows(this, true)
        StatusBarUtil.transparencyBar(this)
        StatusBarUtil.setStatusBarColor(this, android.R.color.white)
        StatusBarUtil.StatusBarLightMode(this)

        val feedBackViewModel =
            ViewModelProvider(this).get(FeedBackViewModel::class.java)

        // Stores the server's ad switches locally. A null response or null data changes nothing,
        // and each switch counts as on only when its field equals 1.
        feedBackViewModel.qryAdSwitchLiveData.observe(this, object : Observer<QryAdSwitchResult?> {
            override fun onChanged(result: QryAdSwitchResult?) {
                if (result != null && result.data != null) {
                    Timber.d("QryAdSwitchResult: %s", result.toString())
                    val data: AdSwitchResult = result.data
                    LocalShared.setHpSwitch(data.haoping != null && data.haoping == 1)
                    LocalShared.setBannerAdSwitch(data.banner != null && data.banner == 1)
                    LocalShared.setPraiseAdSwitch(data.jili != null && data.jili == 1)
                    LocalShared.setSplashAdSwitch(data.qidongye != null && data.qidongye == 1)
                    // 在这里判断 开启或者关闭
                    if (LocalShared.getBannerAdSwitch()) {
                        // The GONE check keeps the banner from loading twice when onCreate has
                        // already shown the container because of the stored switch.
                        if (findViewById<FrameLayout>(R.id.adContainer).visibility == View.GONE) {
                            findViewById<FrameLayout>(R.id.adContainer).visibility =
                                View.VISIBLE
                            loadBannerAd()
                        }
                    }
                }
            }
        })
        feedBackViewModel.qryAdSwitch(AppUtils.getAppPackageName(), AppUtils.getAppVersionCode())

        registerBroadcastReciver()
        mC_Context = this
        // Loads the reward timestamp that isLockedItem compares against.
        getMyActRewardedTime()

        // External app storage is preferred. Without it, both the save folder and the config file
        // go to internal storage. The folder is created with mkdir, so its parent must already
        // exist.
        if (getExternalFilesDir(null) == null) {
            rootPath = filesDir.path + "/" + "game2016avatar"
            ConfigPath = filesDir.path + "/" + "MyPropertiesConfig_c.xml"
        } else {
            rootPath = getExternalFilesDir(null)!!.path + "/" + "game2016avatar"
            ConfigPath = getExternalFilesDir(null).toString() + "/" + "MyPropertiesConfig_c.xml"
        }
        val dirs = File(rootPath)
        if (!dirs.exists()) {
            dirs.mkdir()
        }
        ads = AdaptScreen(mC_Context!!)
        mTopBannerLayout = findViewById<RelativeLayout>(R.id.topBannerLayoutId)
        mTopBannerLayout!!.layoutParams = RelativeLayout.LayoutParams(
            ads!!.w,
            ads!!.screenTransformH(50f)
        )

        mImageMyShow = findViewById<ImageView>(R.id.image)
        var layoutParams: RelativeLayout.LayoutParams =
            RelativeLayout.LayoutParams(
                ads!!.w,
                ads!!.w
            )
        layoutParams.addRule(RelativeLayout.BELOW, R.id.topBannerLayoutId)
        mImageMyShow!!.layoutParams = layoutParams
        // The canvas works on a 480-unit design width converted by AdaptScreen. The multiply and
        // divide by nArea cancel out, leaving the height equal to screenTransformWDB(480) cut to
        // an int.
        val nArea = 480
        val mIntSaveDisplayWidth = ads!!.screenTransformW(nArea.toFloat())
        val scale: Float =
            ads!!.screenTransformWDB(nArea.toFloat()) * 1.0f * nArea / nArea
        val mIntSaveDisplayHeight =
            scale.toInt() // 宽和高等比例，不等比例则会分辨率变低  必须和代码里面的480 相匹配
        val mIntIntervalDisplayWidth = ads!!.screenTransformW(480f)
        mFCView =
            MyFCView(mIntSaveDisplayWidth, mIntSaveDisplayHeight, mIntIntervalDisplayWidth)
        // Every Draw on the canvas reports the finished bitmap here. In this class, this is the
        // only place the preview image is set.
        mFCView!!.setDrawListener(object : MyFCView.DrawListener {
            override fun onDraw(bp: Bitmap?) {
                mImageMyShow!!.setImageBitmap(bp)
            }
        })
        resetBtn()

        // Find the tab strip that will hold each tab.
        tabs = findViewById<PagerSlidingTabStrip>(R.id.tabs)
        layoutParams = RelativeLayout.LayoutParams(
            ads!!.w,
            ads!!.screenTransformH(50f)
        )
        layoutParams.addRule(RelativeLayout.BELOW, R.id.image)
        tabs!!.layoutParams = layoutParams

        // Get the view pager.
        pager = findViewById<ViewPager>(R.id.pager)
        // Give the MyPagerAdapter to the view pager.
        adapter = MyPagerAdapter(supportFragmentManager)
        pager!!.adapter = adapter

        // Sets a 1 dp gap between pages, converted to pixels for the current screen density.
        val margin = 1
        val pageMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, margin.toFloat(),
            resources.displayMetrics
        ).toInt()
        pager!!.pageMargin = pageMargin // margin display

        // Give the PagerSlidingTabStrip the ViewPager, this must be done
        // AFTER the ViewPager has had an Adapter given to it.
        // Bind the tabs to the ViewPager.
        tabs!!.setViewPager(pager)
        tabs!!.setOnPageChangeListener(PageChangeListener())
        // Paints the indicator, and the action bar when one exists, with the saved or default
        // color.
        changeColor(currentColor)
        findViewById<View>(R.id.downloadBtnId3).setOnClickListener(this)
        findViewById<View>(R.id.menuBtnId1).setOnClickListener(this)
        findViewById<View>(R.id.noteBtnId2).setOnClickListener(this)
        rxPermissions = RxPermissions(this)

        val ttAdManager = TTAdManagerHolder.get()
        //申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this)

        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = ttAdManager.createAdNative(applicationContext)

        // The banner container starts hidden. It is shown, along with a banner request, only when
        // the stored switch is on; the observer may show it later once the server answers.
        findViewById<FrameLayout>(R.id.adContainer).visibility = View.GONE
        if (LocalShared.getBannerAdSwitch()) {
            if (findViewById<FrameLayout>(R.id.adContainer).visibility == View.GONE) {
                findViewById<FrameLayout>(R.id.adContainer).visibility = View.VISIBLE
                loadBannerAd()
            }
        }
        adDisplayUtils = AdDisplayUtils(this)



    }

    /**
     * Requests banner ads for the container. On error the container is emptied. On success the
     * first ad gets a 1000 ms slide interval and its listeners, then render() is called; the
     * render-success callback puts the ad view in the container.
     */
    private fun loadBannerAd() {

        val adSlot =
            AdSlot.Builder().setCodeId("YOUR_BANNER_CODE_ID")
                .setSupportDeepLink(true).setAdCount(3)
                .setExpressViewAcceptedSize(600f, 90f).setImageAcceptedSize(640, 320).build()


        mTTAdNative!!.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String) {
                findViewById<FrameLayout>(R.id.adContainer).removeAllViews()
            }

            override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd>?) {
                if (ads == null || ads.size == 0) {
                    return
                }
                // Only the first ad of the list is kept. onDestroy destroys it.
                mTTAd = ads[0]
                mTTAd!!.setSlideIntervalTime(1000)
                bindAdListener(mTTAd!!)
                mTTAd!!.render()
            }
        })
    }

    private var mTTAd: TTNativeExpressAd? = null

    /**
     * 绑定广告事件
     */
    private fun bindAdListener(ad: TTNativeExpressAd) {
        // Only a successful render changes the screen, replacing whatever the container held with
        // the ad view.
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
            }

            override fun onAdShow(view: View, type: Int) {
            }

            override fun onRenderFail(
                view: View,
                msg: String,
                code: Int
            ) {
            }

            override fun onRenderSuccess(
                view: View,
                width: Float,
                height: Float
            ) {
                findViewById<FrameLayout>(R.id.adContainer).removeAllViews()
                findViewById<FrameLayout>(R.id.adContainer).addView(view)
            }
        })


        // Download listeners are added only for download-type ads. Every other interaction type
        // returns here.
        bindDislike(ad, false)
        //如果是下载类型的广告，注册下载监听器
        if (ad.interactionType != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return
        }
        ad.setDownloadListener(AdDownloadListener())
    }

    /**
     * 设置广告的不喜欢
     */
    private fun bindDislike(ad: TTNativeExpressAd, customStyle: Boolean) {
        // Choosing a dislike reason empties the banner container. Cancel and refuse leave the ad
        // in place.
        ad.setDislikeCallback(this, object : TTAdDislike.DislikeInteractionCallback {
            override fun onSelected(
                position: Int,
                value: String
            ) {
                // 用户选择不喜欢原因后，移除广告展示
                findViewById<FrameLayout>(R.id.adContainer).removeAllViews()
            }

            override fun onCancel() {}
            override fun onRefuse() {}
        })

    }

    /**
     * Supplies the 18 pages, one GridViewFragment per tab position, so a page index equals the
     * index used in the companion arrays and in mTabHaveColorBtn. ICONS, ICONS_DOWN and TITLES
     * must each keep 18 entries, because getCount uses TITLES.size and the icon getters index the
     * other two directly.
     */
    inner class MyPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!), PagerSlidingTabStrip.IconTabProvider {
        private val ICONS = intArrayOf(
            R.drawable.t_lhair,
            R.drawable.t_lhaircolor,
            R.drawable.t_lclothes,
            R.drawable.t_leye,
            R.drawable.t_leyecolor,
            R.drawable.t_lfeature,
            R.drawable.t_lbodycolor,
            R.drawable.t_face,
            R.drawable.t_rbodycolor,
            R.drawable.t_rhair,
            R.drawable.t_rhaircolor,
            R.drawable.t_rclothes,
            R.drawable.t_reye,
            R.drawable.t_reyecolor,
            R.drawable.t_rfeature,
            R.drawable.t_effect,
            R.drawable.t_effectcolor,
            R.drawable.t_bg
        )
        private val ICONS_DOWN = intArrayOf(
            R.drawable.t_lhair_down,
            R.drawable.t_lhaircolor_down,
            R.drawable.t_lclothes_down,
            R.drawable.t_leye_down,
            R.drawable.t_leyecolor_down,
            R.drawable.t_lfeature_down,
            R.drawable.t_lbodycolor_down,
            R.drawable.t_face_down,
            R.drawable.t_rbodycolor_down,
            R.drawable.t_rhair_down,
            R.drawable.t_rhaircolor_down,
            R.drawable.t_rclothes_down,
            R.drawable.t_reye_down,
            R.drawable.t_reyecolor_down,
            R.drawable.t_rfeature_down,
            R.drawable.t_effect_down,
            R.drawable.t_effectcolor_down,
            R.drawable.t_bg_down
        )
        private val TITLES = arrayOf(
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14",
            "15", "16", "17", "18"
        )

        override fun getPageTitle(position: Int): CharSequence? {
            return TITLES[position]
        }

        override fun getCount(): Int {
            return TITLES.size
        }

        /**
         * Builds the grid for one tab position. The fragment receives only the position.
         */
        override fun getItem(position: Int): Fragment {
            return GridViewFragment
                .newInstance(position)
        }

        override fun getPageIconResId(position: Int): Int {
            return ICONS[position]
        }

        fun getPageIconDOWNResId(position: Int): Int {
            return ICONS_DOWN[position]
        }
    }


    /**
     * All three callbacks are empty, so page changes trigger nothing in this activity.
     */
    inner class PageChangeListener : ViewPager.OnPageChangeListener {
        // This method will be invoked when a new page becomes selected.
        override fun onPageSelected(position: Int) {
        }

        // This method will be invoked when the current page is scrolled
        override fun onPageScrolled(
            position: Int, positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        // Called when the scroll state changes: 
        // SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING
        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * Receives download progress for download-type banner and reward ads. Every callback is empty.
     */
    private inner class AdDownloadListener : TTAppDownloadListener {
        override fun onIdle() {}

        override fun onDownloadActive(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {}

        override fun onDownloadPaused(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {}

        override fun onDownloadFailed(totalBytes: Long, currBytes: Long, fileName: String?, appName: String?) {}

        override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {}

        override fun onInstalled(fileName: String?, appName: String?) {}
    }

    /**
     * Attached to each loaded reward video. All callbacks are empty, so nothing is granted here;
     * the 10 free saves are added in onClick before the video is requested.
     */
    private inner class RewardInteractionListener : TTRewardVideoAd.RewardAdInteractionListener {
        override fun onAdShow() {}

        override fun onAdVideoBarClick() {}

        override fun onAdClose() {}

        override fun onVideoComplete() {}

        override fun onVideoError() {}

        override fun onRewardVerify(
            rewardVerify: Boolean,
            rewardAmount: Int,
            rewardName: String?,
            errorCode: Int,
            errorMsg: String?
        ) {}

        override fun onSkippedVideo() {}
    }

    /**
     * Unregistering is wrapped because it throws when the receiver is not registered. The banner
     * ad and AdDisplayUtils are released before the base class tears down.
     */
    override fun onDestroy() {
        try {
            unregisterReceiver(mBroadcastReciver)
        } catch (e: Exception) {
        }
        if (mTTAd != null) {
            mTTAd!!.destroy()
        }
        adDisplayUtils?.destroy()
        super.onDestroy()
    }

    /**
     * Sets the tab indicator color and rebuilds the action bar background as that color layered
     * over actionbar_bottom. When there is a previous background, it cross-fades from it over 200
     * ms. Any exception, such as one from a missing action bar, is swallowed, and currentColor is
     * still updated.
     */
    private fun changeColor(newColor: Int) {
        tabs!!.setIndicatorColor(newColor)

        // change ActionBar color only on API 11+
        val changeActionBarColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB

        try {
            if (changeActionBarColor) {
                val colorDrawable: Drawable = ColorDrawable(newColor)
                val actionBarBottom = resources.getDrawable(R.drawable.actionbar_bottom)
                val layerDrawable = LayerDrawable(arrayOf(colorDrawable, actionBarBottom))
                if (oldBackground != null) {
                    val td = TransitionDrawable(arrayOf(oldBackground, layerDrawable))
                    // Before JELLY_BEAN_MR1 the drawable is not set directly; drawableCallback
                    // sets it on every invalidate instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        td.callback = drawableCallback
                    } else {
                        actionBar!!.setBackgroundDrawable(td)
                    }
                    td.startTransition(200)
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        layerDrawable.callback = drawableCallback
                    } else {
                        actionBar!!.setBackgroundDrawable(layerDrawable)
                    }
                }
                // Kept as the starting layer of the next transition.
                oldBackground = layerDrawable


                actionBar!!.setDisplayShowTitleEnabled(false)
                actionBar!!.setDisplayShowTitleEnabled(true)
            }
        } catch (e: Exception) {
        }
        currentColor = newColor
    }

    /**
     * Only the tint color is saved across recreation. The avatar itself lives in the companion
     * arrays and in mMyList.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("currentColor", currentColor)
    }

    /**
     * Reapplies the saved tint once the views exist. getInt returns 0 when the key is absent.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        currentColor = savedInstanceState.getInt("currentColor")
        changeColor(currentColor)
    }

    /**
     * Locks cells 15 and up on image tabs unless a reward was taken within the last 6 minutes,
     * which is 360000 ms. Example: a reward at time T unlocks those cells until T + 360000, while
     * a timestamp still at 0 keeps them locked. Color tabs are never locked.
     */
    fun isLockedItem(TabPosition: Int, CellPosition: Int): Boolean {
        if (!mTabHaveColorBtn[TabPosition] && CellPosition >= 15 && flagGetRewardItemTime + 6 * 60 * 1000 <= System.currentTimeMillis()
        ) {
            return true
        }
        return false
    }

    /**
     * Shows the menu below the menu button only on KitKat and newer, where the overload with
     * gravity exists. popupWindow is stored either way so that onClick can dismiss it.
     */
    private fun clickMenuBtnAction() {
        val menuWindow = MenuPopupWindow(this, this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            menuWindow.showAsDropDown(findViewById(R.id.menuBtnId1), 0, 0, Gravity.BOTTOM)
        }
        popupWindow = menuWindow
    }

    /**
     * Shared handler for the bottom buttons, the menu popup and the save-tips dialog. Any open
     * menu is dismissed first, whatever was clicked.
     */
    override fun onClick(v: View) {
        if (popupWindow != null) {
            if (popupWindow!!.isShowing) {
                popupWindow!!.dismiss()
            }
        }
        when (v.id) {
            R.id.downloadBtnId3 -> {
                // With the rating switch off, saving costs nothing. Otherwise each save spends one
                // free credit, and at 0 the tips dialog opens instead. Example: with 1 credit, a
                // save sets the count to 0, and the next save opens the dialog.
                if (!LocalShared.getHpSwitch()) {
                    saveBtn()
                    return
                }
                MobclickAgent.onEvent(this,"10001")
                val freeNum = LocalShared.getFreeNum();
                if (freeNum > 0) {
                    LocalShared.setFreeNum(freeNum - 1)
                    saveBtn()
                    return
                }
                //弹出布局,引导评论,看广告
                val fragment = PicSaveTipsDialogFragment.newInstance()
                // The dialog is given this activity as its click listener, so its clicks come back
                // through onClick.
                fragment.show(supportFragmentManager, "")
                fragment.setOnClickListener(this@MainBaseActionActivity)
            }
            R.id.menuBtnId1 -> clickMenuBtnAction()
            R.id.noteBtnId2 -> clickNoteBtnShareAction()
            R.id.historyBtn -> {
                MobclickAgent.onEvent(this,"10002")
                val intent = Intent(this@MainBaseActionActivity, HistoryActivity::class.java)
                startActivityForResult(intent, 1)
            }
            R.id.resetBtn ->{
                MobclickAgent.onEvent(this,"10005")
                resetBtn()
                refreshTabAndPage()
            }
            R.id.lockBtn ->{
                MobclickAgent.onEvent(this,"10004")
                AppUtil.setLockWallPaper(this, mImageMyShow)
                ToastUtils.showLong(getString(R.string.setting_bz_success))
            }
            R.id.bzBtn ->{
                MobclickAgent.onEvent(this,"10003")
                clickSettingBtnAction()
            }
            R.id.settingBtn -> {
                MobclickAgent.onEvent(this,"10006")
                startActivity(Intent(this@MainBaseActionActivity, SettingActivity::class.java))
            }
            // The 5 free saves are added as soon as this branch runs, before the store page is
            // opened.
            com.avater.lovermaker.R.id.pariseBtn -> {
                upFreeNum(5)
                //去好评
                AppUtil.jumpMarkDetail(this)
            }
            // Adds 10 free saves up front, then creates the loading dialog that loadAd's callbacks
            // dismiss. loadingDialog is lateinit and assigned only here, so loadAd must not run
            // before this branch.
            com.avater.lovermaker.R.id.lookVideoBtn -> {
                upFreeNum(10)
                loadingDialog = LoadingDialog(this)
                loadingDialog.show()
                loadingDialog.setMessage("视频加载中...")
                loadAd("YOUR_REWARD_CODE_ID", 1)
            }
        }
    }

    private var mttRewardVideoAd: TTRewardVideoAd? = null
    private var mIsExitPhoto: Boolean? = null
    /**
     * Requests a rewarded video, and every callback dismisses the loading dialog. The ad is stored
     * on load and shown once its video is cached. The reference is then cleared, so each loaded ad
     * is shown once.
     */
    private fun loadAd(codeId: String?, orientation: Int) { //创建广告请求参数AdSlot
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setRewardName("金币") //奖励的名称
            .setRewardAmount(3) //奖励的数量
            .setUserID("user123") //用户id
            .setMediaExtra("media_extra") //附加参数
            .setOrientation(orientation) //期望视频的播放方向
            .build()
        //请求广告
        mTTAdNative!!.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String) {
                loadingDialog.dismiss()
            }

            //视频广告加载后，视频资源缓存到本地的回调
            override fun onRewardVideoCached() {
                loadingDialog.dismiss()
                mttRewardVideoAd!!.showRewardVideoAd(
                    this@MainBaseActionActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test"
                )
                mttRewardVideoAd = null
            }

            //视频广告素材加载到内存的回调
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                loadingDialog.dismiss()
                mttRewardVideoAd = ad
                mttRewardVideoAd!!.setRewardAdInteractionListener(RewardInteractionListener())
                mttRewardVideoAd!!.setDownloadListener(AdDownloadListener())
            }
        })
    }

    /**
     * Adds credits to the stored free-save count. For example, 2 credits plus a rating's 5 gives
     * 7.
     */
    private fun upFreeNum(pCreateFreeNum: Int) {
        LocalShared.setFreeNum(LocalShared.getFreeNum() + pCreateFreeNum)
    }

    /**
     * Reads the reward timestamp, in milliseconds, under the ActRewTime key. isLockedItem treats
     * it as the start of a 6-minute unlock.
     */
    private fun getMyActRewardedTime() {
        flagGetRewardItemTime = SPUtils.getLong(this, "ActRewTime")
    }

    /**
     * Editor state held at class level, so it outlives a single activity instance and is shared by
     * every instance. The four tab arrays have 18 entries each, indexed by tab position to match
     * the pager pages.
     */
    companion object {
        /**
         * Selected grid cell per tab. It is written on every pick and read when layer records are
         * built.
         */
        @JvmField
        var TABSelectedPisition = intArrayOf( // 左HAIR // 左HAIR颜色// 左身// 左眼睛// 左眼瞳// 左特征// 左身躯颜色// 脸// 脸颜色// 右HAIR // 右hair色// 右身 // 右眼睛 // 右眼瞳 // 右特征 // 效果 // 效果颜色 // 背景
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            0
        )
        var TABSelectedPisitionValue = arrayOf( // 左HAIR // 左HAIR颜色// 左身// 左眼睛// 左眼瞳// 左特征// 左身躯颜色// 脸// 脸颜色// 右HAIR // 右hair色// 右身 // 右眼睛 // 右眼瞳 // 右特征 // 效果 // 效果颜色 // 背景
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
        )
        /**
         * ARGB color per color tab, or 0 when unset.
         */
        @JvmField
        var TABSelectedColor = intArrayOf( // 左HAIR
            0,  // 左HAIR颜色
            0,  // 左身
            0,  // 左眼睛
            0,  // 左眼瞳
            0,  // 左特征
            0,  // 左身躯颜色
            0,  //  脸
            0,  //  脸颜色
            0,  // : 右HAIR
            0,  // : 右hair色
            0,  // : 右身
            0,  // : 右眼睛
            0,  // : 右眼瞳
            0,  // : 右特征
            0,  // : 效果
            0,  // : 效果颜色
            0,
            0
        ) // : 背景
        /**
         * Whether each tab's color should be applied. The WithPosition getters return null while
         * the flag is false.
         */
        @JvmField
        var TABSelectedColorValid = booleanArrayOf( // 左HAIR
            false,  // 左HAIR颜色
            false,  // 左身
            false,  // 左眼睛
            false,  // 左眼瞳
            false,  // 左特征
            false,  // 左身躯颜色
            false,  //  脸
            false,  //  脸颜色
            false,  // : 右HAIR
            false,  // : 右hair色
            false,  // : 右身
            false,  // : 右眼睛
            false,  // : 右眼瞳
            false,  // : 右特征
            false,  // : 效果
            false,  // : 效果颜色
            false,
            false
        ) // : 背景
        /**
         * Layer records, at most one per slot, kept in step with the canvas by addSences and
         * deleteSences.
         */
        var mMyList: ArrayList<MyImageInfo> = ArrayList()
        /**
         * Time of the last reward in milliseconds, loaded in onCreate. It stays 0 until then.
         */
        var flagGetRewardItemTime = 0L
        /**
         * Tab of the previous edit. tabValueMappingSences compares against it to choose between
         * animating and a plain redraw.
         */
        var mPriTabPosition = 0
    }
}
