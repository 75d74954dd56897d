/*
 * A final class that declares no fields or methods.
 */
package de.zalrinia.amfa.feature.couponcenter.account.authentication;

public final class AccountAuthentication {
}
