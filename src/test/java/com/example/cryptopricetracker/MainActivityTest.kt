/*
 * Tests MainActivity's start-up flow for the READ_MEDIA_IMAGES permission under Robolectric. It
 * covers answering the system request, showing a rationale dialog first when the platform asks for
 * one, and what follows a grant or a denial. Robolectric records requests without showing a
 * prompt, so answer plays the user's reply into onRequestPermissionsResult. assertOpensLogin
 * advances the clock, then checks that LoginActivity was started and MainActivity finished.
 */
package com.example.cryptopricetracker

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper.getMainLooper
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val permission = Manifest.permission.READ_MEDIA_IMAGES
    /**
     * Every activity launched in a test shares this application, so a permission granted on it
     * stays granted for the next launch in the same test.
     */
    private val app = RuntimeEnvironment.getApplication()

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun idle(millis: Long) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Answers the pending system permission request as the user would. */
    private fun answer(activity: MainActivity, granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        // Fails unless exactly this one permission was requested.
        assertArrayEquals(arrayOf(permission), request.requestedPermissions)
        // Granting on the application first means later permission checks see it, as they would
        // after a real grant.
        if (granted) shadowOf(app).grantPermissions(permission)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
    }

    private fun assertOpensLogin(activity: MainActivity) {
        idle(1000)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun grantedPermissionOpensLogin() {
        val asked = launch()
        // Advances half a second before the pending request is read.
        idle(500)
        answer(asked, granted = true)
        assertOpensLogin(asked)

        // Once granted, the next start goes straight on without asking.
        val again = launch()
        assertEquals(null, shadowOf(again).lastRequestedPermission)
        assertOpensLogin(again)
    }

    @Test
    fun deniedPermissionClosesTheTask() {
        val activity = launch()
        idle(500)
        answer(activity, granted = false)
        assertEquals(app.getString(R.string.permission_required), ShadowToast.getTextOfLatestToast())
        // The denial toast appears first, and the activity finishes within the following 1.5 s.
        idle(1500)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rationaleDialogAsksAgain() {
        // Makes the platform report that a rationale should be shown, so launch opens a dialog
        // instead of requesting at once.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permission, true)
        val activity = launch()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(null, shadowOf(activity).lastRequestedPermission)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the work the click posted, so the permission request goes out before it is
        // answered.
        idle(0)
        answer(activity, granted = true)
        assertOpensLogin(activity)
    }
}
