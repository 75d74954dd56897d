/*
 * Checks a registration form's inputs in a fixed order and reports the string resource of the
 * first failing rule, or null when all pass. Each private check reads the fragment's binding or
 * selection state. firstErrorMessage chains the checks, validate hands its result to a callback,
 * and showErrorMessage displays a chosen message on the fragment's view.
 */
package de.zalrinia.amfa.feature.couponcenter.account.registration

import androidx.annotation.StringRes
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.common.util.ViewUtils
import de.zalrinia.amfa.feature.couponcenter.account.registration.input.getTextString
import de.zalrinia.amfa.feature.couponcenter.account.registration.input.isBlank
import org.joda.time.LocalDate

/**
 * Whitespace-only text counts as blank, so any field holding only spaces fails this check.
 */
fun RegistrationFragment.hasEmptyRequiredFields(): Boolean {
    return requireBinding.emailInput.isBlank() ||
            requireBinding.notesInput.isBlank() ||
            requireBinding.nameInput.isBlank() ||
            requireBinding.usernameInput.isBlank() ||
            requireBinding.passwordInput.isBlank() ||
            requireBinding.tagInput.isBlank() ||
            requireBinding.addressInput.isBlank() ||
            requireBinding.extraInputOne.isBlank() ||
            requireBinding.zipInput.isBlank() ||
            requireBinding.cityInput.isBlank()
}

private fun RegistrationFragment.isPrimaryFieldMissing(): Boolean = country == null

private fun RegistrationFragment.isSecondaryFieldMissing(): Boolean = salutation == null

// A birth date is only valid if it lies before today
private fun RegistrationFragment.isBirthDateInvalid(): Boolean {
    // A null date yields false, so an absent birth date passes. A date equal to today counts as
    // invalid.
    return getBirthDate()?.let { !it.toLocalDate().isBefore(LocalDate.now()) } ?: false
}

private fun RegistrationFragment.hasEmailMismatch(): Boolean {
    val first = requireBinding.emailInput.getTextString()
    val second = requireBinding.notesInput.getTextString()

    return !first.equals(second, ignoreCase = true)
}

private fun RegistrationFragment.hasPasswordMismatch(): Boolean {
    val first = requireBinding.passwordInput.getTextString()
    val second = requireBinding.tagInput.getTextString()

    return first != second
}

private fun RegistrationFragment.isPasswordTooShort(): Boolean {
    return PasswordLengthValidator.isTooShort(requireBinding.passwordInput)
}

/**
 * The first true check wins. A blank email together with mismatched passwords reports only the
 * required-fields message, and a blank password never reaches the length check.
 */
private fun RegistrationFragment.firstErrorMessage(): Int? = when {
    hasEmptyRequiredFields() -> StringResourceIds.registration_error_required_fields
    isPrimaryFieldMissing() -> StringResourceIds.registration_error_country_missing
    isSecondaryFieldMissing() -> StringResourceIds.registration_error_salutation_missing
    isBirthDateInvalid() -> StringResourceIds.registration_error_birth_date_invalid
    hasEmailMismatch() -> StringResourceIds.registration_error_email_mismatch
    hasPasswordMismatch() -> StringResourceIds.registration_error_password_mismatch
    isPasswordTooShort() -> StringResourceIds.registration_error_password_too_short
    else -> null
}

fun RegistrationFragment.showErrorMessage(@StringRes messageResId: Int) {
    ViewUtils.showMessage(view, getString(messageResId))
}

/**
 * The callback runs synchronously, with null when every check passes.
 */
fun RegistrationFragment.validate(onValidationComplete: (errorMessage: Int?) -> Unit) {
    val message = firstErrorMessage()

    onValidationComplete(message)
}
