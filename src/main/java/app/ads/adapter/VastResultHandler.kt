/*
 * Receives the outcome of VAST processing for one ad request and turns a success into cached
 * content. On success it stores the model on the request, fetches the video file and starts
 * caching the first companion. It then records the paths and URL on the request, caches the
 * request through the adapter's AdCache and reports success with nonDismissablePath. On failure it
 * logs the error and forwards the Fail result unchanged. Media and companion files share the
 * files/adjoe/media directory, where an existing file is reused instead of downloaded again.
 */
package app.ads.adapter

import android.content.Context
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import app.ads.cache.AdCache
import app.ads.di.DependencyContainer
import app.ads.logging.model.LogLevel
import app.ads.model.AdRequest
import app.ads.player.vast.callback.VastProcessCallback
import app.ads.player.vast.model.VastCompanion
import app.ads.player.vast.model.VastModel
import app.ads.util.CompanionDownloadCallback
import app.ads.util.Logger
import io.adjoe.programmatic.api.shared.placement.v1.Placement
import io.adjoe.programmatic.domain.AdjoeResults
import java.io.File

internal class VastResultHandler(
    private val request: AdRequest,
    private val adapter: DefaultAdAdapter,
    private val callback: (AdjoeResults<Any?>) -> Unit,
    private val nonDismissablePath: String
) : VastProcessCallback {
    override fun onComplete(result: AdjoeResults<VastModel>) {
        Logger.debug("loadAdAsync: finish processing xml")
        when (result) {
            is AdjoeResults.Success -> {
                Logger.debug("loadAdAsync: vast processed successfuly")
                request.vastModel = result.result
                // A failed media download does not fail the ad: the exception is logged, remotely
                // only when remote logging is enabled, and the video path becomes null.
                val videoFile = try {
                    downloadMedia(adapter.context, result.result)
                } catch (e: Exception) {
                    Logger.warning("tryOptional WARNING", e)
                    if (DependencyContainer.isRemoteLoggingEnabled) {
                        DependencyContainer.adjoeLogger.log("TRY_OPTIONAL", e, LogLevel.WARNING)
                    }
                    null
                }
                adapter.adCache.cacheFile(videoFile)
                // Companion caching may finish after the success callback below, because a missing
                // companion file is fetched with downloadAsync. Its key follows the id_type_tag
                // pattern with io.adjoe.COMPANION, and storage receives the serialized form.
                downloadCompanionStatic(
                    companions = result.result.companions,
                    context = adapter.context,
                    placement = request.adResponse.placement,
                    callback = { placement, companion ->
                        val key = arrayOf(
                            placement.id, placement.type.toString(), "io.adjoe.COMPANION"
                        ).joinToString("_")
                        AdCache.cachedEntries[key] = companion
                        adapter.adCache.storage.save(key, companion.serialize())
                        adapter.adCache.cacheFile(companion.localPath)
                    })

                // request.vastModel was set to this same model above, so this records the local
                // video path on it when it has a media file.
                request.vastModel?.mediaFile?.localPath = videoFile
                request.videoPath = videoFile
                request.videoUrl = result.result.mediaFile?.url

                // Caching comes after every request field is filled, so the cached request carries
                // the video path and URL.
                adapter.adCache.cacheAd(request)
                callback(AdjoeResults.Success(nonDismissablePath))
            }

            is AdjoeResults.Fail -> {
                // Unlike the download failures, this is sent to the adapter's logger without
                // checking isRemoteLoggingEnabled.
                adapter.adjoeLogger.log("VAST_PROCESS_ERROR", result.exception)

                Logger.error("loadAdAsync: Unable to process vast", result.exception)
                callback(result)
            }
        }

    }

    /**
     * Returns the local path of the VAST media file, downloading it when it is not stored yet.
     */
    private fun downloadMedia(context: Context, vastModel: VastModel): String? {
        val mediaFile = vastModel.mediaFile
        val url = mediaFile?.url
        val type = mediaFile?.type
        return if (!url.isNullOrEmpty()) {
            // Example: a guessed name clip with type video/mp4 gets the extension mp4 and becomes
            // clip.mp4. A guessed clip.mp4 is kept as it is, and an unknown or null type falls
            // back to mp4.
            var fileName = URLUtil.guessFileName(url, null, type)
            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type) ?: "mp4"
            if (!fileName.endsWith(extension)) {
                fileName = "$fileName.$extension"
            }
            val mediaDir = context.filesDir.absolutePath + "/adjoe/media"
            val file = File(mediaDir, fileName)
            // The check matches by name only, so a same-named file from an earlier download is
            // returned without fetching; otherwise the downloader's return value becomes the path.
            if (file.exists()) {
                Logger.debug("downloadMedia: vide file exist")
                file.absolutePath
            } else {
                DependencyContainer.fileDownloader.download(url, fileName)
            }
        } else {
            null
        }
    }

    /**
     * Makes the first companion's static resource available locally and hands it to [callback].
     */
    private fun downloadCompanionStatic(
        context: Context,
        placement: Placement,
        companions: List<VastCompanion>,
        callback: (Placement, VastCompanion) -> Unit
    ) {
        if (companions.isNotEmpty()) {
            // Only the first companion is used; with an empty list nothing happens and the
            // callback never runs.
            val companion = companions[0]
            try {
                val url = companion.url
                if (url.isNullOrEmpty()) {
                    // With no URL there is nothing to fetch, so the companion is passed on with
                    // its localPath untouched.
                    callback(placement, companion)
                } else {
                    // Unlike downloadMedia, this uses the guessed name without adding an
                    // extension.
                    val fileName = URLUtil.guessFileName(url, null, companion.type)
                    val mediaDir = context.filesDir.absolutePath + "/adjoe/media"
                    val file = File(mediaDir, fileName)
                    if (file.exists()) {
                        Logger.debug("downloadCompanionStatic: companion file Exist")
                        companion.localPath = file.absolutePath
                        callback(placement, companion)
                    } else {
                        // The download runs asynchronously and CompanionDownloadCallback receives
                        // the companion, file name, callback and placement, so this method returns
                        // before the file exists.
                        DependencyContainer.fileDownloader.downloadAsync(
                            url,
                            CompanionDownloadCallback(DependencyContainer, companion, fileName, callback, placement)
                        )
                    }
                }
            } catch (e: Exception) {
                Logger.warning("tryOptional WARNING", e)
                if (DependencyContainer.isRemoteLoggingEnabled) {
                    DependencyContainer.adjoeLogger.log("TRY_OPTIONAL", e, LogLevel.WARNING)
                }
            }
        }
    }
}
