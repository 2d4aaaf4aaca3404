/*
 * Reads a VAST document with the platform DOM parser and keeps only media and static-resource URLs
 * with their type attributes; malformed XML makes parse throw, and VastRepository turns that into
 * a Fail.
 */
package app.ads.player.vast.parser

import app.ads.di.AdaptersDependenciesContainer
import app.ads.player.vast.model.VastCompanion
import app.ads.player.vast.model.VastMediaFile
import app.ads.player.vast.model.VastModel
import org.w3c.dom.Element
import org.xml.sax.InputSource
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory

internal class VastParser(adaptersDependenciesContainer: AdaptersDependenciesContainer) {
    /** Takes the first `<MediaFile>` and every `<StaticResource>`, as a companion. */
    fun parse(xml: String): VastModel {
        val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(InputSource(StringReader(xml)))
        // item(0) is null when the document has no MediaFile, and the model then has no media
        // file.
        val mediaFile = document.getElementsByTagName("MediaFile").item(0) as Element?
        val resources = document.getElementsByTagName("StaticResource")
        return VastModel(
            mediaFile?.let { VastMediaFile(it.textContent.trim(), it.getAttribute("type").ifEmpty { null }) },
            (0 until resources.length).map {
                val resource = resources.item(it) as Element
                VastCompanion(resource.textContent.trim(), resource.getAttribute("creativeType").ifEmpty { null })
            },
        )
    }
}
