/*
 * A video file; localPath stays null until a local copy exists.
 */
package app.ads.player.vast.model

internal class VastMediaFile(val url: String?, val type: String?) {
    var localPath: String? = null
}
