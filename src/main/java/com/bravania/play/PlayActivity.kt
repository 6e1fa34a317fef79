/*
 * Runs a timed round in which the player answers by tilting the phone. It loads items through
 * ItemsViewModel, shows the current item's name, and reads the accelerometer's z value to record
 * each answer as a SummaryItem. A CountDownTimer subclass updates the countdown text every second.
 * When time runs out, it stops sensor updates and passes the answers and the category id to
 * SummaryActivity. The answered flag makes sure each word is scored once, and the next word is
 * requested only after the phone returns close to upright.
 */
package com.bravania.play

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bravania.R
import model.Item
import model.SummaryItem
import settings.GameSettings
import viewmodel.ItemsViewModel

class PlayActivity : AppCompatActivity(), SensorEventListener {
    private lateinit var mSensorManager: SensorManager
    private lateinit var name: TextView
    private lateinit var ltyMain: View
    private lateinit var gameTime: CountDownTimer
    private var categoryId: Long? = 0L
    private lateinit var itemsViewModel: ItemsViewModel
    private var lastValue = 0f
    private var baseline = SensorManager.GRAVITY_EARTH
    private var threshold = SensorManager.GRAVITY_EARTH
    /**
     * Compared against z acceleration in m/s²: a phone lying face up reads about 9.8, so a tilt
     * past 7.5 either way counts as an answer, while an absolute value under restThreshold means
     * the screen is close to vertical.
     */
    private val tiltThreshold = 7.5
    private val restThreshold = 3.2
    private var categoryName = ""
    /**
     * Grows in the order words are answered, and the whole list goes to the summary as the
     * RESPONSE extra.
     */
    private var answers = arrayListOf<SummaryItem>()
    /**
     * Stays true from the moment a word is scored until the phone comes back to rest, so holding
     * the tilt does not add the same word again.
     */
    private var answered = false

    private val isAnswered: Boolean
        get() = answered

    /**
     * Finishing here means that going back from the summary does not return to a round that has
     * ended.
     */
    private fun openSummary(categoryId: Long) {
        startActivity(
            Intent(this, SummaryActivity::class.java)
                .putExtra("RESPONSE", answers)
                .putExtra("CATEGORY_ID", categoryId)
        )
        finish()
    }

    /**
     * Called by the LiveData observer for each new item. Setting categoryName also turns on sensor
     * scoring, because onSensorChanged ignores events while it is empty.
     */
    private fun applyItem(item: Item) {
        categoryId = item.categoryId
        categoryName = item.name

        name.text = item.name
    }

    /**
     * The next item arrives through the observer registered in onCreate, which updates the shown
     * name.
     */
    private fun resetRound() {
        itemsViewModel.nextItem(categoryId!!)
        answered = false
        ltyMain.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
    }

    /**
     * Shows the remaining seconds and opens the summary when the round is over.
     */
    class GameTimer(
        private val view: TextView,
        private val activity: PlayActivity,
        private val categoryId: Long,
        millisInFuture: Long
    ) : CountDownTimer(millisInFuture, 1000) {

        /**
         * Unregistering first keeps any tilt after the timeout from adding to the answers sent to
         * the summary.
         */
        override fun onFinish() {
            activity.mSensorManager.unregisterListener(activity)
            activity.openSummary(categoryId)
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the remainder, so 4999 ms left is shown as 4.
            view.text = (millisUntilFinished / 1000).toString()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play)

        // Falls back to category 1 when the intent has no id. The same id goes to the timer for
        // the summary.
        val id = intent.getLongExtra("CATEGORY_ID", 1)

        name = findViewById(R.id.name)
        ltyMain = findViewById(R.id.lytMain)
        val timer = findViewById<TextView>(R.id.timer)

        itemsViewModel = ViewModelProvider(this).get(ItemsViewModel::class.java)
        itemsViewModel.loadItems()
        itemsViewModel.getItem(id).observe(this) { applyItem(it) }

        mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager

        mSensorManager.registerListener(
            this,
            mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_NORMAL
        )

        lastValue = 0f
        baseline = SensorManager.GRAVITY_EARTH
        threshold = SensorManager.GRAVITY_EARTH

        // The setting is treated as seconds, so a value of 60 becomes 60000 ms.
        val roundLength = GameSettings.getGameDuration(this) * 1000L
        gameTime = GameTimer(timer, this, id, roundLength)
        gameTime.start()

        // Cancelling the timer first keeps onFinish from opening the summary after the player has
        // left.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                gameTime.cancel()
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        mSensorManager.registerListener(
            this,
            mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    /**
     * Stopping updates while paused keeps tilts made in the background from being scored. onResume
     * registers the listener again.
     */
    override fun onPause() {
        super.onPause()
        mSensorManager.unregisterListener(this)
    }

    override fun onDestroy() {
        gameTime.cancel()
        super.onDestroy()
    }

    override fun onSensorChanged(event: SensorEvent?) {
        event?.let {
            if (it.sensor.type == Sensor.TYPE_ACCELEROMETER && categoryName.isNotEmpty()) {
                // Screen tilted up marks the word incorrect, tilted down marks it correct;
                // holding the phone upright again moves on to the next word.
                val z = it.values[2].toDouble()
                when {
                    z >= tiltThreshold && !isAnswered -> {
                        name.text = getString(R.string.incorrect)
                        ltyMain.setBackgroundColor(ContextCompat.getColor(this, R.color.red))
                        answers.add(SummaryItem(false, categoryName))
                        answered = true
                    }

                    z <= -tiltThreshold && !isAnswered -> {
                        name.text = getString(R.string.correct)
                        ltyMain.setBackgroundColor(ContextCompat.getColor(this, R.color.green))
                        answers.add(SummaryItem(true, categoryName))
                        answered = true
                    }

                    // For example, after a tilt to z = 8.0 the phone must come back to between
                    // -3.2 and 3.2, such as z = 1.0, before a new item loads. Readings between 3.2
                    // and 7.5 change nothing.
                    z < restThreshold && z > -restThreshold && isAnswered -> {
                        resetRound()
                    }
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
