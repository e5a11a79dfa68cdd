package com.example.cryptopricetracker

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.cryptopricetracker.databinding.ActivityRegisterBinding
import com.example.cryptopricetracker.models.AuthManager

/**
 * Account creation screen. Both a successful registration and the login link return to the
 * LoginActivity below it, or open one when there is none, and finish this screen.
 */
class RegisterActivity : AppCompatActivity() {

    private lateinit var binding: ActivityRegisterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupUI()
        setupClickListeners()
    }

    private fun setupUI() {
        // Hide action bar
        supportActionBar?.hide()
    }

    private fun setupClickListeners() {
        binding.registerButton.setOnClickListener {
            attemptRegistration()
        }

        binding.loginText.setOnClickListener {
            navigateToLogin()
        }
    }

    private fun attemptRegistration() {
        val name = binding.nameEditText.text.toString().trim()
        val email = binding.emailEditText.text.toString().trim()
        // Passwords are not trimmed, unlike name and email, so any spaces are part of the compared
        // and registered value.
        val password = binding.passwordEditText.text.toString()
        val confirmPassword = binding.confirmPasswordEditText.text.toString()

        if (validateInput(name, email, password, confirmPassword)) {
            // Disable button to prevent double clicks
            binding.registerButton.isEnabled = false
            // Only the failure branch re-enables the button. The success branch leaves the screen
            // with it still disabled.
            binding.registerButton.text = getString(R.string.loading)
            
            // Simulate registration process with delay
            Handler(Looper.getMainLooper()).postDelayed({
                // Runs on the main thread 1000 ms later. A false result is shown on the email
                // field and in a toast.
                val success = AuthManager.registerUser(name, email, password)
                if (success) {
                    Toast.makeText(this, R.string.register_success, Toast.LENGTH_SHORT).show()
                    navigateToLogin()
                } else {
                    binding.emailEditText.error = getString(R.string.registration_error)
                    Toast.makeText(this, R.string.registration_error, Toast.LENGTH_SHORT).show()
                    resetRegisterButton()
                }
            }, 1000)
        }
    }

    /**
     * All four fields are checked without stopping at the first failure, so each shows its own
     * error. Returns true only when none was set.
     */
    private fun validateInput(name: String, email: String, password: String, confirmPassword: String): Boolean {
        var isValid = true

        // Clear previous errors
        binding.nameEditText.error = null
        binding.emailEditText.error = null
        binding.passwordEditText.error = null
        binding.confirmPasswordEditText.error = null

        if (name.isEmpty()) {
            binding.nameEditText.error = getString(R.string.required_field)
            isValid = false
        }

        if (email.isEmpty()) {
            binding.emailEditText.error = getString(R.string.required_field)
            isValid = false
        } else if (!AuthManager.isValidEmail(email)) {
            binding.emailEditText.error = getString(R.string.invalid_email)
            isValid = false
        }

        if (password.isEmpty()) {
            binding.passwordEditText.error = getString(R.string.required_field)
            isValid = false
        } else if (password.length < 6) {
            binding.passwordEditText.error = getString(R.string.password_too_short)
            isValid = false
        }

        if (confirmPassword.isEmpty()) {
            binding.confirmPasswordEditText.error = getString(R.string.required_field)
            isValid = false
        } else if (password != confirmPassword) {
            binding.confirmPasswordEditText.error = getString(R.string.password_mismatch)
            isValid = false
        }

        return isValid
    }

    private fun resetRegisterButton() {
        binding.registerButton.isEnabled = true
        binding.registerButton.text = getString(R.string.register_button)
    }

    private fun navigateToLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        finish()
    }
}
