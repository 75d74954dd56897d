/*
 * Shows a login form and enables the sign-in button only while both the email and password fields
 * contain text. On submit, a password that is too short opens an error dialog; otherwise the
 * screen cross-fades to a progress indicator and SapManager.login is called. A LoginFailedEvent
 * fades the form back in and shows a toast. As a ResultListener, onSubmit fills the fields with
 * supplied credentials, and onCancel restores the form before navigating back. The view binding
 * exists only between onCreateView and onDestroyView, so every helper that reads binding must run
 * inside that window.
 */
package de.zalrinia.amfa.feature.couponcenter.account.login

import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.text.HtmlCompat
import de.zalrinia.amfa.AMFAApplication
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.common.listener.ResultListener
import de.zalrinia.amfa.common.networking.events.CouponsChangedEvent
import de.zalrinia.amfa.common.networking.events.LoginFailedEvent
import de.zalrinia.amfa.common.networking.manager.sap.SapManager
import de.zalrinia.amfa.common.ui.fragment.MessageFragment
import de.zalrinia.amfa.common.util.AndroidUtils
import de.zalrinia.amfa.common.util.BrowserUtils
import de.zalrinia.amfa.common.util.EventBusHelper
import de.zalrinia.amfa.common.util.ViewUtils
import de.zalrinia.amfa.databinding.EditFormBinding
import de.zalrinia.amfa.feature.couponcenter.account.authentication.AccountAuthentication
import de.zalrinia.amfa.feature.couponcenter.account.registration.PasswordLengthValidator
import de.zalrinia.amfa.feature.couponcenter.account.registration.input.addOnTextChangedListener
import de.zalrinia.amfa.feature.navigation.toolbar.NavigationAction
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarBackground
import de.zalrinia.amfa.feature.navigation.toolbar.ToolbarConfig

class LoginFragment : MessageFragment(StringResourceIds.loginTitle, ToolbarConfig(ToolbarBackground.BLUE, NavigationAction.BACK)), ResultListener {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not hold views after
     * they are destroyed.
     */
    private var _binding: EditFormBinding? = null

    /**
     * Throws if read while _binding is null, that is, before onCreateView or after onDestroyView.
     */
    private val binding: EditFormBinding
        get() = this._binding!!

    override fun onSubmit(email: String, password: String) {
        binding.emailInput.setText(email)
        binding.passwordInput.setText(password)
    }

    override fun onCancel() {
        // The form is made visible again before leaving, in case a login had faded it out.
        animateToSuccess()
        goBack()
    }

    override fun onDismiss() {
        // Skips the toast once the view is gone, for example after navigation.
        if (view != null) {
            ViewUtils.showToastRes(context, StringResourceIds.dismissedMessage)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this._binding = EditFormBinding.inflate(inflater, container, false)
        return this.binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this._binding = null
    }

    override fun onResume() {
        super.onResume()
        // Multi-window state is re-checked on every resume rather than only at creation.
        updateVisibility()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding
        binding.emailInput.addOnTextChangedListener { updateSignInButton() }
        binding.emailInput.setOnFocusChangeListener { _, hasFocus -> onFieldFocusChanged(hasFocus) }
        binding.passwordInput.addOnTextChangedListener { updateSignInButton() }
        binding.passwordInput.setOnFocusChangeListener { _, hasFocus -> onFieldFocusChanged(hasFocus) }
        // The send and done keyboard actions call attemptLogin directly, so only the password
        // length check applies on this path, not the enabled state of the button.
        binding.passwordInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_DONE) {
                attemptLogin()
                return@setOnEditorActionListener true
            }
            false
        }
        // Sets the initial button state, because the text listeners only fire on later edits.
        binding.button.isEnabled = hasCredentialsInput()
        binding.button.setOnClickListener { attemptLogin() }
        // Wraps the link text in u tags so it renders underlined.
        binding.submitButton.text = HtmlCompat.fromHtml(
                "<u>" + AMFAApplication.getInstance().getString(StringResourceIds.linkText) + "</u>",
                HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        binding.submitButton.setOnClickListener { showInfoMessage() }
        EventBusHelper.post(AccountAuthentication())
    }

    private fun onFieldFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            ViewUtils.scrollToTop(binding.scrollView)
        }
    }

    private fun showInfoMessage() {
        BrowserUtils.openUrl(
                requireContext(),
                getString(StringResourceIds.linkUrl)
        )
    }

    private fun showErrorDialog() {
        AlertDialog.Builder(context)
                .setTitle(StringResourceIds.loginError)
                .setMessage(StringResourceIds.loginErrorMessage)
                .setPositiveButton(StringResourceIds.dialogConfirm) { _, _ -> showLogoutDialog() }
                .create()
                .show()
    }

    /**
     * Its confirm button opens the same link as the underlined text, and its cancel button only
     * closes the dialog.
     */
    private fun showLogoutDialog() {
        AlertDialog.Builder(context)
                .setTitle(StringResourceIds.linkDialogTitle)
                .setMessage(StringResourceIds.linkDialogMessage)
                .setPositiveButton(StringResourceIds.dialogConfirm) { _, _ -> showInfoMessage() }
                .setNegativeButton(StringResourceIds.dialogCancel) { _, _ -> }
                .create()
                .show()
    }

    private fun updateSignInButton() {
        val binding = this.binding
        binding.button.isEnabled = hasCredentialsInput()
    }

    private fun updateVisibility() {
        binding.icon.visibility = if (AndroidUtils.isInMultiWindowMode(activity)) View.GONE else View.VISIBLE
    }

    /**
     * Example: email "a" with an empty password returns false, which disables the button.
     */
    private fun hasCredentialsInput(): Boolean {
        return (!TextUtils.isEmpty(binding.emailInput.text)
                && !TextUtils.isEmpty(binding.passwordInput.text))
    }

    private fun attemptLogin() {
        // Hides the keyboard first so it does not cover the dialog or the progress indicator.
        AndroidUtils.hideKeyboard(view)
        if (PasswordLengthValidator.isTooShort(binding.passwordInput)) {
            showErrorDialog()
        } else {
            // Shows progress and hides the form before the request. A LoginFailedEvent reverses
            // this through animateToSuccess.
            animateToForm()
            SapManager.login(binding.emailInput.text.toString(), binding.passwordInput.text.toString())
        }
    }

    fun onEvent(event: CouponsChangedEvent) {
    }

    fun onEvent(event: LoginFailedEvent) {
        // The event can arrive after the view is destroyed, and touching binding at that point
        // would throw.
        if (this.view == null) return
        animateToSuccess()
        ViewUtils.showToastRes(context, StringResourceIds.loginError)
    }

    /**
     * Both animations run together over 250 ms, giving a cross-fade from the form to the progress
     * indicator.
     */
    private fun animateToForm() {
        binding.progress.animate()
                .setDuration(250)
                .alpha(1f)
        binding.container.animate()
                .setDuration(250)
                .alpha(0f)
    }

    /**
     * This reverses animateToForm over the same 250 ms, so the form becomes fully visible again
     * and the progress indicator fades out.
     */
    private fun animateToSuccess() {
        binding.progress.animate()
                .setDuration(250)
                .alpha(0f)
        binding.container.animate()
                .setDuration(250)
                .alpha(1f)
    }
}
