/*
 * Pager adapter that shows one ImageView per photo. It loads each bitmap on a new background
 * thread, either from a local path or from a URL stream, and then sets it on the main thread.
 * setData replaces the list and tells the pager that it changed.
 */
package admin.draveren.me.rw_operator.view.photos

import admin.draveren.me.rw_operator.data.dto.PhotoDto

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import java.net.URL

import kotlin.concurrent.thread

class ImagePagerAdapter(private val context: Context) : PagerAdapter() {

    private val photos = mutableListOf<PhotoDto>()

    fun setData(photos: List<PhotoDto>) {
        this.photos.clear()
        this.photos.addAll(photos)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = photos.size

    /**
     * Each page object is the ImageView itself, so checking identity is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        // A null url gives an empty page, and no thread is started.
        val url = photos[position].url
        // Loaded off the main thread; a photo that cannot be read leaves the page empty.
        if (url != null) thread {
            val bitmap = runCatching {
                // A url starting with / is read as a file path; anything else is opened as a URL,
                // and the stream is closed after decoding.
                if (url.startsWith("/")) BitmapFactory.decodeFile(url)
                else URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            }.getOrNull()
            imageView.post { imageView.setImageBitmap(bitmap) }
        }
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
