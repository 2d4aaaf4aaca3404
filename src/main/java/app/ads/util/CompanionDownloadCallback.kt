/*
 * A download callback that saves the fetched bytes under a fixed file name, records the saved path
 * on the companion, and only then passes placement and companion on, so the receiver always sees
 * localPath set.
 */
package app.ads.util

import app.ads.di.DependencyContainer
import app.ads.player.vast.model.VastCompanion
import io.adjoe.programmatic.api.shared.placement.v1.Placement

internal class CompanionDownloadCallback(
    private val container: DependencyContainer,
    private val companion: VastCompanion,
    private val fileName: String,
    private val callback: (Placement, VastCompanion) -> Unit,
    private val placement: Placement,
) : (ByteArray) -> Unit {
    override fun invoke(bytes: ByteArray) {
        companion.localPath = container.fileDownloader.save(bytes, fileName)
        callback(placement, companion)
    }
}
