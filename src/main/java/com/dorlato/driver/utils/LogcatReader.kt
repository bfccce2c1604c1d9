/*
 * Dumps the device log at warning level and above, keeps only lines that contain this process's
 * id, and writes them through MediaTools under the same folder and file name constants that
 * getLogFile uses. Then it clears the log buffer. Each step catches its own IOException and shows
 * it in a toast, so the clear runs even when the dump fails.
 */
package com.dorlato.driver.utils

import android.content.Context
import android.widget.Toast
import com.dorlato.driver.utils.media.MediaTools
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlin.jvm.JvmStatic

object LogcatReader {
    private const val LEVEL_WARN = "W"
    private const val LEVEL_FULL = "*"
    /**
     * "W" keeps Warning, Error and Fatal lines.
     */
    private val logLevel: String = LEVEL_WARN
    /*
    V — Verbose (lowest priority)
    D — Debug
    I — Info
    W — Warning
    E — Error
    F — Fatal
    S — Silent (highest priority, on which nothing is ever printed)
    */

    @JvmStatic
    fun extractLogToFileAndWeb(context: Context) {
        try {
            // -d dumps the buffer and exits, so the read loop ends.
            val command = "logcat -d -v threadtime *:$logLevel"
            val process = Runtime.getRuntime().exec(command)
            val bufferedReader = BufferedReader(
                InputStreamReader(process.inputStream)
            )
            val log = StringBuilder()
            var line = bufferedReader.readLine()
            while (line != null) {
                // Matching is by substring, so any line holding these digits anywhere is kept.
                if (line.contains(android.os.Process.myPid().toString())) {
                    log.append(line)
                    log.append("\n")
                }
                line = bufferedReader.readLine()
            }
            MediaTools.writeFile(context, FILE_PATH_LOGS, LOG_FILE_NAME, log.toString())
        } catch (e: IOException) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
        }

        // Clear junk logs
        try {
            // Empties the log buffer so the next dump starts after this point.
            val command = "logcat -c"
            Runtime.getRuntime().exec(command)
        } catch (e: IOException) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show()
        }
    }
}
