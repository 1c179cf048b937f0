/*
 * Res is the entry point for this module's resources. readBytes and getUri add the shared
 * composeResources prefix in front of a relative path. The nested objects are empty anchors that
 * other files extend with typed accessors.
 */
package bravenor.composeapp.generated.resources

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
object Res {
  @ExperimentalResourceApi
  suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/bravenor.composeapp.generated.resources/" + path)

  @ExperimentalResourceApi
  fun getUri(path: String): String =
      getResourceUri("composeResources/bravenor.composeapp.generated.resources/" + path)

  object drawable

  object string

  object array

  object plurals

  object font
}
