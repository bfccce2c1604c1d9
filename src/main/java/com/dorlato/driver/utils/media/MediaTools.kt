/*
 * Gathers Android media helpers: permission checks and requests, drawing drawables and vectors
 * into bitmaps or map marker icons, writing text or bytes to content URIs and app storage,
 * EXIF-based rotation, and MediaStore and DownloadManager entries. The functions hold no shared
 * state. drawTextToBitmap builds on drawableToBitmap, and writeFile builds on createStorageDir to
 * pick its folder. Only write suspends, moving its blocking I/O to Dispatchers.IO; everything else
 * runs on the caller's thread. The ACCESS_MEDIA_LOCATION helpers need API 29 (Q), so callers must
 * check the version before calling them.
 */
package com.dorlato.driver.utils.media

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.TypedValue
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.exifinterface.media.ExifInterface
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.dorlato.driver.AppConstants
import com.dorlato.driver.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.OutputStream
import java.nio.charset.Charset
import kotlin.jvm.JvmStatic
import kotlin.text.Charsets

object MediaTools {

    @RequiresApi(api = Build.VERSION_CODES.Q)
    fun isPermissionGrantedForMediaLocationAccess(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_MEDIA_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is currently granted; it never prompts the
     * user.
     */
    @TargetApi(23)
    fun isPermissionGrantedForWriteStorage(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context, Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    fun requestPermissionForAccessMediaLocation(context: Activity) {
        // The request code comes back as requestCode in the permission result callback and has to
        // match there.
        ActivityCompat.requestPermissions(
            context,
            arrayOf(Manifest.permission.ACCESS_MEDIA_LOCATION),
            AppConstants.REQUEST_CODE_MEDIA_LOCATION
        )
    }

    fun Context.getAppName(): String =
        applicationInfo.loadLabel(packageManager).toString()

    @Suppress("DEPRECATION")
    fun bitmapDescriptorFromVector(context: Context, vectorResId: Int): BitmapDescriptor? {
        // Returns null when the resource cannot be loaded as a drawable. Otherwise the drawable is
        // drawn at its intrinsic size into a new ARGB_8888 bitmap, so the marker icon keeps the
        // drawable's own pixel dimensions.
        return ContextCompat.getDrawable(context, vectorResId)?.run {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            val bitmap =
                Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
            draw(Canvas(bitmap))
            BitmapDescriptorFactory.fromBitmap(bitmap)

        }
    }

    suspend fun write(context: Context, source: Uri, text: String) {
        withContext(Dispatchers.IO) {
            // use closes the stream even if writing throws. A null stream from the resolver makes
            // error() throw IllegalStateException, and that exception reaches the suspended
            // caller.
            context.contentResolver.openOutputStream(source)?.use { file ->
                writeText(file, text)
            } ?: error("could not open $source")
        }
    }

    @Throws(IOException::class)
    private fun writeText(
        file: OutputStream,
        text: String,
        charset: Charset = Charsets.UTF_8
    ) {
        // Replaces nothing itself; whether existing content is truncated depends on the mode the
        // stream was opened with.
        file.write(text.toByteArray(charset))
    }

    @JvmStatic
    fun writeFile(context: Context, directory: String, fileName: String, data: Any): File? {
        val storageDir = createStorageDir(context, directory)
        // The File is returned even when writing fails, because the IOException is only printed.
        // Callers cannot tell success from the return value alone.
        return File(storageDir, fileName).apply {
            try {
                // Byte arrays go through a plain FileOutputStream, which overwrites the file. Any
                // other value is written as its toString() through FileWriter in append mode, so
                // repeated calls add to the end of the file.
                if (data is ByteArray) {
                    FileOutputStream(this).use { outputStream ->
                        outputStream.write(data)
                    }
                } else {
                    BufferedWriter(FileWriter(this, true)).use { out ->
                        out.append(data.toString())
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun drawTextToBitmap(context: Context, resId: Int, text: String): Bitmap? {
        val resources: Resources = context.resources
        val drawable=  ResourcesCompat.getDrawable(resources, resId, context.theme)
        if(drawable!=null) {
            val bitmap = drawableToBitmap(drawable)

            // Falls back to ARGB_8888 when the bitmap or its config is null, so copy() always gets
            // a concrete config.
            val config = bitmap?.config ?: Bitmap.Config.ARGB_8888

            // resource bitmaps are imutable,
            // so we need to convert it to mutable one
            val bitmapCopy = bitmap?.copy(config, true)

            if (bitmapCopy != null) {
                val canvas = Canvas(bitmapCopy)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
                // text color
                paint.color = ResourcesCompat.getColor(resources, R.color.white, context.theme)
                // text size in pixels
                val bounds = Rect()
                paint.textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    26F,
                    resources.displayMetrics
                )
                paint.getTextBounds(text, 0, text.length, bounds);
                // Uses integer division for the half width. For example, a canvas width of 200, a
                // text width of 60 and a centerX of 30 give (100 - 60) + 30 * 0.8 = 64.
                val x: Double = (canvas.width / 2 - bounds.width())
                    .toDouble() + bounds.centerX().toDouble() * 0.8
                // Line height minus descent, scaled by 1.2, puts the baseline near the top. For
                // example, ascent -20 and descent 5 give ceil(25) = 25, then 25 - 5 = 20, then 20
                // * 1.2 = 24.
                val y: Double = (Math.ceil((paint.fontMetrics.descent - paint.fontMetrics.ascent).toDouble())
                    .toInt() - paint.fontMetrics.descent) * 1.2

                // draw text onto the canvas
                canvas.drawText(text, x.toFloat(), y.toInt().toFloat(), paint)

                return bitmapCopy
            }
        }
        // Reached when the resource has no drawable or the mutable copy could not be made.
        return null
    }

    /**
     * A BitmapDrawable hands back its own bitmap, not a copy, so callers that draw on the result
     * must copy it first, as drawTextToBitmap does.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap? {

        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }

        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The bounds must be set before draw(), because a drawable renders only inside its bounds;
        // here they span the whole canvas.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    fun downloadFile(context: Context, url: String, folderName: String, other: Any) {
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?

        if (downloadManager != null) {
            val uri = Uri.parse("http://www.example.com/myfile.mp3")
            val request = DownloadManager.Request(uri)
            request.setTitle("My File")
            request.setDescription("Downloading")
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setVisibleInDownloadsUi(false)
            // The destination is a file URI made by putting the file scheme in front of
            // folderName, so folderName is expected to be an absolute filesystem path.
            request.setDestinationUri(Uri.parse("file://" + "$folderName/myfile.mp3"))

            // enqueue the download
            downloadManager.enqueue(request)

        }

    }

    @Throws(IOException::class)
    fun rotateImage(path: String?): Bitmap? {
        // decodeFile returns null for an unreadable path, and null is then returned.
        val source = BitmapFactory.decodeFile(path) ?: return null
        // The path is read twice, once for the pixels and once for the EXIF orientation in the
        // overload below.
        return rotateImage(source, path)
    }

    @Throws(IOException::class)
    fun rotateImage(source: Bitmap, path: String?): Bitmap? {
        var angle = 0f
        // A null path skips the EXIF lookup, so angle stays 0.
        path?.let {
            val exif = ExifInterface(it)
            val orientation =
                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            // Only the three pure rotations change the angle. Normal, unknown, and mirrored or
            // transposed orientations all leave angle at 0.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> angle = 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> angle = 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> angle = 270f
            }
        }


        val matrix = Matrix()
        matrix.postRotate(angle)
        // With angle 0 this still builds a new bitmap from an identity matrix. For 90 or 270,
        // width and height come out swapped. The last argument, true, turns on bilinear filtering.
        return Bitmap.createBitmap(
            source, 0, 0, source.width, source.height,
            matrix, true
        )
    }


    fun createPhotoUri(context: Context, fileName:String): Uri? {

        // Q and later use the named primary external volume constant. Older releases pass the
        // "external" volume name instead.
        val contentUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Files.getContentUri("external")
        }
        val newImage = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            // Writes the absolute path under the public Pictures folder into the DATA column for
            // the new row.
            put(MediaStore.MediaColumns.DATA, File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName).path)
            put(MediaStore.Images.Media.TITLE, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }

        Timber.d("Image Collection: $contentUri, newImage: $newImage")
        // insert returns the new row's content URI, or null when the provider rejects the insert.
        return context.contentResolver.insert(contentUri, newImage)
    }

    fun createStorageDir(context: Context, dirName: String): File {
        // From Q on, the folder sits under the app-specific external files directory; before Q it
        // sits under internal filesDir.
        val directory = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File(context.getExternalFilesDir(null).toString() + "/" + dirName)
        } else {
            File(context.filesDir, dirName)
        }

        if (!directory.exists()) {
            // mkdir creates only the last path segment, so a dirName with missing parent folders
            // fails. A failure is only logged, and the directory is still returned.
            val wasSuccessful: Boolean = directory.mkdir()
            if (!wasSuccessful) {
                Timber.e("Directory ${dirName} cannot be crated!")
            }
        }
        return directory
    }
}
