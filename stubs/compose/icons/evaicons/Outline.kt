// Stands in for the Eva icons pack (compose-icons), which is not served here.
package compose.icons.evaicons

import compose.icons.EvaIcons

object OutlineGroup

val EvaIcons.Outline: OutlineGroup
    get() = OutlineGroup
