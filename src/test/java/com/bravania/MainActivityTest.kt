/*
 * Launches whatever activity the manifest names as launcher and checks that the grid shows the
 * five categories in data order. It then taps the third cell and checks that this starts
 * PlayActivity for category 3.
 */
package com.bravania

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravania.play.PlayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** Starts the app as a launcher does and prints the start screen's categories. */
    @Test
    fun startScreenListsCategoriesAndStartsARound() {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the test at once if the package has no launch intent.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        // setup drives the activity through create, start and resume, so the RecyclerView has laid
        // out its cells before they are read.
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        // childCount counts only the cells laid out, so the check needs all five to fit on the
        // screen.
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }
        println("Start screen: " + names.joinToString())
        assertEquals(listOf("Animals", "Food", "Sports", "Countries", "Jobs"), names)

        // Index 2 is the third cell; the extra checked below expects its category id to be 3.
        val sports = list.getChildAt(2)
        // Expects the cell's background to be a ColorDrawable in the category's color.
        assertEquals(Color.parseColor("#1B5E20"), (sports.background as ColorDrawable).color)
        assertNotNull(sports.findViewById<ImageView>(R.id.img).drawable)
        sports.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayActivity::class.java.name, started.component!!.className)
        assertEquals(3L, started.getLongExtra("CATEGORY_ID", 0))
    }
}
