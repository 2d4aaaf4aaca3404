/*
 * The parsed ad: an optional media file plus any companions.
 */
package app.ads.player.vast.model

internal class VastModel(val mediaFile: VastMediaFile?, val companions: List<VastCompanion>)
