/*
 * Stores the token SDK's settings and secrets through one of three EncryptedTokenPreferences
 * layers, all built on the same BCTokenSharedPreferencesStorage. getInstance hands out one shared
 * instance, whose constructor picks the layer by checking where KEY_STATE is found: level 1, then
 * level 2, otherwise level 3. migrateStorage later moves the keys in preferenceKeys up to a higher
 * level. Plain values go through the string, boolean, int and bytes calls, while salted values use
 * the encrypted-string, salt and notification-id calls. The put methods log a TokenCryptoException
 * and swallow it, so callers are never told that a write failed.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.network.BCLog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenSharedPreferences {
    /**
     * Keys handed to migrateStorage and changeSecret; the entries with a leading space must match
     * the keys used by the getters and setters character for character. Keys not listed here, such
     * as KEY_CARDS, KEY_JWT_TOKEN or LOYALTY_NOTIFICATION, are not passed to those calls.
     */
    private static final String[] preferenceKeys = {"KEY_DEVICE_ID", "KEY_STATE",
        "KEY_NUM_OF_FAILED_UNLOCKS", "KEY_PRIVATRA_ID", "KEY_ACTIVE_USER_ID",
        "KEY_PIN_LENGTH", "KEY_FINGERPRINT", "KEY_FINGERPRINT_ACTIVE", "KEY_FINGERPRINT_IV",
        " KEY_CARD_POS", " KEY_PORTAL_URL",
        " KEY_NEW_CARD_URL", " KEY_BOTTOM_SHEET_WEB_VIEW_URL",
        " KEY_SHOW_DEFAULT_CARD", " KEY_SHOW_CARD_SETTINGS", " KEY_UI_SDK_CONFIG",
        "KEY_HAS_ONBOARDED_CARDS", "ENABLE_EXTENDED_CUSTOM_TEXT_PROVIDER", "KEY_LEGAL",
        "KEY_ACCEPTED_LEGAL_VERSION"};
    /**
     * Process-wide instance that getInstance replaces only while it is null or not marked
     * initialized.
     */
    private static TokenSharedPreferences instance;
    private EncryptedTokenPreferences storage;
    /**
     * Level of the layer chosen in the constructor (1, 2 or 3, the same number passed to
     * EncryptedTokenPreferences); migrateStorage reads it and raises it after each migration step
     * succeeds.
     */
    private int storageLevel;
    /**
     * Set only as the constructor's last step, so a constructor that throws leaves no half-built
     * instance assigned.
     */
    private boolean initialized;

    private TokenSharedPreferences(final Context context, final RsaKeyHolder rsaKeyHolder,
                                   final BCRandomMode defaultLevel) throws TokenCryptoException {
        SharedPreferences plainTokenSP = context.getSharedPreferences("at.privatra.sdk.token.BCTokenSharedPreferences",
                Context.MODE_PRIVATE);
        // This check reads the plain preferences file directly, before any encrypted layer exists,
        // and clear() is written asynchronously through apply().
        if (!plainTokenSP.contains("KEY_STATE")) {
            // First startup, clean up old data.
            plainTokenSP.edit().clear().apply();
        }
        BCTokenSharedPreferencesStorage baseStorage =
                new BCTokenSharedPreferencesStorage(context);

        // The int argument selects the layer; the same three numbers end up in storageLevel.
        EncryptedTokenPreferences strongStorage = new EncryptedTokenPreferences(baseStorage,
                rsaKeyHolder, 3, defaultLevel);

        EncryptedTokenPreferences weakStorage = new EncryptedTokenPreferences(baseStorage,
                rsaKeyHolder, 2, defaultLevel);

        EncryptedTokenPreferences weakStorageOld = new EncryptedTokenPreferences(baseStorage,
                rsaKeyHolder, 1, defaultLevel);

        // We check in which storage we find the "state" value, to find the previously used storage
        String defaultValue = "default_value";
        String oldState = weakStorageOld.getString("KEY_STATE", defaultValue);
        String currentState = weakStorage.getString("KEY_STATE", defaultValue);
        if (!oldState.equals(defaultValue)) {
            storage = weakStorageOld;
            storageLevel = 1;
        } else if (!currentState.equals(defaultValue)) {
            storage = weakStorage;
            storageLevel = 2;
        } else {
            storage = strongStorage;
            storageLevel = 3;
        }
        initialized = true;
    }


    /**
     * Once an initialized instance exists, later calls return it and ignore their context, key
     * holder and random mode.
     */
    protected static TokenSharedPreferences getInstance(final Context context,
                                                        final RsaKeyHolder rsaKeyHolder,
                                                        final BCRandomMode randomMode)
            throws TokenCryptoException {
        if (instance == null || !instance.initialized) {
            instance = new TokenSharedPreferences(context, rsaKeyHolder, randomMode);
        }
        return instance;
    }


    /**
     * The value is encrypted with the given salt, so getSdkHost must be called with the same salt
     * to read it back.
     */
    protected final void putSdkHost(final String sdkHost, byte[] salt) {
        try {
            storage.putEncryptedString(salt, "KEY_SDK_HOST", sdkHost);
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put SDK HOST to shared preferences!");
        }
    }

    protected final void putShowCardSettings(final boolean value) {
        try {
            storage.putBoolean(" KEY_SHOW_CARD_SETTINGS", value);

        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put SHOW CARD SETTINGS to shared preferences!");
        }
    }

    /**
     * The salt is passed to the storage layer; the value is written by putNotificationId with the
     * same salt.
     */
    protected final long getNotificationId(byte[] salt) {
        return storage.getNotificationId(salt);
    }

    protected final String getActiveUserId() {
        return storage.getString("KEY_ACTIVE_USER_ID", null);
    }

    protected final void putNewCardUrl(final String value) {
        try {
            storage.putString(" KEY_NEW_CARD_URL", value);
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put NEW CARD URL to shared preferences!");
        }
    }

    protected final void putShowDefaultCard(final boolean value) {
        try {
            storage.putBoolean(" KEY_SHOW_DEFAULT_CARD", value);
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put SHOW DEFAULT CARD to shared preferences!");
        }
    }

    protected final String getPrivatraId() {
        return storage.getString("KEY_PRIVATRA_ID", null);
    }

    protected final void putPortalUrl(final String url) {
        try {
            storage.putString(" KEY_PORTAL_URL", url);
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put PORTAL URL to shared preferences!");
        }
    }

    /**
     * Reads through storage.getSalt, the counterpart of putSalt, which stores a secret and a salt
     * together.
     */
    protected final byte[] getSecretValue(byte[] salt) {

        return storage.getSalt(salt);
    }

    protected final String getBottomSheetWebViewUrl() {
        return storage.getString(" KEY_BOTTOM_SHEET_WEB_VIEW_URL", null);
    }

    protected final String getSdkHost(byte[] salt) {
        return storage.getDecryptedString(salt, "KEY_SDK_HOST");
    }

    /**
     * getInt takes the default first and the key second, the reverse of getString and getBoolean;
     * putInt likewise takes the value before the key. A card position never stored reads as 0.
     */
    public final int getCardPosition() {
        return storage.getInt(0, " KEY_CARD_POS");
    }

    /**
     * If setUnlockToken throws, the PIN length is never written. Otherwise the length is the
     * token's byte count, for example 6 for a 6-byte token, and getPinLength reports it.
     */
    protected final void setSecret(byte[] unlockToken)
            throws BCTokenException, TokenCryptoException {
        storage.setUnlockToken(unlockToken);
        try {
            storage.putInt(unlockToken.length, "KEY_PIN_LENGTH");
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put PIN LENGTH to shared preferences!");
        }
    }

    /**
     * The UUID is generated only when none is stored. If the write fails, the id is still
     * returned, but the next call finds nothing and generates a different one.
     */
    protected final String getOrCreateDeviceId() {
        // Init the deviceId
        String deviceId = storage.getString("KEY_DEVICE_ID", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            try {
                storage.putString("KEY_DEVICE_ID", deviceId);
            } catch (TokenCryptoException e) {
                BCLog.e("BCTokenSharedPreferencesManager", "Failed to put DEVICE ID to shared preferences!");
            }
        }
        return deviceId;
    }

    /**
     * Returns whatever putUseHeaderSignature stored for this salt.
     */
    protected final boolean hasSecret(byte[] salt) {
        return storage.getUseHeaderSignature(salt);
    }

    /**
     * Trace for level 2: migrateKeysToOaep runs and the level becomes 3. For level 1,
     * migrateKeysToOaep runs first; if it succeeds the level is 3 and the second block is skipped.
     * If it throws, the level stays 1 and migrateKeys runs, raising it to 2. The storage field
     * keeps pointing at the layer chosen in the constructor.
     */
    protected final void migrateStorage(final byte[] salt) {
        if (storageLevel != 3) {
            try {
                storage.migrateKeysToOaep(salt, Arrays.asList(preferenceKeys));
                storageLevel = 3;
            } catch (Exception e) {
                BCLog.e("BCTokenSharedPreferencesManager", "Migrating security to GCM failed.", e);
            }
        }
        if (storageLevel == 1) {
            try {
                storage.migrateKeys(salt, Arrays.asList(preferenceKeys));
                storageLevel = 2;
            } catch (Exception e) {
                BCLog.e("BCTokenSharedPreferencesManager", "Migrating security to OEA failed.", e);
            }
        }
    }

    protected final byte[] getFingerprint() {
        return storage.getBytes("KEY_FINGERPRINT");
    }

    protected final void putFingerprint(byte[] value) {
        try {
            storage.putBytes("KEY_FINGERPRINT", value);
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put FINGERPRINT to shared preferences!");
        }
    }

    protected final byte[] getFingerprintIv() {
        return storage.getBytes("KEY_FINGERPRINT_IV");
    }

    /**
     * Any exception from reading or parsing is logged and turned into null.
     */
    protected final BCLegal getLegal() {
        String value = storage.getString("KEY_LEGAL", null);
        try {
            return BCLegal.fromJson(value);
        } catch (Exception e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to get LEGAL from shared preferences!");
            return null;
        }
    }

    protected final void putFingerprintIv(byte[] value) {
        try {
            storage.putBytes("KEY_FINGERPRINT_IV", value);
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put FINGERPRINT IV to shared preferences!");
        }
    }

    /**
     * Returns null when nothing is stored or the stored text is not valid JSON.
     */
    protected final JSONObject getLoyaltyNotification() {
        String value = storage.getString("LOYALTY_NOTIFICATION", null);
        if (value != null) {
            try {
                return new JSONObject(value);
            } catch (JSONException e) {
                BCLog.e("BCTokenSharedPreferencesManager", "Failed to get loyalty notification from shared preferences!");
            }
        }
        return null;
    }

    /**
     * Success means only that verifyUnlock returned without throwing; any TokenCryptoException
     * becomes false.
     */
    protected final boolean validateSecret(byte[] unlockToken) {
        try {
            storage.verifyUnlock(unlockToken);
            return true;
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Secret validation failed.");
            return false;

        }
    }

    protected final String getNewCardUrl() {
        return storage.getString(" KEY_NEW_CARD_URL", null);
    }

    /**
     * A count that was never stored reads as 0.
     */
    protected final int getNumOfFailedUnlocks() {
        return storage.getInt(0, "KEY_NUM_OF_FAILED_UNLOCKS");
    }

    /**
     * -1 means setSecret or changeSecret has not yet recorded a PIN length.
     */
    protected final int getPinLength() {
        return storage.getInt(-1, "KEY_PIN_LENGTH");
    }

    protected final String getPortalUrl() {
        return storage.getString(" KEY_PORTAL_URL", null);
    }

    /**
     * If KEY_CARDS does not parse, the salted KEY_ACCOUNTS value is tried next. When both fail to
     * parse, an empty list is returned rather than null.
     */
    protected final LinkedList<BCTokenDtoCardResponse> getCards(final byte[] salt) {
        String cardsString = storage.getDecryptedString(salt, "KEY_CARDS");
        try {
            return BCTokenJsonExtensionsKt.fromJsonArray(cardsString,
                    BCTokenDtoCardResponse.class);
        } catch (JsonParseException e) {
            // Fall back to the cards stored under the older accounts key.
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to get CARDS from shared preferences!");

            String cardsStringV1 = storage.getDecryptedString(salt, "KEY_ACCOUNTS");
            try {
                return BCTokenJsonExtensionsKt.fromJsonArray(cardsStringV1,
                        BCTokenDtoCardResponse.class);
            } catch (JsonParseException e2) {
                BCLog.e("BCTokenSharedPreferencesManager", "Failed to get ACCOUNTS from shared preferences!");
                return new LinkedList<>();
            }
        }
    }

    protected final BCSdkState getSdkState() {
        // The default is SDK_NEW's name, so an absent state reads as SDK_NEW. A stored name that
        // matches no constant makes valueOf throw IllegalArgumentException.
        String value = storage.getString("KEY_STATE", BCSdkState.SDK_NEW.name());
        if (value != null) {
            return BCSdkState.valueOf(value);
        }
        return null;
    }


    /**
     * Removes the stored fingerprint and its active flag; KEY_FINGERPRINT_IV is left in place.
     */
    protected final void clearFingerprint() {
        storage.remove("KEY_FINGERPRINT");
        storage.remove("KEY_FINGERPRINT_ACTIVE");
    }

    protected final BCUiSdkConfig getUiSdkConfig() {
        // As with getLegal, any parse failure is logged and returned as null.
        String value = storage.getString(" KEY_UI_SDK_CONFIG", null);
        try {
            return BCUiSdkConfig.Companion.fromJson(value);
        } catch (Exception e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to get UI SDK CONFIG from shared preferences!");
            return null;
        }
    }

    protected final void putAcceptedLegalVersion(final int version) {
        try {
            storage.putInt(version, "KEY_ACCEPTED_LEGAL_VERSION");
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put ACCEPTED LEGAL VERSION to shared preferences!");
        }
    }

    protected final boolean hasOnboardedCards() {
        return storage.getBoolean("KEY_HAS_ONBOARDED_CARDS", false);
    }

    protected final void putLegal(BCLegal legal) {
        try {
            storage.putString("KEY_LEGAL", legal.toJson());
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put LEGAL to shared preferences!");
        }
    }

    protected final boolean isExtendedCustomTextProviderEnabled() {
        return storage.getBoolean("ENABLE_EXTENDED_CUSTOM_TEXT_PROVIDER", false);
    }

    protected final void putState(BCSdkState sdkState) {
        try {
            storage.putString("KEY_STATE", sdkState.name());
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put STATE to shared preferences!");
        }
    }

    protected final boolean isFingerprintActive() {
        return storage.getBoolean("KEY_FINGERPRINT_ACTIVE", false);
    }

    protected final void putUiSdkConfig(BCUiSdkConfig config) {
        try {
            storage.putString(" KEY_UI_SDK_CONFIG", config.toJson());
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put UI SDK CONFIG to shared preferences!");
        }
    }

    protected final boolean getShowCardSettings() {
        // When the value has never been stored, card settings are shown.
        return storage.getBoolean(" KEY_SHOW_CARD_SETTINGS", true);
    }

    protected final void putActiveUserId(String userId) {
        try {
            storage.putString("KEY_ACTIVE_USER_ID", userId);
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put ACITVE USER ID to shared preferences!");
        }
    }

    protected final boolean getShowDefaultCard() {
        // When the value has never been stored, the default card is shown.
        return storage.getBoolean(" KEY_SHOW_DEFAULT_CARD", true);
    }

    protected final void putCertUuid(String uuid, byte[] salt) {
        try {
            storage.putEncryptedString(salt, "KEY_CERT_UUID", uuid);
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put CERT UUID to shared preferences!");
        }
    }

    protected final void clearAll() {
        storage.lock();
    }

    protected final void putLoyaltyNotification(JSONObject notification) {
        try {
            storage.putString("LOYALTY_NOTIFICATION", notification.toString());
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put loyalty notification to shared preferences!");
        }
    }

    protected final void activateFingerprint() {
        try {
            storage.putBoolean("KEY_FINGERPRINT_ACTIVE", true);
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put FINGERPRINT ACTIVE to shared preferences!");
        }
    }

    protected final void putExtendedCustomTextProvider(boolean isActive) {
        try {
            storage.putBoolean("ENABLE_EXTENDED_CUSTOM_TEXT_PROVIDER", isActive);
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put ENABLE EXTENDED CUSTOM TEXT PROVIDER "
                    + "to shared preferences!");
        }
    }

    /**
     * Unlike the put methods, a TokenCryptoException from reset reaches the caller.
     */
    protected final void reset() throws TokenCryptoException {
        storage.reset();
    }

    protected final void putNotificationId(byte[] salt, long notificationId) {
        try {
            storage.putNotificationId(salt, notificationId);
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put NOTIFICATION ID to shared preferences!");
        }
    }

    protected final void putCards(byte[] salt,
                                  LinkedList<BCTokenDtoCardResponse> cards) {
        try {
            storage.putEncryptedString(salt, "KEY_CARDS",
                    BCTokenJsonExtensionsKt.toJson(cards));
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put CARDS to shared preferences!");
        }
    }

    protected final void putUseHeaderSignature(final byte[] salt, boolean value) {
        try {
            storage.putUseHeaderSignature(salt, value);
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put USE HEADER SIGNATURE to shared preferences!");
        }
    }

    /**
     * Returns true once storage.changeSecret succeeds, even if the following PIN-length write
     * fails. False is returned only when changeSecret itself throws.
     */
    protected final boolean changeSecret(final byte[] oldUnlockToken,
                                         final byte[] newUnlockToken) {
        try {
            storage.changeSecret(oldUnlockToken, newUnlockToken, Arrays.asList(preferenceKeys));
            try {
                storage.putInt(newUnlockToken.length, "KEY_PIN_LENGTH");
            } catch (TokenCryptoException e) {
                BCLog.e("BCTokenSharedPreferencesManager", "Failed to put PIN LENGTH to shared preferences!");
            }
            return true;
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Change secret failed.");
            return false;
        }
    }

    /**
     * Needs the same salt that putCertUuid used.
     */
    protected final String getCertUuid(byte[] salt) {
        return storage.getDecryptedString(salt, "KEY_CERT_UUID");
    }

    protected final void clearLoyaltyNotification() {
        storage.remove("LOYALTY_NOTIFICATION");
    }

    protected final void putNumOfFailedUnlocks(int numOfFailedUnlocksFromResponse) {
        try {
            storage.putInt(numOfFailedUnlocksFromResponse, "KEY_NUM_OF_FAILED_UNLOCKS");
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put NUM OF FAILED UNLOCKS to shared preferences!");
        }
    }

    protected final void putPrivatraId(String privatraId) {
        try {
            storage.putString("KEY_PRIVATRA_ID", privatraId);
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put PRIVATRA ID to shared preferences!");
        }
    }

    protected final void putJwtToken(String token, byte[] salt) {
        try {
            storage.putEncryptedString(salt, "KEY_JWT_TOKEN", token);
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put JWT TOKEN to shared preferences!");
        }
    }

    protected final void putHasOnboardedCards(boolean value) {
        try {
            storage.putBoolean("KEY_HAS_ONBOARDED_CARDS", value);
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put HAS_ONBOARDED_CARDS to shared preferences!");
        }
    }

    /**
     * Takes the secret before the salt, in the same order as storage.putSalt; getSecretValue reads
     * it back by salt.
     */
    protected final void putSalt(byte[] secret, byte[] salt) {
        try {
            storage.putSalt(secret, salt);
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put SALT to shared preferences!");
        }
    }

    protected final int getAcceptedLegalVersion() {
        // -1 means no legal version has been accepted yet, since real versions are stored through
        // putAcceptedLegalVersion.
        return storage.getInt(-1, "KEY_ACCEPTED_LEGAL_VERSION");
    }

    protected final String getJwtToken(byte[] salt) {
        // Needs the same salt that putJwtToken used.
        return storage.getDecryptedString(salt, "KEY_JWT_TOKEN");
    }

    /**
     * putInt takes the value before the key, matching getCardPosition's reversed argument order.
     */
    public final void putCardPosition(int value) {
        try {
            storage.putInt(value, " KEY_CARD_POS");
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put CARD POSITION to shared preferences!");
        }
    }

    protected final void putBottomSheetWebViewUrl(String value) {
        try {
            storage.putString(" KEY_BOTTOM_SHEET_WEB_VIEW_URL", value);
        } catch (TokenCryptoException e) {
            BCLog.e("BCTokenSharedPreferencesManager", "Failed to put BOTTOM SHEET WEB VIEW URL to shared preferences!");
        }
    }
}
