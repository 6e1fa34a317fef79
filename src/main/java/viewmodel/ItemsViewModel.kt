/*
 * Holds each category's shuffled words and publishes the current one through LiveData. loadItems
 * must run first to fill the map. getItem then starts a category at its first word, and nextItem
 * steps on from there; one position is shared by all categories.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bravania.R
import model.Item
import org.json.JSONArray

class ItemsViewModel(application: Application) : AndroidViewModel(application) {
    private val items = HashMap<Long, List<Item>>()
    private val current = MutableLiveData<Item>()
    private var position = 0

    /** Reads each category's words from the data file, in shuffled order. */
    fun loadItems() {
        val categories = JSONArray(getApplication<Application>().resources.openRawResource(R.raw.categories).reader().readText())
        for (i in 0 until categories.length()) {
            val category = categories.getJSONObject(i)
            val id = category.getLong("id")
            val words = category.getJSONArray("words")
            items[id] = List(words.length()) { Item(id, words.getString(it)) }.shuffled()
        }
    }

    fun getItem(categoryId: Long): LiveData<Item> {
        position = 0
        // An id absent from the map makes getValue throw NoSuchElementException, and a category
        // with no words fails at index 0.
        current.value = items.getValue(categoryId)[position]
        return current
    }

    fun nextItem(categoryId: Long) {
        val words = items.getValue(categoryId)
        // With 5 words at position 4, (4 + 1) % 5 gives 0, so the list starts over.
        position = (position + 1) % words.size
        current.value = words[position]
    }
}
