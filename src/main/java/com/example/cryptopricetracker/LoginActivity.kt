package com.example.cryptopricetracker

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.example.cryptopricetracker.databinding.ActivityLoginBinding
import com.example.cryptopricetracker.models.AuthManager

/**
 * Sign-in screen. On success it starts HomeActivity and finishes itself, so back does not return
 * here.
 */
class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupUI()
        setupClickListeners()
    }

    private fun setupUI() {
        // Hide action bar
        supportActionBar?.hide()
    }

    private fun setupClickListeners() {
        binding.loginButton.setOnClickListener {
            attemptLogin()
        }

        binding.registerText.setOnClickListener {
            val intent = Intent(this, RegisterActivity::class.java)
            startActivity(intent)
        }
    }

    private fun attemptLogin() {
        // Email is trimmed but the password is used exactly as typed, so leading and trailing
        // spaces count toward its length and the match.
        val email = binding.emailEditText.text.toString().trim()
        val password = binding.passwordEditText.text.toString()

        if (validateInput(email, password)) {
            // Disable button to prevent double clicks
            binding.loginButton.isEnabled = false
            // The button stays disabled with the loading label until the delayed callback either
            // leaves the screen or calls resetLoginButton.
            binding.loginButton.text = getString(R.string.loading)
            
            // Simulate login process with delay
            Handler(Looper.getMainLooper()).postDelayed({
                // Runs on the main thread 1000 ms later. Any null result is treated as a failed
                // login.
                val user = AuthManager.authenticate(email, password)

                if (user != null) {
                    Toast.makeText(this, getString(R.string.welcome, user.name), Toast.LENGTH_SHORT).show()
                    navigateToHome()
                } else {
                    // Show error on specific fields
                    binding.emailEditText.error = getString(R.string.login_error)
                    // Both fields get the same message, so it does not point to which one was
                    // wrong.
                    binding.passwordEditText.error = getString(R.string.login_error)
                    Toast.makeText(this, R.string.login_error, Toast.LENGTH_SHORT).show()
                    resetLoginButton()
                }
            }, 1000)
        }
    }

    /**
     * Every field is checked even after one fails, so all errors show at once. Returns true only
     * when no error was set.
     */
    private fun validateInput(email: String, password: String): Boolean {
        var isValid = true

        // Clear previous errors
        binding.emailEditText.error = null
        binding.passwordEditText.error = null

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

        return isValid
    }

    private fun resetLoginButton() {
        binding.loginButton.isEnabled = true
        binding.loginButton.text = getString(R.string.login_button)
    }

    private fun navigateToHome() {
        val intent = Intent(this, HomeActivity::class.java)
        startActivity(intent)
        finish() // Prevent going back to login
    }
}
