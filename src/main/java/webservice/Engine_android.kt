package webservice

import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.okhttp.OkHttp

/**
 * The Android getEngine, so clients here run on the OkHttp engine.
 */
fun getEngine(): HttpClientEngineFactory<*>{
    return OkHttp
}
