/*
 * Passes two answers to SummaryActivity and checks the rows in order: each is a TextView showing
 * its word, white when correct and red when incorrect.
 */
package com.bravania.play

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravania.R
import model.SummaryItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SummaryActivityTest {
    @Test
    fun summaryListsCorrectAnswersInWhiteAndIncorrectInRed() {
        val answers = arrayListOf(SummaryItem(true, "Tennis"), SummaryItem(false, "Boxing"))
        // The ArrayList goes in as a Serializable extra under RESPONSE, the key and type
        // SummaryActivity casts back.
        val activity = Robolectric.buildActivity(SummaryActivity::class.java, Intent().putExtra("RESPONSE", answers)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // Each row is expected to be a plain TextView, so the cast fails the test if the adapter
        // wraps it.
        val rows = (0 until list.childCount).map { list.getChildAt(it) as TextView }
        assertEquals(listOf("Tennis", "Boxing"), rows.map { it.text.toString() })
        assertEquals(listOf(activity.getColor(R.color.white), activity.getColor(R.color.red)), rows.map { it.currentTextColor })
    }
}
