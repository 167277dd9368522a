/*
 * Hosts the debug-info screen: when the activity is created, it sets its Compose content to the
 * root view.
 */
package ru.belrolia.dynamics.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class ActivityDebugInfo : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContent {
            RootView()
        }
    }
}
