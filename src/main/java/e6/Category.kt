/*
 * One category's id, name, image name and color, as parsed from the categories data.
 */
package e6

data class Category(val id: Long?, val name: String, val imageName: String, val color: String)
