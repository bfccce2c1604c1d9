/*
 * Helpers for sizing, locating, opening, zipping and clearing app files, with the constants they
 * share. The path helpers pick external app storage on Android 10 and later and internal storage
 * before that; getLogFile, getAppSpecificFilePath and clearFolder build on that choice. openFile
 * depends on AUTHORITY matching the declared FileProvider and on getMimeType to label the content
 * URI.
 */
@file:JvmName("FileUtils")

package com.dorlato.driver.utils

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import timber.log.Timber

/**
 * Must equal the authority of the FileProvider declared for this app, or getUriForFile throws.
 */
const val AUTHORITY = "com.dorlato.driver.fileprovider"
const val FILE_PATH_DOCS = "docs"
const val FILE_PATH_ROUTES = "routes"
const val FILE_PATH_PHOTOCONTROL = "photocontrol"
const val LOG_FILE_NAME = "log.txt"
const val LOG_FILE_ZIP_NAME = "logs.zip"
const val FILE_PATH_LOGS = "logs"

/**
 * Returns 0 when no resource with that name and type exists.
 */
fun getResourceIdFromStr(context: Context, type: String?, name: String?): Int {
    return context.resources.getIdentifier(name, type, context.packageName)
}

val File.size: Double
    get() {
        // A missing file counts as zero bytes, so every size property reports 0 and sizeRounded
        // gives "0.00Kb".
        if (!exists()) return 0.0
        return length().toDouble()
    }

val File.sizeInKb: Double
    get() {
        return size / 1024
    }

val File.sizeInMb: Double
    get() {
        return size / 1024 / 1024
    }

val File.sizeInGb: Double
    get() {
        return size / 1024 / 1024 / 1024
    }

val File.sizeInTb: Double
    get() {
        return size / 1024 / 1024 / 1024 / 1024
    }

val File.sizeRounded: String
    get() {
        // Each branch moves up a unit once the value in the smaller unit reaches 1000, not 1024.
        // For example, 1,536,000 bytes is 1500 Kb, which is too many, and 1.46 Mb, so the result
        // is "1.46Mb".
        return when {
            size / 1024 < 1000 -> {
                String.format(Locale.US, "%.2fKb", sizeInKb)
            }

            size / 1024 / 1024 < 1000 -> {
                String.format(Locale.US, "%.2fMb", sizeInMb)

            }

            size / 1024 / 1024 / 1024 < 1000 -> {
                String.format(Locale.US, "%.2fGb", sizeInGb)
            }

            else -> {
                String.format(Locale.US, "%.2fTb", sizeInTb)
            }
        }
    }


fun Context.resourceUri(resourceId: Int): Uri {
    val resources: Resources = this.resources
    return Uri.Builder()
        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
        .authority(resources.getResourcePackageName(resourceId))
        .appendPath(resources.getResourceTypeName(resourceId))
        .appendPath(resources.getResourceEntryName(resourceId))
        .build()
}

fun File.copyInputStreamToFile(inputStream: InputStream) {
    // Overwrites the file and closes only the output stream; the caller still owns the input
    // stream.
    FileOutputStream(this).use { outputStream -> inputStream.copyTo(outputStream) }
}

//region logs
fun getAppSpecificDirectoryPath(context: Context, folderType: String): String {
    // On Android 10 and later the folder is under getExternalFilesDir, and earlier it is under
    // internal filesDir. The path is joined with "/" and is not created here.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        context.getExternalFilesDir(null).toString() + "/" + folderType
    else context.filesDir.toString() + "/" + folderType
}

fun getLogFile(context: Context): File {
    return File("${getAppSpecificDirectoryPath(context, FILE_PATH_LOGS)}/$LOG_FILE_NAME")
}
//endregion

fun getAppSpecificFilePath(
    context: Context,
    folderType: String,
    fileName: String,
): String {
    return "${getAppSpecificDirectoryPath(context, folderType)}/$fileName"
}

fun openFile(activity: Context, selectedItem: File) {
    // Throws IllegalArgumentException if the file lies outside the paths the provider exposes.
    val uri = FileProvider.getUriForFile(activity.applicationContext, AUTHORITY, selectedItem)
    // A FileProvider URI has the content scheme, so getMimeType asks the resolver. An unknown type
    // becomes an empty string.
    val mime = getMimeType(activity, uri).orEmpty()
    val myIntent = Intent()
    myIntent.action = Intent.ACTION_VIEW
    // Lets the receiving app read the content URI without its own storage permission.
    myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    myIntent.setDataAndType(uri, mime)
    activity.startActivity(myIntent)
}

fun clearFolder(context: Context, folderName: String) {
    val directory: File
    // This resolves the same base folder as getAppSpecificDirectoryPath.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        directory = File("${context.getExternalFilesDir(null)}/$folderName")
    } else {
        directory = File(context.filesDir, folderName)
    }
    if (directory.isDirectory) {
        // Only direct children are deleted. Nested folders are not recursed into, so one that
        // isn't empty stays, and the final delete of the folder then fails.
        for (child in directory.list())
            File(directory, child).delete()
    }
    directory.delete()
}

fun getMimeType(context: Context, uri: Uri): String? {
    // Content URIs ask their provider for the type. Any other URI falls back to the extension in
    // its string, matched in lowercase.
    return if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
        val cr: ContentResolver = context.contentResolver
        cr.getType(uri)
    } else {
        val fileExtension =
            MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            fileExtension.lowercase(
                Locale.ROOT
            )
        )
    }
}

/**
 * Returns null on any exception, and a partly written zip file may be left on disk.
 */
fun zip(fileList: Array<String>, zipFileName: String): File? {
    var origin: BufferedInputStream? = null
    var dest: FileOutputStream? = null
    var out: ZipOutputStream? = null
    try {
        val BUFFER = 8192
        dest = FileOutputStream(zipFileName)
        out = ZipOutputStream(BufferedOutputStream(dest))
        val data = ByteArray(BUFFER)
        for (i in fileList.indices) {
            Timber.d("Adding to zip: " + fileList.get(i))
            val fi = FileInputStream(fileList.get(i))
            origin = BufferedInputStream(fi, BUFFER)
            // Each entry is named by the part after the last "/". Two inputs with the same file
            // name give a duplicate entry, which throws, so zip returns null.
            val entry = ZipEntry(fileList.get(i).substring(fileList.get(i).lastIndexOf("/") + 1))
            out.putNextEntry(entry)
            var count: Int
            // Copies in 8192-byte chunks until read returns -1.
            while (origin.read(data, 0, BUFFER).also { count = it } != -1) {
                out.write(data, 0, count)
            }
            origin.close()
        }
        out.close()
        return File(zipFileName)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // These close again any streams a failure left open. Errors from closing twice are
        // swallowed.
        runCatching { origin?.close() }
        runCatching { out?.close() }
        runCatching { dest?.close() }
    }
    return null
}

fun getFileFromAssets(context: Context, fileName: String): File = File(context.cacheDir, fileName)
    .also {
        // An existing cached copy is reused as it is, so the asset is copied only once per cache
        // lifetime.
        if (!it.exists()) {
            try {
                it.outputStream().use { cache ->
                    context.assets.open(fileName).use { inputStream ->
                        inputStream.copyTo(cache)
                    }
                }
            } catch (e: Exception) {
                // Removes the partial copy so the next call retries instead of reusing a truncated
                // file.
                it.delete()
                throw e
            }
        }
    }
