/*
 * Immutable record of an email, a password, a display name that defaults to empty, and an optional
 * image URI.
 */
package com.example.cryptopricetracker.models

data class User(
    val email: String,
    val password: String,
    val name: String = "",
    val profileImageUri: String? = null
)
