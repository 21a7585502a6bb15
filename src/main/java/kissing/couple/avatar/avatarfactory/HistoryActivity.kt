/*
 * Shows the PNG files of one folder, sorted by name, as a grid of square thumbnails, and returns
 * the tapped file's path as the activity result.
 */
package kissing.couple.avatar.avatarfactory

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.GridView
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import java.io.File

/**
 * The pictures saved in the game2016avatar folder; a tap hands the picture's path back as "Key".
 */
class HistoryActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)
        // getExternalFilesDir returns null when external storage is unavailable, and the folder
        // then falls back to internal storage.
        val dir = File(getExternalFilesDir(null) ?: filesDir, "game2016avatar")
        // listFiles gives null for a missing folder, which becomes an empty grid.
        val pictures = (dir.listFiles { f -> f.name.endsWith(".png") } ?: arrayOf()).sortedBy { it.name }
        // Each cell is a square a third of the screen width across.
        val size = resources.displayMetrics.widthPixels / 3
        val grid = findViewById<GridView>(R.id.historyGrid)
        grid.adapter = object : ArrayAdapter<File>(this, 0, pictures) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val imageView = (convertView as? ImageView) ?: ImageView(context)
                imageView.layoutParams = AbsListView.LayoutParams(size, size)
                // An inSampleSize of 2 decodes at half width and half height, a quarter of the
                // pixels. An unreadable file gives a null bitmap and an empty cell.
                imageView.setImageBitmap(BitmapFactory.decodeFile(getItem(position)!!.path, BitmapFactory.Options().apply { inSampleSize = 2 }))
                return imageView
            }
        }
        grid.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra("Key", pictures[position].path))
            finish()
        }
    }
}
