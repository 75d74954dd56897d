/*
 * Shows the app's settings from a preference XML resource, keeps their summaries in step with
 * stored values, and checks or reacts to edits before they are kept. onCreate first lets the base
 * class build the preference tree. It then sets the enabled state of the push topic switches,
 * fills in the summaries and wires up the listeners. Edits go through onPreferenceChange, which
 * validates URLs and the shop ID, showing a message and rejecting bad values. Other edits there
 * log the user out, reinitialize TicketService, update push topic subscriptions or analytics
 * consent, or call PrivatraSdkManager.initialize. Turning push on may first ask for the
 * notification permission. The answer comes back through the launcher into setPushEnabled, which
 * feeds the result through the same change listener again.
 */
package de.zalrinia.amfa.feature.preference

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreference

import de.zalrinia.amfa.ColorIds
import de.zalrinia.amfa.LayoutResourceIds
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.common.networking.manager.sap.SapManager
import de.zalrinia.amfa.common.util.AndroidUtils
import de.zalrinia.amfa.common.util.NetworkUtils
import de.zalrinia.amfa.common.util.ScreenTracker
import de.zalrinia.amfa.common.util.ViewUtils
import de.zalrinia.amfa.data.dao.UserDao
import de.zalrinia.amfa.data.preferences.SettingsPreferences
import de.zalrinia.amfa.data.service.TicketService
import de.zalrinia.amfa.feature.privatra.PrivatraSdkManager
import de.zalrinia.amfa.feature.notification.PushNotifications


class PreferenceListFragment : androidx.preference.PreferenceFragmentCompat(), Preference.OnPreferenceChangeListener {

    /**
     * Resolved lazily because requireContext() only works once the fragment is attached. The
     * summary refresh reads from this store, and summaryListener listens on it.
     */
    private val sharedPrefs by lazy { androidx.preference.PreferenceManager.getDefaultSharedPreferences(requireContext()) }

