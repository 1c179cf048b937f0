/*
 * Runs one task per WorkManager run, taken from its own companion queue. It does not use the queue
 * in LongRunnerJob. A thrown exception is logged as KMP_001 and reported as failure.
 */
package com.solmevia.kmpessentials.backgrounding.requests

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.solmevia.kmpessentials.logging.KmpLogging
import java.util.LinkedList
import java.util.Queue

internal class LongRunnerJobWithoutCancel(context: Context, param: WorkerParameters) : CoroutineWorker(context, param) {
    companion object {
        /**
         * Shared across instances; each run removes one entry.
         */
        val mutableTypes: Queue<suspend () -> Unit> = LinkedList()
    }

    override suspend fun doWork(): Result {
        return try {
            val task = mutableTypes.remove()
            task.invoke()
            Result.success()
        } catch (e: Exception) {
            // CancellationException is an Exception, so a cancelled run also lands here.
            KmpLogging.writeErrorWithCode("KMP_001")
            Result.failure()
        }
    }
}
