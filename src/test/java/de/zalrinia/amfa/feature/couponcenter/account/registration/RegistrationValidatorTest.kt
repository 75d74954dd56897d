/*
 * Checks that RegistrationFragment.validate reports only the first failing check, in a fixed
 * order: required fields, country, salutation, birthday, e-mail match, password match, then
 * password length. showForm adds a fresh fragment to a real activity and binds its form. The test
 * breaks one field at a time and reads the reported error through firstError. Text fields are
 * filled by fillTextFields, and the birthday is set through the real date dialog by pickBirthday.
 */
package de.zalrinia.amfa.feature.couponcenter.account.registration

import android.app.DatePickerDialog
import android.content.DialogInterface
import de.zalrinia.amfa.MainActivity
import de.zalrinia.amfa.StringResourceIds
import de.zalrinia.amfa.databinding.AccountFormBinding
import de.zalrinia.amfa.testing.AppState
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.os.Looper

/**
 * The registration form's checks, run in the order the form reports them: only the first failing
 * one is shown.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationValidatorTest {

    private lateinit var fragment: RegistrationFragment
    private lateinit var form: AccountFormBinding

    @Before
    fun showForm() {
        // Reset before the activity is built, so it starts from a reset app state rather than one
        // left by another test.
        AppState.reset()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fragment = RegistrationFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Bound only after commitNow, because requireView throws until the fragment's view exists.
        form = AccountFormBinding.bind(fragment.requireView())
    }

    private fun firstError(): Int? {
        // -1 shows that the callback never ran; a passing form reports null, as the later asserts
        // expect.
        var error: Int? = -1
        fragment.validate { error = it }
        return error
    }

    private fun pickBirthday(date: LocalDate) {
        form.bioInput.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog counts months from 0, while Joda counts them from 1: for 15 April 1990
        // the picker gets month 3.
        picker.updateDate(date.year, date.monthOfYear - 1, date.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idles the main looper so the date-set callback has written bioInput before the next
        // validation.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun fillTextFields() {
        form.emailInput.setText("neu.fan@club.example")
        form.notesInput.setText("Neu.Fan@Club.example")
        form.nameInput.setText("Nina")
        form.usernameInput.setText("Neu")
        form.passwordInput.setText("Adler2026")
        form.tagInput.setText("Adler2026")
        form.addressInput.setText("Xaver-Fuhr-Straße")
        form.extraInputOne.setText("1")
        form.zipInput.setText("68163")
        form.cityInput.setText("Mannheim")
    }

    @Test
    fun reportsTheFirstFailingCheck() {
        assertEquals(StringResourceIds.registration_error_required_fields, firstError())

        fillTextFields()
        // A username of only blanks still counts as missing.
        form.usernameInput.setText("   ")
        assertEquals(StringResourceIds.registration_error_required_fields, firstError())
        form.usernameInput.setText("Neu")
        // Once every text field is filled, the country is the first check that fails.
        assertEquals(StringResourceIds.registration_error_country_missing, firstError())

        form.countrySpinner.setSelection(0)
        assertEquals(StringResourceIds.registration_error_salutation_missing, firstError())

        // After the role spinner is set, the birthday is the only check left that fails.
        form.roleSpinner.setSelection(1)
        // The birthday starts at today, which does not lie before today.
        assertEquals(StringResourceIds.registration_error_birth_date_invalid, firstError())
        // Tomorrow fails as well: the birthday must lie strictly before today.
        pickBirthday(LocalDate.now().plusDays(1))
        assertEquals(StringResourceIds.registration_error_birth_date_invalid, firstError())

        pickBirthday(LocalDate(1990, 4, 15))
        // The picked date is shown as day.month.year, with zero padding.
        assertEquals("15.04.1990", form.bioInput.text.toString())
        // The e-mail addresses were typed in different case: they still match.
        assertEquals(null, firstError())

        form.notesInput.setText("other@club.example")
        assertEquals(StringResourceIds.registration_error_email_mismatch, firstError())
        // Restored, so that the next mismatch is the only failing check.
        form.notesInput.setText("neu.fan@club.example")

        // Password and repeat differ only in case, and that alone counts as a mismatch.
        form.tagInput.setText("adler2026")
        assertEquals(StringResourceIds.registration_error_password_mismatch, firstError())

        form.passwordInput.setText("Adler26")
        form.tagInput.setText("Adler26")
        // Seven characters fails the length check.
        assertEquals(StringResourceIds.registration_error_password_too_short, firstError())
        form.passwordInput.setText("Adler 26")
        form.tagInput.setText("Adler 26")
        // "Adler 26" has eight characters, the space included, and passes.
        assertEquals(null, firstError())
    }
}
