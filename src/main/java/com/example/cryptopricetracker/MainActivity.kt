package com.example.cryptopricetracker

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

/**
 * Launch screen. It asks for photo read permission and then moves to LoginActivity. If the
 * permission is denied, it closes the whole task.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var progressBar: ProgressBar
    private lateinit var permissionStatus: TextView
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The launcher must be registered as a field initializer. registerForActivityResult throws if
     * called once the activity has reached STARTED.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                updatePermissionStatus("Permission granted! Navigating to login...")
                handler.postDelayed({ navigateToLogin() }, 1000)
            } else {
                exitWithMessage()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        progressBar = findViewById(R.id.progressBar)
        permissionStatus = findViewById(R.id.permissionStatus)

        // Start permission check immediately
        checkAndRequestGalleryPermission()
    }

    private fun getRequiredPermission(): String {
        // From API 33 (TIRAMISU), image access uses READ_MEDIA_IMAGES. Older versions need the
        // broader READ_EXTERNAL_STORAGE.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
    }

    private fun checkAndRequestGalleryPermission() {
        val permission = getRequiredPermission()

        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            updatePermissionStatus("Permission granted, navigating to login...")
            handler.postDelayed({ navigateToLogin() }, 1000)
        } else if (shouldShowRequestPermissionRationale(permission)) {
            showPermissionRationaleDialog(permission)
        } else {
            updatePermissionStatus("Requesting photo access permission...")
            // The status text is shown for 500 ms before the system permission dialog appears.
            handler.postDelayed({ permissionLauncher.launch(permission) }, 500)
        }
    }

    private fun updatePermissionStatus(message: String) {
        permissionStatus.text = message
    }

    private fun showPermissionRationaleDialog(permission: String) {
        AlertDialog.Builder(this)
            .setTitle(R.string.permission_title)
            .setMessage(R.string.permission_message)
            .setPositiveButton(R.string.permission_grant) { _, _ ->
                permissionLauncher.launch(permission)
            }
            .setCancelable(false)
            .show()
    }

    private fun exitWithMessage() {
        updatePermissionStatus("Permission denied. App will close...")
        Toast.makeText(this, R.string.permission_required, Toast.LENGTH_SHORT).show()
        // After 1.5 s, finishAffinity closes this activity and every activity below it in the
        // task.
        handler.postDelayed({ finishAffinity() }, 1500)
    }

    private fun navigateToLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        // Finishing removes this screen, so the permission check does not run again on back.
        finish()
    }
}
