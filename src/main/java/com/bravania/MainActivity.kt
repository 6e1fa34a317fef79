/*
 * Shows the categories from the raw categories JSON as a three-column grid and starts PlayActivity
 * for the one tapped. onCreate turns every entry into a Category and hands the list to
 * CategoryAdapter with this activity as click listener. onCategorySelected passes the chosen id on
 * as the CATEGORY_ID extra.
 */
package com.bravania

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravania.play.PlayActivity
import e6.Category
import org.json.JSONArray
import ui.adapter.CategoryAdapter

class MainActivity : AppCompatActivity(), CategoryAdapter.OnCategoryClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        val json = JSONArray(resources.openRawResource(R.raw.categories).reader().readText())
        // An entry missing id, name, image or color makes getLong or getString throw
        // JSONException, which stops onCreate.
        val categories = List(json.length()) {
            json.getJSONObject(it).run { Category(getLong("id"), getString("name"), getString("image"), getString("color")) }
        }
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = GridLayoutManager(this@MainActivity, 3)
            adapter = CategoryAdapter(this@MainActivity, this@MainActivity, categories)
        }
    }

    override fun onCategorySelected(categoryId: Long) {
        startActivity(Intent(this, PlayActivity::class.java).putExtra("CATEGORY_ID", categoryId))
    }
}
