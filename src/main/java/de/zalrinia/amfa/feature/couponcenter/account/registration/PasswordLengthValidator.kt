/*
 * Decides whether a password field's text is shorter than eight characters, counting spaces too.
 */
package de.zalrinia.amfa.feature.couponcenter.account.registration

import android.widget.EditText
import de.zalrinia.amfa.feature.couponcenter.account.registration.input.getLength

object PasswordLengthValidator {

    private const val MIN_PASSWORD_LENGTH = 8

    fun isTooShort(passwordField: EditText): Boolean {
        val length = passwordField.getLength()

        // Seven characters give true; eight give false.
        return length < MIN_PASSWORD_LENGTH
    }
}
