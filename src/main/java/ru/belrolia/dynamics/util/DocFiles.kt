package ru.belrolia.dynamics.util

import android.net.Uri
import androidx.core.content.FileProvider
import ru.belrolia.dynamics.MyApplication
import java.io.File

/** Directory under the app's files dir where downloaded attachments are kept. */
private const val DOCS_DIR = "docs"

/** Authority of the app's FileProvider (declared in the manifest). */
private const val FILE_PROVIDER_AUTHORITY = "ru.belrolia.dynamics.fileprovider"

/**
 * Deletes the saved attachments (the "docs" directory with everything in it). Does nothing
 * before the application exists.
 */
fun cleanDocCache() {
    val context = MyApplication.instance ?: return
    // A missing directory counts as deleted, so calling this twice is fine.
    File(context.filesDir, DOCS_DIR).deleteRecursively()
}

/**
 * Writes [bytes] to docs/[fileName] in the app's files dir, replacing an existing file, and
 * returns a content:// Uri for it from the app's FileProvider.
 */
fun writeFileOnInternalStorage(fileName: String, bytes: ByteArray): Uri {
    val context = checkNotNull(MyApplication.instance) { "The application is not created yet" }
    val dir = File(context.filesDir, DOCS_DIR)
    // Needed again after cleanDocCache removed the directory. isDirectory goes first because
    // mkdirs returns false for an existing directory.
    if (!dir.isDirectory && !dir.mkdirs()) {
        throw IllegalStateException("Cannot create $dir")
    }
    val file = File(dir, fileName)
    file.writeBytes(bytes)
    // Throws IllegalArgumentException unless the FileProvider's configured paths include the docs
    // directory.
    return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file)
}
