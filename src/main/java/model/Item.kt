/*
 * One word to guess, tagged with its category's id.
 */
package model

data class Item(val categoryId: Long, val name: String)
