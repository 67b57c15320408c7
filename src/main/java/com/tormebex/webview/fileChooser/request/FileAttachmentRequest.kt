/*
 * Connects a page's file input to the activity result API. onCreate registers a launcher under
 * KEY; launch stores the page's callback in the file chooser and then starts the picker, whose
 * result the chooser receives. launch must not run before onCreate, or the uninitialized launcher
 * throws.
 */
package com.tormebex.webview.fileChooser.request

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.webview.FileChooser
import attachments.FileAttachment

/**
 * Opens the file picker for a page's file input. Its launcher is registered when the observing
 * activity is created; the picker's result goes to the file chooser and from there to the page.
 */
class FileAttachmentRequest(
    private val fileAttachment: FileAttachment,
    private val fileChooser: FileChooser,
    private val registry: ActivityResultRegistry,
) : DefaultLifecycleObserver {

    private lateinit var launcher: ActivityResultLauncher<Intent>

    override fun onCreate(owner: LifecycleOwner) {
        launcher = registry.register(KEY, owner, fileAttachment) { fileChooser.onActivityResult(it) }
    }

    fun launch(intent: Intent, filePathCallback: ValueCallback<Array<Uri>>) {
        // Stored first, so the chooser can answer the page when the result comes back.
        fileChooser.setFilePathCallback(filePathCallback)
        launcher.launch(intent)
    }

    companion object {
        const val KEY = "file_attachment_request"
    }
}
