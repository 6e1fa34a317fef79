/*
 * Lists the answers of a finished round one per row, reading them from the RESPONSE extra the
 * round put in its Intent.
 */
package com.bravania.play

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravania.R
import model.SummaryItem
import ui.adapter.SummaryAdapter

class SummaryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        // The extra must be an ArrayList of SummaryItem; if it is absent, the cast of null fails
        // and onCreate throws.
        @Suppress("UNCHECKED_CAST")
        val answers = intent.getSerializableExtra("RESPONSE") as ArrayList<SummaryItem>
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(this@SummaryActivity)
            adapter = SummaryAdapter(this@SummaryActivity, answers)
        }
    }
}
