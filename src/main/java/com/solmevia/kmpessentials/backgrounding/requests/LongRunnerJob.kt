/*
 * Runs queued suspend tasks inside a WorkManager CoroutineWorker. Each doWork call takes the head
 * of a companion-level queue, runs it and reports success. Any exception ends the run with logged
 * code KMP_001 and failure.
 */
package com.solmevia.kmpessentials.backgrounding.requests

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.solmevia.kmpessentials.logging.KmpLogging
import java.util.LinkedList
import java.util.Queue

internal class LongRunnerJob(context: Context, param: WorkerParameters) : CoroutineWorker(context, param) {
    companion object {
        /**
         * Shared by every instance of this worker, so tasks are consumed in the order added.
         */
        val mutableTypes: Queue<suspend () -> Unit> = LinkedList()
    }

    override suspend fun doWork(): Result {
        return try {
            // remove() throws NoSuchElementException on an empty queue, so a run with nothing
            // enqueued fails.
            val task = mutableTypes.remove()
            task.invoke()
            Result.success()
        } catch (e: Exception) {
            KmpLogging.writeErrorWithCode("KMP_001")
            Result.failure()
        }
    }
}
