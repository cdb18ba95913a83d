/*
 * Shows the bundled privacypolicy.html asset in a WebView with JavaScript enabled, with a back
 * control that performs the normal back action.
 */
package welnofen.sportcarmeterdashboard.racingcarwatchface.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import welnofen.sportcarmeterdashboard.racingcarwatchface.databinding.ActivityPrivacyPolicyBinding

class PrivacyPolicy : AppCompatActivity() {
    lateinit var binding: ActivityPrivacyPolicyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrivacyPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener { onBackPressed() }
        binding.webView.settings.javaScriptEnabled=true
        binding.webView.loadUrl("file:///android_asset/privacypolicy.html")
    }
}
