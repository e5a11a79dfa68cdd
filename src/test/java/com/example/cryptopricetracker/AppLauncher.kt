package com.example.cryptopricetracker

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper.getMainLooper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the app under Robolectric, its host here (the README's start command runs this class
 * alone): MainActivity from the launcher intent, the photo permission granted as a user would,
 * then prints which screen opened.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun start() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val looper = shadowOf(getMainLooper())
        looper.idleFor(Duration.ofMillis(500))

        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))
        println(activity.findViewById<android.widget.TextView>(R.id.permissionStatus).text)
        looper.idleFor(Duration.ofMillis(1000))

        println("Opened: " + shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
