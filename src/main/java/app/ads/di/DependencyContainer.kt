/*
 * A process-wide holder of the SDK's shared services: the eager ones are built when the object is
 * first used, while the context-bound ones are lateinit and exist only after init(context), so
 * reading them earlier throws UninitializedPropertyAccessException.
 */
package app.ads.di

import android.content.Context
import app.ads.logging.AdjoeLogger
import app.ads.util.FileDownloader
import app.ads.util.PrefManager
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object DependencyContainer {
    var isRemoteLoggingEnabled = false
    val deviceUtilsContainer = DeviceUtilsContainer()
    val adjoeLogger = AdjoeLogger()
    /**
     * A single worker thread, so queued downloads run one at a time, in the order they were
     * submitted.
     */
    val adjoeThreads: ExecutorService = Executors.newSingleThreadExecutor()
    val adapterSettings = AdapterSettings()
    val rewardService = RewardService()
    lateinit var adaptersDependenciesContainer: AdaptersDependenciesContainer
    lateinit var prefManager: PrefManager
    lateinit var fileDownloader: FileDownloader

    /**
     * Calling this again replaces all three services with new instances bound to the given
     * context.
     */
    fun init(context: Context) {
        adaptersDependenciesContainer = AdaptersDependenciesContainer(context)
        prefManager = PrefManager(context)
        fileDownloader = FileDownloader(context, adjoeThreads)
    }
}
