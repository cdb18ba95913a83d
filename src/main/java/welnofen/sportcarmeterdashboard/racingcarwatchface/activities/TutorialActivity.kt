/*
 * Shows a tutorial screen built with view binding. Tapping its OK button finishes the activity, so
 * the user returns to whatever screen lies beneath it on the back stack.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import welnofen.sportcarmeterdashboard.racingcarwatchface.databinding.ActivityTutorialBinding

class TutorialActivity : AppCompatActivity() {
    var binding: ActivityTutorialBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        binding!!.btnOk.setOnClickListener { this.finish() }

    }

}
