/*
 * Runs DefaultAdAdapter.loadAd end to end with file: URLs for HTML markup, VAST media and
 * companions, malformed VAST, failed downloads and install-prompt templates, and checks the
 * results, files in the media folder, cache readiness, shared cache entries and persisted
 * preferences.
 */
package app.ads.adapter

import android.util.Log
import app.ads.cache.AdCache
import app.ads.di.DependencyContainer
import app.ads.model.InstallPromptTemplate
import app.ads.player.vast.model.VastCompanion
import io.adjoe.programmatic.api.shared.advanced_bidding.v1.AdvancedBidding
import io.adjoe.programmatic.api.third_party.iab.openrtb.v2.AdjoeExt
import io.adjoe.programmatic.domain.AdjoeResults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LoadAdTest {
    /**
     * CHARTBOOST maps to the DEFAULT adapter, as AdapterManagerTest checks.
     */
    private val adapter = app.adapterManager.getBiddingAdapter(AdvancedBidding.CHARTBOOST) as DefaultAdAdapter

    /**
     * The URLs sit in CDATA padded with spaces, which the parser trims; the default companionUrl
     * gives a StaticResource with empty text.
     */
    private fun vast(mediaUrl: String, companionUrl: String = "") = """<VAST><Ad>
        <MediaFile type="video/mp4"><![CDATA[ $mediaUrl ]]></MediaFile>
        <StaticResource creativeType="image/png"><![CDATA[ $companionUrl ]]></StaticResource>
    </Ad></VAST>"""

    private fun companion(placementId: String) = AdCache.cachedEntries["${placementId}_BANNER_io.adjoe.COMPANION"] as VastCompanion?

    private fun prompt(placementId: String) = AdCache.cachedEntries["${placementId}_BANNER_io.adjoe.INSTALL_PROMPT"] as InstallPromptTemplate?

    private fun awaitDownloads() = DependencyContainer.adjoeThreads.submit {}.get()

    @Test
    fun htmlMarkupIsWrittenToTheMediaFolderBeforeSuccess() {
        // For HTML markup the success value is the request's placement id, here "html".
        assertEquals("html", (adapter.load(request("html", "<p>ad</p>")) as AdjoeResults.Success).result)

        // single() also checks that exactly one file path was recorded.
        val file = File(adapter.adCache.files.single())
        assertEquals(mediaDir, file.parentFile)
        assertTrue(file.name.endsWith(".html"))
        assertEquals("<p>ad</p>", file.readText())
        assertTrue(adapter.hasCache())
    }

    @Test
    fun vastMediaIsCopiedIntoTheMediaFolderThenReused() {
        val url = sourceUrl("clip.mp4", "video")
        val request = request("vast", vast(url))

        // A VAST load succeeds with the nonDismissablePath that load passes in, not with the
        // placement id.
        assertEquals("nonDismissable", (adapter.load(request) as AdjoeResults.Success).result)
        val path = request.videoPath!!
        assertEquals(mediaDir, File(path).parentFile)
        assertEquals("video", File(path).readText())
        assertEquals(path, request.vastModel!!.mediaFile!!.localPath)
        // videoUrl keeps the source address, while videoPath points at the local copy.
        assertEquals(url, request.videoUrl)
        assertTrue(path in adapter.adCache.files)
        assertTrue(adapter.hasCache())

        // With the source gone, only the copy in the media folder can give the path.
        File(app.cacheDir, "clip.mp4").delete()
        // The second request has a different id but the same URL, and is expected to get the first
        // path.
        assertEquals(path, request("again", vast(url)).also { adapter.load(it) }.videoPath)
    }

    @Test
    fun vastWithoutUrlsStillLoads() {
        val request = request("no-urls", vast(""))

        assertTrue(adapter.load(request) is AdjoeResults.Success)
        assertNull(request.videoPath)
        // A companion is stored even without a URL; its localPath stays null because nothing was
        // fetched.
        assertNull(companion("no-urls")!!.localPath)
        assertTrue(adapter.hasCache())
    }

    @Test
    fun malformedVastFailsAndCachesNothing() {
        // The text contains "<VAST", so it reaches the parser, whose failure on the unclosed tags
        // becomes a Fail.
        assertTrue(adapter.load(request("malformed", "<VAST><Ad>")) is AdjoeResults.Fail)
        assertFalse(ShadowLog.getLogsForTag("VAST_PROCESS_ERROR").isEmpty())
        // A failed parse leaves nothing cached.
        assertFalse(adapter.hasCache())
    }

    @Test
    fun companionIsDownloadedInTheBackgroundThenReused() {
        val url = sourceUrl("banner.png", "image")
        adapter.load(request("downloaded", vast("", url)))
        // The companion is fetched on adjoeThreads, so its path is set only once that queue has
        // drained.
        awaitDownloads()

        val path = companion("downloaded")!!.localPath!!
        // The saved name is the URL's last segment, banner.png.
        assertEquals(File(mediaDir, "banner.png").path, path)
        // The only persisted preference is the companion's JSON form.
        assertEquals(companion("downloaded")!!.serialize(), DependencyContainer.prefManager.all().values.single())
        assertTrue(path in adapter.adCache.files)

        // Once the file is in the media folder, it is stored at once, without a read.
        File(app.cacheDir, "banner.png").delete()
        adapter.load(request("present", vast("", url)))
        // Checked without awaitDownloads, so the path must already be set when load returns.
        assertEquals(path, companion("present")!!.localPath)
    }

    @Test
    fun failedCompanionReadIsLoggedAndStoresNothing() {
        // The file was never written, so readBytes throws inside downloadAsync.
        adapter.load(request("failed", vast("", File(app.cacheDir, "missing.png").toURI().toString())))
        awaitDownloads()

        // The callback never ran, so no companion entry exists.
        assertNull(companion("failed"))
        assertTrue(ShadowLog.getLogs().any { it.type == Log.WARN && it.msg.startsWith("downloadAsync") })
    }

    @Test
    fun installPromptTemplateIsDownloadedAndKept() {
        val url = sourceUrl("prompt.html", "template")
        adapter.load(request("prompt", "<p/>", AdjoeExt(AdjoeExt.InstallPrompt(url, "a=1"))))

        val template = prompt("prompt")!!
        // Data-class equality compares the URL, the media-folder path derived from it, and the
        // params.
        assertEquals(InstallPromptTemplate(url, File(mediaDir, "prompt.html").path, "a=1"), template)
        assertEquals("template", File(template.path).readText())
        // The template is persisted as its data-class toString.
        assertEquals(template.toString(), DependencyContainer.prefManager.all().values.single())

        adapter.load(request("no-params", "<p/>", AdjoeExt(AdjoeExt.InstallPrompt(url))))
        // A prompt without params is kept with an empty string.
        assertEquals("", prompt("no-params")!!.params)
        adapter.load(request("no-prompt", "<p/>"))
        // Without an ext there is no prompt to store.
        assertNull(prompt("no-prompt"))
    }
}
