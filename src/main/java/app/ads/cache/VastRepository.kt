/*
 * Turns VAST XML into a model synchronously on the caller's thread and reports exactly one result
 * to the callback: Success with the model, or Fail wrapping any Exception the parser threw.
 */
package app.ads.cache

import app.ads.player.vast.callback.VastProcessCallback
import app.ads.player.vast.parser.VastParser
import io.adjoe.programmatic.domain.AdjoeResults

internal class VastRepository(private val parser: VastParser) {
    fun process(xml: String, callback: VastProcessCallback) {
        val result = try {
            AdjoeResults.Success(parser.parse(xml))
        } catch (e: Exception) {
            AdjoeResults.Fail(e)
        }
        // Outside the try, so a fault in the callback is not reported as a failed parse.
        callback.onComplete(result)
    }
}
