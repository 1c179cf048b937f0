// Stands in for the Eva icons pack (compose-icons), which is not served here.
package compose.icons

object EvaIcons
