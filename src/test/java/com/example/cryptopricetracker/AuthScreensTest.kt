/*
 * Drives the sign-in and registration screens under Robolectric. The tests type into the fields,
 * click the buttons and advance the main looper, then read field errors, toasts and the next
 * started activity. The login and register helpers each build a fresh activity, fill and submit
 * it, and return it for assertions. The tests cover a known account, a wrong password, a new
 * account that can then sign in, a taken email, the per-field rules and the links between the two
 * screens.
 */
package com.example.cryptopricetracker

import android.app.Activity
import android.content.Intent
import android.os.Looper.getMainLooper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AuthScreensTest {

    /**
     * Every view found this way is read as an EditText, so the helper suits only the text inputs.
     */
    private fun Activity.field(id: Int) = findViewById<EditText>(id)

    /**
     * Null when the field carries no error, which the tests use to assert that a field passed its
     * rule.
     */
    private fun Activity.error(id: Int) = field(id).error?.toString()

    /**
     * Sets each ID's text in the order the pairs are given.
     */
    private fun Activity.fill(vararg values: Pair<Int, String>) = values.forEach { (id, text) -> field(id).setText(text) }

    /** Clicks the button and lets the screen's 1 s delay pass. */
    private fun Activity.submit(buttonId: Int) {
        findViewById<Button>(buttonId).performClick()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * Robolectric removes the intent it returns from its queue, so a second call returns the next
     * started intent or null.
     */
    private fun Activity.nextScreen() = shadowOf(this).nextStartedActivity?.component?.className

    /**
     * Each call runs a new activity through create, start and resume. Anything the two screens
     * share, such as an account registered earlier, must be kept by the app itself.
     */
    private fun login(email: String, password: String) =
        Robolectric.buildActivity(LoginActivity::class.java).setup().get().apply {
            fill(R.id.emailEditText to email, R.id.passwordEditText to password)
            submit(R.id.loginButton)
        }

    /**
     * confirm defaults to password, so only the mismatch case needs to pass it.
     */
    private fun register(name: String, email: String, password: String, confirm: String = password) =
        Robolectric.buildActivity(RegisterActivity::class.java).setup().get().apply {
            fill(R.id.nameEditText to name, R.id.emailEditText to email,
                R.id.passwordEditText to password, R.id.confirmPasswordEditText to confirm)
            submit(R.id.registerButton)
        }

    @Test
    fun demoUserSignsInAndHomeOpens() {
        val activity = login("user@example.com", "password123")
        // With these credentials, sign-in starts HomeActivity, greets the account by its name and
        // finishes the login screen.
        assertEquals(HomeActivity::class.java.name, activity.nextScreen())
        assertEquals(activity.getString(R.string.welcome, "Demo User 1"), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun wrongPasswordShowsLoginErrorAndReenablesTheButton() {
        // The password is one character off: both fields get the same login_error, and the button
        // returns enabled with its normal label so the user can retry.
        val activity = login("user@example.com", "password124")
        val message = activity.getString(R.string.login_error)
        assertEquals(message, activity.error(R.id.emailEditText))
        assertEquals(message, activity.error(R.id.passwordEditText))
        assertNull(activity.nextScreen())
        val button = activity.findViewById<Button>(R.id.loginButton)
        assertTrue(button.isEnabled)
        assertEquals(activity.getString(R.string.login_button), button.text.toString())
    }

    @Test
    fun newAccountRegistersThenSignsIn() {
        val activity = register("New User", "new@example.com", "secret7")
        assertEquals(activity.getString(R.string.register_success), ShadowToast.getTextOfLatestToast())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        // Goes back to the sign-in screen below, so none stays under the home screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, next.flags)
        // Signing in with the new credentials succeeds, so the registration outlived the register
        // activity.
        assertEquals(HomeActivity::class.java.name, login("new@example.com", "secret7").nextScreen())
    }

    @Test
    fun takenEmailShowsRegistrationError() {
        val activity = register("Someone", "test@example.com", "another1")
        assertEquals(activity.getString(R.string.registration_error), activity.error(R.id.emailEditText))
        assertNull(activity.nextScreen())
        assertTrue(activity.findViewById<Button>(R.id.registerButton).isEnabled)
    }

    @Test
    fun fieldRulesSetTheirErrorsAndStopTheSubmit() {
        // An empty email gets required_field, and the five-character password 12345 is rejected as
        // too short.
        val login = login("", "12345")
        assertEquals(login.getString(R.string.required_field), login.error(R.id.emailEditText))
        assertEquals(login.getString(R.string.password_too_short), login.error(R.id.passwordEditText))
        assertNull(login.nextScreen())

        // Present text is checked for format, while an empty password gets required_field rather
        // than too short.
        val badEmail = login("not-an-email", "")
        assertEquals(login.getString(R.string.invalid_email), badEmail.error(R.id.emailEditText))
        assertEquals(login.getString(R.string.required_field), badEmail.error(R.id.passwordEditText))

        // Empty name, an email with no domain and passwords that differ: each field gets its own
        // error, while secret7 passes the password rule.
        val register = register("", "someone@", "secret7", "secret8")
        assertEquals(login.getString(R.string.required_field), register.error(R.id.nameEditText))
        assertEquals(login.getString(R.string.invalid_email), register.error(R.id.emailEditText))
        assertNull(register.error(R.id.passwordEditText))
        assertEquals(login.getString(R.string.password_mismatch), register.error(R.id.confirmPasswordEditText))
        assertNull(register.nextScreen())
    }

    @Test
    fun linksMoveBetweenTheTwoScreens() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.registerText).performClick()
        assertEquals(RegisterActivity::class.java.name, login.nextScreen())
        // The login screen stays open under the registration screen, whereas the registration
        // screen finishes when it moves to login.
        assertFalse(login.isFinishing)

        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        register.findViewById<TextView>(R.id.loginText).performClick()
        assertEquals(LoginActivity::class.java.name, register.nextScreen())
        assertTrue(register.isFinishing)
    }
}
