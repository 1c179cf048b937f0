/*
 * Builds lazy name-to-resource maps on Res, one for each resource kind. The drawable map is filled
 * by handing a fresh mutable map to _collectCommonMainDrawable0Resources. The string,
 * string-array, plural and font maps are returned empty. Each map is built once, on first access,
 * and then reused.
 */
@file:OptIn(InternalResourceApi::class)

package bravenor.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@ExperimentalResourceApi
val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
    // Callers receive the map typed as read-only Map, so entries can only be added here during
    // collection.
    val map = mutableMapOf<String, DrawableResource>()
    `_collectCommonMainDrawable0Resources`(map)
    map
}

@ExperimentalResourceApi
val Res.allStringResources: Map<String, StringResource> by lazy {
    val map = mutableMapOf<String, StringResource>()
    map
}

@ExperimentalResourceApi
val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
    val map = mutableMapOf<String, StringArrayResource>()
    map
}

@ExperimentalResourceApi
val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
    val map = mutableMapOf<String, PluralStringResource>()
    map
}

@ExperimentalResourceApi
val Res.allFontResources: Map<String, FontResource> by lazy {
    val map = mutableMapOf<String, FontResource>()
    map
}
