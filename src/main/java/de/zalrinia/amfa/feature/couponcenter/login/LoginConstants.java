/*
 * Final class with no members, holding no constants or behaviour.
 */
package de.zalrinia.amfa.feature.couponcenter.login;

public final class LoginConstants
{
}