    // Held in a field so the listener lives as long as the fragment
    private val summaryListener = android.content.SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key != null) updateSummary(key)
    }

    // ActivityResultLauncher to request POST_NOTIFICATIONS permission at runtime
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.RequestPermission()) { granted: Boolean ->
        // After the user responds, update the switch and summary
        setPushEnabled(granted)
    }

    /**
     * super.onCreate must run first, because the base class calls onCreatePreferences there.
     * Before that, preferenceScreen and findPreference have no tree to work on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ensure push-related preferences reflect the current stored state at startup
        updatePushPreferenceStates()
        refreshAllSummaries()
        registerListeners()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(LayoutResourceIds.preferences, rootKey)
    }

    /**
     * Walks every key currently stored, and updateSummary's early return skips keys with no
     * matching preference on screen. The two version entries take their values from AndroidUtils
     * rather than the store, so they get explicit calls.
     */
    private fun refreshAllSummaries() {
        val all = sharedPrefs.all
        for (entry in all.entries) {
            val key = entry.key
            updateSummary(key)
        }

        // do the same for versionName & versionCode
        updateSummary("versionName")
        updateSummary("versionCode")
    }

    /**
     * The shared-preference listener refreshes summaries after any stored change. The
     * per-preference listeners below send edits through onPreferenceChange, where a false result
     * rejects them.
     */
    private fun registerListeners() {
        sharedPrefs.registerOnSharedPreferenceChangeListener(summaryListener)

        // Register change listeners for preferences that need special actions
        findPreference<Preference>("pushEnabled")?.onPreferenceChangeListener = this
        findPreference<Preference>("sapServerUrl")?.onPreferenceChangeListener = this
        findPreference<Preference>("ticketingBaseUrl")?.onPreferenceChangeListener = this
        findPreference<Preference>("ticketShopId")?.onPreferenceChangeListener = this
        findPreference<Preference>("arenaShopUrl")?.onPreferenceChangeListener = this

        // Push sub-preferences should trigger sync as well
        findPreference<Preference>("pushGoalEnabled")?.onPreferenceChangeListener = this
        findPreference<Preference>("pushStatusEnabled")?.onPreferenceChangeListener = this
        findPreference<Preference>("pushNewsEnabled")?.onPreferenceChangeListener = this
        findPreference<Preference>("pushMyHomeGameEnabled")?.onPreferenceChangeListener = this
        findPreference<Preference>("analyticsEnabled")?.onPreferenceChangeListener = this
        findPreference<Preference>("privaTraStage")?.onPreferenceChangeListener = this

        // always hide the "development" section
        val root = findPreference<PreferenceScreen>("preferenceScreen") ?: return
        val devCategory = findPreference<PreferenceCategory>("development") ?: return
        root.removePreference(devCategory)
    }

    /**
     * A list shows the label of its selected entry, which is null when the stored value matches
     * none. A text field shows its raw text, and the two version keys show values from
     * AndroidUtils. Any other preference keeps its current summary.
     */
    private fun updateSummary(key: String) {
        val pref = findPreference<Preference>(key) ?: return

        if (pref is ListPreference) {
            pref.summary = pref.entry
        } else if (pref is androidx.preference.EditTextPreference) {
            pref.summary = pref.text
        } else if (pref.key == "versionName") {
            pref.summary = AndroidUtils.getVersionName(context)
        } else if (pref.key == "versionCode") {
            pref.summary = AndroidUtils.getVersionCode(context).toString()
        }
    }

    /**
     * Called before the new value is saved, and the Boolean result decides whether the preference
     * keeps it. Only failed URL or shop ID checks set acceptChange to false, so every other key is
     * accepted. That includes pushEnabled while a permission request is still open, whose answer
     * is handled later by setPushEnabled.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        var acceptChange = true

        when (preference.key) {
            "pushEnabled" -> {
                val enabled = newValue as Boolean
                requestPushPermissionAndEnable(enabled)
            }
            "pushGoalEnabled" -> PushNotifications.setSubscribed(PushNotifications.Topic.GOAL, newValue as Boolean)
            "pushStatusEnabled" -> PushNotifications.setSubscribed(PushNotifications.Topic.GAME, newValue as Boolean)
            "pushNewsEnabled" -> PushNotifications.setSubscribed(PushNotifications.Topic.NEWS, newValue as Boolean)
            "pushMyHomeGameEnabled" -> PushNotifications.setSubscribed(PushNotifications.Topic.MY_HOME_GAME, newValue as Boolean)
            "sapServerUrl" -> {
                // Non-String values fall through with acceptChange still true. For a valid URL,
                // the SAP logout happens before the new address is stored.
                if (newValue is String) {
                    if (NetworkUtils.isValidUrl(newValue)) {
                        // logout current user
                        SapManager.logout()
                        // Setting the text stores the value at once, which fires summaryListener
                        // and refreshes the summary.
                        setEditTextValue("sapServerUrl", newValue)
                    } else {
                        ViewUtils.showMessage(view, getString(StringResourceIds.invalidUrl))
                        acceptChange = false
                    }
                }
            }
            "ticketingBaseUrl" -> {

                if (newValue is String) {
                    // Uses the same check as sapServerUrl, with TicketService.initApi called
                    // between the logout and storing the value.
                    if (NetworkUtils.isValidUrl(newValue)) {
                        // logout current user
                        SapManager.logout()
                        // Reinitialize TicketService
                        TicketService.initApi()
                        setEditTextValue("ticketingBaseUrl", newValue)
                    } else {
                        ViewUtils.showMessage(view, getString(StringResourceIds.invalidUrl))
                        acceptChange = false
                    }
                }
            }
            "ticketShopId" -> {
                if (newValue is String) {
                    // only accept shop IDs that parse successfully
                    val isValidShopId = newValue.toIntOrNull() != null

                    // For example, "42" and "-7" parse and are accepted. "", "12a" and
                    // "3000000000" (above Int.MAX_VALUE) give null and are rejected with a
                    // message.
                    if (isValidShopId) {
                        // logout current user
                        SapManager.logout()
                        // Reinitialize TicketService
                        TicketService.initApi()
                        setEditTextValue("ticketShopId", newValue)
                    } else {
                        ViewUtils.showMessage(view, getString(StringResourceIds.invalidTicketShopId))
                        acceptChange = false
                    }
                }
            }
            "analyticsEnabled" -> {
                val enabled = newValue as Boolean
                // Passes the new consent straight to ScreenTracker as the switch flips.
                ScreenTracker.setAnalyticsConsent(enabled)
            }
            "arenaShopUrl" -> {
                // Validated like the other URLs, but this key triggers no logout or TicketService
                // reset.
                if (newValue is String) {
                    if (NetworkUtils.isValidUrl(newValue)) {
                        setEditTextValue("arenaShopUrl", newValue)
                    } else {
                        ViewUtils.showMessage(view, getString(StringResourceIds.invalidUrl))
                        acceptChange = false
                    }
                }
            }
            "privaTraStage" -> {
                // Initializes the SDK again with the application and the current user's publicId,
                // or null when getCurrentUser returns none. The newValue itself is not passed.
                val application = requireActivity().application
                val user = UserDao.getInstance().getCurrentUser()
                PrivatraSdkManager.initialize(application, user?.publicId)
            }
        }

        return acceptChange
    }

    /**
     * Looks the key up from preferenceScreen and ignores keys that are missing or are not text
     * fields.
     */
    private fun setEditTextValue(key: String, value: String) {
        val preference = preferenceScreen.findPreference<Preference>(key)
        if (preference is androidx.preference.EditTextPreference) {
            preference.text = value
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply the screen background
        view.setBackgroundResource(ColorIds.background)
    }

    /**
     * The permission check only applies when turning push on from API 33 (TIRAMISU), where
     * POST_NOTIFICATIONS is a runtime permission. Turning push off, or running on an older
     * release, stores the value directly.
     */
    private fun requestPushPermissionAndEnable(enabled: Boolean) {
        // If enabling on Android 13+, check POST_NOTIFICATIONS permission first
        if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val granted = androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.POST_NOTIFICATIONS) == android.content.pm.PackageManager.PERMISSION_GRANTED
            if (granted) {
                // Permission already granted: persist and update UI
                SettingsPreferences.getInstance().setPushEnabled(true)
                setPushPreferencesEnabled(true)
            } else {
                // Launch the permission request; update UI after user responds
                permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            // Disabling or older platform: persist and update UI
            SettingsPreferences.getInstance().setPushEnabled(enabled)
            setPushPreferencesEnabled(enabled)
        }
    }

    /**
     * Unlike updatePushPreferenceStates, this also calls PushNotifications.syncSubscriptions, so
     * the topic subscriptions follow the change.
     */
    private fun setPushPreferencesEnabled(enabled: Boolean) {
        preferenceScreen.findPreference<Preference>("pushGoalEnabled")?.isEnabled = enabled
        preferenceScreen.findPreference<Preference>("pushStatusEnabled")?.isEnabled = enabled
        preferenceScreen.findPreference<Preference>("pushNewsEnabled")?.isEnabled = enabled
        preferenceScreen.findPreference<Preference>("pushMyHomeGameEnabled")?.isEnabled = enabled
        // Keep topic subscriptions in sync with the in-app toggles
        PushNotifications.syncSubscriptions()
    }

    /**
     * Reads the stored push flag to enable or grey out the four topic switches. It syncs no
     * subscriptions and leaves the checked state of the pushEnabled switch alone.
     */
    private fun updatePushPreferenceStates() {
        val root = preferenceScreen
        val prefs = SettingsPreferences.getInstance()
        val enabled = prefs.isPushEnabled

        root.findPreference<Preference>("pushGoalEnabled")?.isEnabled = enabled
        root.findPreference<Preference>("pushStatusEnabled")?.isEnabled = enabled
        root.findPreference<Preference>("pushNewsEnabled")?.isEnabled = enabled
        root.findPreference<Preference>("pushMyHomeGameEnabled")?.isEnabled = enabled
    }

    /**
     * Handles the permission answer. On denial, it stores false and unchecks the switch.
     * callChangeListener(false) then reaches onPreferenceChange, which stores false again,
     * disables the topic switches and syncs, and afterwards the dialog is shown. On a grant, the
     * listener finds the permission now held and enables the topics, and the else branch below
     * does so once more.
     */
    private fun setPushEnabled(enabled: Boolean) {
        SettingsPreferences.getInstance().setPushEnabled(enabled)
        val pushEnabledPref = findPreference<Preference>("pushEnabled")
        // If the key is missing or is not a SwitchPreference, only the stored flag and the branch
        // below take effect.
        if (pushEnabledPref is SwitchPreference) {
            pushEnabledPref.isChecked = enabled
            // Run the change listener for the new value
            pushEnabledPref.callChangeListener(enabled)
        }
        if (!enabled) {
            showDisablePushDialog()
        } else {
            // Ensure subscriptions reflect the current toggles
            setPushPreferencesEnabled(true)
        }
    }

    /**
     * A package URI built from this app's package name opens the system details page for this app,
     * started as a new task.
     */
    private fun openAppSettings() {
        val intent = android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            data = android.net.Uri.fromParts("package", requireContext().packageName, null)
        }
        startActivity(intent)
    }

    /**
     * Shown after a denial. Cancel only dismisses the dialog, while the settings button leads to
     * openAppSettings, where the permission can be granted by hand.
     */
    private fun showDisablePushDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(StringResourceIds.notificationPermissionTitle)
            .setMessage(StringResourceIds.notificationPermissionMessage)
            .setNegativeButton(StringResourceIds.cancel, null)
            .setPositiveButton(StringResourceIds.settings) { _, _ ->
                // Open the app's system settings page
                openAppSettings()
            }
            .show()
    }
}
