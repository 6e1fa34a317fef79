/*
 * Tests a round of PlayActivity for category 3, driven by fake accelerometer readings and the main
 * looper's clock. The first test scores one word correct and one incorrect, then lets 60 seconds
 * pass and expects a summary start that carries both answers. The other tests check that back
 * cancels the round and that recreating the activity leaves only one summary start.
 */
package com.bravania.play

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bravania.R
import model.SummaryItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayActivityTest {
    /**
     * JUnit builds a new instance for each test, so every test starts with a new activity that
     * setup has already resumed.
     */
    private val controller = Robolectric.buildActivity(PlayActivity::class.java, Intent().putExtra("CATEGORY_ID", 3L)).setup()
    private val activity = controller.get()
    private val name = activity.findViewById<TextView>(R.id.name)
    private val sportsWords = listOf("Tennis", "Surfing", "Boxing", "Fencing", "Archery")

    /**
     * The shadow SensorManager pushes made-up readings to whichever listeners the activity has
     * registered.
     */
    private val sensors = shadowOf(activity.getSystemService(SensorManager::class.java))

    /**
     * Sends an accelerometer reading in which only z is set: -8 scores correct, 8 and 7.5 score
     * incorrect, and 1 counts as level.
     */
    private fun tilt(z: Float) = sensors.sendSensorEventToListeners(
        SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), floatArrayOf(0f, 0f, z)).build()
    )

    private fun assertBackground(color: Int) =
        assertEquals(activity.getColor(color), (activity.findViewById<View>(R.id.lytMain).background as ColorDrawable).color)

    @Test
    fun roundScoresWordsAndEndsInSummary() {
        // Runs the pending main-thread tasks; the range 59..60 allows for the timer having ticked
        // once.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<TextView>(R.id.timer).text.toString().toInt() in 59..60)
        val first = name.text.toString()
        assertTrue(first in sportsWords)

        tilt(-8f)
        assertEquals(activity.getString(R.string.correct), name.text.toString())
        assertBackground(R.color.green)
        // Further tilts, even the other way, must not score again until the phone comes back
        // level; tilt(1f) then shows a new word on the normal background.
        tilt(-8f)
        tilt(8f)
        tilt(1f)
        val second = name.text.toString()
        assertTrue(second in sportsWords && second != first)
        assertBackground(R.color.colorPrimary)
        tilt(7.5f)
        assertEquals(activity.getString(R.string.incorrect), name.text.toString())
        assertBackground(R.color.red)

        // 60 seconds is the round length when game_duration is unset, so time runs out here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        val summary = shadowOf(activity).nextStartedActivity
        assertEquals(SummaryActivity::class.java.name, summary.component!!.className)
        // The summary keeps only the scored words, in the order they were scored, and passes the
        // category id on.
        assertEquals(listOf(SummaryItem(true, first), SummaryItem(false, second)), summary.getSerializableExtra("RESPONSE"))
        assertEquals(3L, summary.getLongExtra("CATEGORY_ID", 0))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backCancelsTheRound() {
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        // Pausing must unregister the sensor listener, and the timer running out afterwards must
        // start no summary.
        controller.pause()
        assertFalse(sensors.hasListener(activity))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun recreateLeavesOneRound() {
        // After the recreate, only one summary may be started when time runs out, not one from
        // each activity.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertNotNull(shadowOf(activity).nextStartedActivity)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
