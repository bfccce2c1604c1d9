/*
 * Shows a list of photo types, each as a 150×150 thumbnail of its file with a text description,
 * and passes the item whose preview is tapped to a GalleryListener. The adapter only reads the
 * list and listener given to its secondary constructor. The nested ItemDecorationGalleryColumns
 * puts the same padding on all four sides of every cell, derived from the parent's width, the
 * column count and the wanted spacing.
 */
package com.dorlato.driver.screen.photocontrol.list

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dorlato.driver.BusinessConstants
import com.dorlato.driver.R
import com.dorlato.driver.data.entity.photocontrol.PhotoType
import com.dorlato.driver.utils.GlideApp

import java.util.ArrayList

/**
 * With the no-argument constructor the list is empty and the listener is null, so nothing is shown
 * and taps would be ignored.
 */
class GalleryAdapter(): RecyclerView.Adapter<GalleryAdapter.ViewHolder>() {

    private var photoList: List<PhotoType> = emptyList()
    private var callback: GalleryListener? = null

    constructor(callback: GalleryListener, photoList: ArrayList<PhotoType>):this() {
        this.callback = callback
        this.photoList = photoList
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(holder.itemView) {
            findViewById<ImageView>(R.id.iv_preview).setOnClickListener {
                // Taps go only to the listener, which decides how the photo for this type is
                // captured.
                callback?.onCaptureRequired(photoList[position])
            }

            findViewById<TextView>(R.id.tv_photo_type).text  = BusinessConstants.getPhotoDescription(context, photoList[holder.adapterPosition])

            // The override makes Glide decode the image at 150×150 px rather than at its full
            // size.
            GlideApp.with(context)
                    .load(photoList[position].file)
                    .override(150, 150)
                    .into(findViewById<ImageView>(R.id.iv_preview))
        }
    }

    override fun getItemCount(): Int {
        return photoList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery, parent, false)
        return ViewHolder(view)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    interface GalleryListener {
        fun onCaptureRequired(photo: PhotoType)
    }

    /**
     * mSizeGridSpacingPx is the total gap wanted between neighbouring columns, and mGridSize is
     * the number of columns.
     */
    class ItemDecorationGalleryColumns(
        private val mSizeGridSpacingPx: Int,
        private val mGridSize: Int
    ) :
        RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // content width divided by columns, with spacing on each side, spacing is totalspacing/columncount
            val padding =
                parent.width / mGridSize - ((parent.width.toFloat() - mSizeGridSpacingPx.toFloat() * (mGridSize - 1)) / mGridSize).toInt()
            // Example: width 1000, 3 columns, spacing 30 gives 1000/3 = 333 and (1000 − 60)/3 =
            // 313, so padding is 20 on every side and neighbouring cells sit 40 apart.
            outRect.set(padding, padding, padding, padding)
        }
    }
}
