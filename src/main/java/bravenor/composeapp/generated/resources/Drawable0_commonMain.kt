/*
 * Defines the drawable resources. Each init_ function builds a DrawableResource whose id has the
 * form drawable:<name> and which has a single ResourceItem pointing at an XML file in the drawable
 * folder. Each Res.drawable extension getter returns the cached instance held by
 * CommonMainDrawable0, which calls the matching init_ function only once. The collector function
 * puts all six resources into a map keyed by the bare name, and that map becomes
 * Res.allDrawableResources.
 */
@file:OptIn(InternalResourceApi::class)

package bravenor.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Reading each CommonMainDrawable0 property forces its lazy initializer, so one call builds all
 * six resources. A key that is already in the map has its value replaced.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("compose_multiplatform", CommonMainDrawable0.compose_multiplatform)
  map.put("rotate_right_solid", CommonMainDrawable0.rotate_right_solid)
  map.put("time_eco_svgrepo_com", CommonMainDrawable0.time_eco_svgrepo_com)
  map.put("time_svgrepo_com", CommonMainDrawable0.time_svgrepo_com)
  map.put("user_id", CommonMainDrawable0.user_id)
  map.put("user_id_portrait", CommonMainDrawable0.user_id_portrait)
}

/**
 * Res.drawable is an empty object, so this getter only hangs the property under it and stores
 * nothing; every read returns the one cached instance.
 */
internal val Res.drawable.compose_multiplatform: DrawableResource
  get() = CommonMainDrawable0.compose_multiplatform

/**
 * The file on disk is compose-multiplatform.xml with a hyphen, while the id and map key use an
 * underscore, so the name cannot be rebuilt from the path by plain substitution.
 */
internal fun init_compose_multiplatform(): DrawableResource = DrawableResource(
  "drawable:compose_multiplatform",
    setOf(
      ResourceItem(setOf(),
    "composeResources/bravenor.composeapp.generated.resources/drawable/compose-multiplatform.xml", -1, -1),
    )
)

internal val Res.drawable.rotate_right_solid: DrawableResource
  get() = CommonMainDrawable0.rotate_right_solid

internal fun init_rotate_right_solid(): DrawableResource = DrawableResource(
  "drawable:rotate_right_solid",
    setOf(
      ResourceItem(setOf(),
    "composeResources/bravenor.composeapp.generated.resources/drawable/rotate_right_solid.xml", -1, -1),
    )
)

internal val Res.drawable.time_eco_svgrepo_com: DrawableResource
  get() = CommonMainDrawable0.time_eco_svgrepo_com

internal fun init_time_eco_svgrepo_com(): DrawableResource = DrawableResource(
  "drawable:time_eco_svgrepo_com",
    setOf(
      ResourceItem(setOf(),
    "composeResources/bravenor.composeapp.generated.resources/drawable/time_eco_svgrepo_com.xml", -1, -1),
    )
)

internal val Res.drawable.time_svgrepo_com: DrawableResource
  get() = CommonMainDrawable0.time_svgrepo_com

internal fun init_time_svgrepo_com(): DrawableResource = DrawableResource(
  "drawable:time_svgrepo_com",
    setOf(
      ResourceItem(setOf(),
    "composeResources/bravenor.composeapp.generated.resources/drawable/time_svgrepo_com.xml", -1, -1),
    )
)

internal val Res.drawable.user_id: DrawableResource
  get() = CommonMainDrawable0.user_id

internal fun init_user_id(): DrawableResource = DrawableResource(
  "drawable:user_id",
    setOf(
      ResourceItem(setOf(),
    "composeResources/bravenor.composeapp.generated.resources/drawable/user_id.xml", -1, -1),
    )
)

internal val Res.drawable.user_id_portrait: DrawableResource
  get() = CommonMainDrawable0.user_id_portrait

internal fun init_user_id_portrait(): DrawableResource = DrawableResource(
  "drawable:user_id_portrait",
    setOf(
      ResourceItem(setOf(),
    "composeResources/bravenor.composeapp.generated.resources/drawable/user_id_portrait.xml", -1, -1),
    )
)
