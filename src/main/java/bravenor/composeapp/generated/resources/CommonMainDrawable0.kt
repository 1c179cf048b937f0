/*
 * Holds one lazily created DrawableResource per drawable, each built by its matching init_
 * function on first read and then cached, so the collector and the Res.drawable getters share the
 * same instance.
 */
package bravenor.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource

internal object CommonMainDrawable0 {
  val compose_multiplatform: DrawableResource by lazy {
      init_compose_multiplatform()
    }

  val rotate_right_solid: DrawableResource by lazy {
      init_rotate_right_solid()
    }

  val time_eco_svgrepo_com: DrawableResource by lazy {
      init_time_eco_svgrepo_com()
    }

  val time_svgrepo_com: DrawableResource by lazy {
      init_time_svgrepo_com()
    }

  val user_id: DrawableResource by lazy {
      init_user_id()
    }

  val user_id_portrait: DrawableResource by lazy {
      init_user_id_portrait()
    }
}
