package webservice

import io.ktor.client.engine.HttpClientEngineFactory
import io.ktor.client.engine.okhttp.OkHttp

/**
 * The Android actual of getEngine, so clients here run on the OkHttp engine.
 */
actual fun getEngine(): HttpClientEngineFactory<*>{
    return OkHttp
}
