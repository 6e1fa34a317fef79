/*
 * One answered word and whether it was scored correct, serializable for Intent extras.
 */
package model

import java.io.Serializable

data class SummaryItem(val isCorrect: Boolean, val name: String) : Serializable
