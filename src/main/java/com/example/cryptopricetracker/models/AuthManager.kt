package com.example.cryptopricetracker.models

import android.util.Patterns

object AuthManager {

    // In a real app, you'd use a database or SharedPreferences
    private val demoUsers = mutableListOf(
        User("user@example.com", "password123", "Demo User 1"),
        User("test@example.com", "test123", "Demo User 2")
    )

    fun authenticate(email: String, password: String): User? {
        // Returns null unless both email and password match exactly; the comparison is
        // case-sensitive.
        return demoUsers.find { it.email == email && it.password == password }
    }

    fun registerUser(name: String, email: String, password: String): Boolean {
        // Check if user already exists
        if (demoUsers.any { it.email == email }) {
            // A duplicate email reports false and leaves the list unchanged.
            return false
        }

        // Add new user
        demoUsers.add(User(email, password, name))
        return true
    }

    // Helper function to validate email format
    fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
