/*
 * Keeps the card records in memory, keyed by card reference, and mirrors every change into
 * TokenSharedPreferences, encrypted with encryptionKey. The map is read from storage lazily, on
 * the first card operation after construction or clearAll. Each mutating method rewrites the whole
 * card list with putCards rather than a single entry. Every card operation first calls
 * checkUnlocked, so nothing runs until setEncryptionKey has supplied a non-null key, and clearAll
 * locks the cache again. An unknown reference is silently ignored, or yields null, an empty string
 * or an empty list.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.network.BCLog;
import android.text.TextUtils;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

final class BCTokenCardCache {
    /**
     * Key passed to storage on every read and write; null means locked, which makes checkUnlocked
     * throw BCTokenSDKLockedException.
     */
    private byte[] encryptionKey;
    private TokenSharedPreferences storage;
    /**
     * Cards by reference, in storage order; null until loadCards runs, and set back to null by
     * reset so that the next access reads storage again.
     */
    private LinkedHashMap<String, BCTokenDtoCardResponse> cards;

    /**
     * Starts locked and unloaded; setEncryptionKey must be called before any card operation can
     * succeed.
     */
    protected BCTokenCardCache(TokenSharedPreferences sharedPreferences) {
        this.storage = sharedPreferences;
        this.reset();
    }

    /**
     * Drops both the key and the loaded map, so the cache is locked and a later unlock reads
     * storage again instead of reusing the old cards.
     */
    private void reset() {
        this.encryptionKey = null;
        this.cards = null;
    }

    /**
     * Reads storage only once: while cards is non-null the map is the source of truth and storage
     * is not re-read, even if setEncryptionKey later supplies a different key. A reference that
     * appears twice in storage keeps the later card at the earlier position, as LinkedHashMap.put
     * does for an existing key.
     */
    private void loadCards() {
        if (this.cards == null) {
            LinkedList<BCTokenDtoCardResponse> cachedCards = this.storage.getCards(this.encryptionKey);
            this.cards = new LinkedHashMap<>();

            for (BCTokenDtoCardResponse card : cachedCards)
                this.cards.put(card.getReference(), card);

        }
    }

    /**
     * Upserts by reference: an existing cached card is updated in place with update(card) and
     * keeps its map position, a new card is appended, and then the full list is written back.
     */
    protected final void saveCard(BCTokenDtoCardResponse card) throws BCTokenException {
        this.checkUnlocked();
        this.loadCards();

        if (this.cards.containsKey(card.getReference())) {
            this.cards.get(card.getReference()).update(card);
        } else {
            this.cards.put(card.getReference(), card);
        }

        this.storage.putCards(this.encryptionKey, new LinkedList(this.cards.values()));
    }

    /**
     * Replaces the card's used ap token list with an empty one and persists it; an unknown
     * reference changes and writes nothing.
     */
    protected final void clearUsedApTokens(String reference) throws BCTokenException {
        this.checkUnlocked();
        this.loadCards();

        if (this.cards.containsKey(reference)) {
            this.cards.get(reference).setUsedApTokens(new LinkedList<>());
            this.storage.putCards(this.encryptionKey, new LinkedList(this.cards.values()));
            BCLog.d("BCTokenCardManager", "Cleared used ap tokens for " + reference + " in shared preferences");
        }
    }

    /**
     * Appends one token to the card's used ap token list, starting a new list when the card has
     * none, then persists all cards; an unknown reference is ignored without error.
     */
    protected final void storeUsedApTokens(String reference, BCTokenDtoUsedToken apToken) throws BCTokenException {
        this.checkUnlocked();
        this.loadCards();


        if (this.cards.containsKey(reference)) {
            LinkedList<BCTokenDtoUsedToken> usedApTokens = this.cards.get(reference).getUsedApTokens();
            if (usedApTokens == null) {
                usedApTokens = new LinkedList<BCTokenDtoUsedToken>();
            }
            usedApTokens.add(apToken);
            this.cards.get(reference).setUsedApTokens(usedApTokens);
            this.storage.putCards(this.encryptionKey, new LinkedList(this.cards.values()));
            BCLog.d("BCTokenCardManager", "Stored used ap tokens for " + reference + " in shared preferences " + TextUtils.join(", ", usedApTokens));
        }

    }

    /**
     * Looks cardId up among the reference keys of the map; when it is absent, nothing is stored or
     * written.
     */
    protected final void storePortalUrl(String cardId, String portalUrl) throws BCTokenException {
        this.checkUnlocked();
        this.loadCards();


        if (this.cards.containsKey(cardId)) {
            this.cards.get(cardId).setPortalUrl(portalUrl);
            this.storage.putCards(this.encryptionKey, new LinkedList(this.cards.values()));
            BCLog.d("BCTokenCardManager", "Stored portalUrl for " + cardId + " in shared preferences " + portalUrl);
        }

    }

    /**
     * Replaces the card's offline ap barcode list with apBarcodes rather than merging them;
     * popOfflineApBarcode and validateOfflineApBarcodes persist their results through this method.
     */
    protected final void storeOfflineApBarcodes(String reference, LinkedList<BCTokenDtoBarcodeResponse> apBarcodes) throws BCTokenException {
        this.checkUnlocked();
        this.loadCards();


        if (this.cards.containsKey(reference)) {
            this.cards.get(reference).setOfflineApBarcodes(apBarcodes);
            this.storage.putCards(this.encryptionKey, new LinkedList(this.cards.values()));
            BCLog.d("BCTokenCardManager", "Stored ap barcodes for " + reference + " in shared preferences " + TextUtils.join(", ", apBarcodes));
        }

    }

    /**
     * Makes the cache mirror externalCards: cards missing from it are dropped, cards in state
     * DELETED are skipped, cached cards are kept as the same object after update, and new cards
     * are added as given. Order follows externalCards. Example: cache {A, B} and input [C,
     * A(DELETED), B] give {C, B}, where B is the cached object updated from the input.
     */
    protected final void replaceCards(LinkedList<BCTokenDtoCardResponse> externalCards) throws BCTokenException {
        this.checkUnlocked();
        this.loadCards();

        LinkedHashMap<String, BCTokenDtoCardResponse> newCardList = new LinkedHashMap<>();

        for (BCTokenDtoCardResponse card : externalCards) {
            //check if deleted
            if (BCCardState.valueOf(card.getState()) != BCCardState.DELETED) {


                //check if existent in cache
                if (this.cards.containsKey(card.getReference())) {
                    // Reusing the cached object keeps whatever update(card) does not overwrite,
                    // instead of taking the incoming card as a whole.
                    BCTokenDtoCardResponse cachedCard = this.cards.get(card.getReference());
                    cachedCard.update(card);
                    newCardList.put(cachedCard.getReference(), cachedCard);
                } else {
                    newCardList.put(card.getReference(), card);
                }
            }
        }

        // The write to storage comes after the loop, so an exception inside the loop leaves the
        // stored list as it was.
        this.cards = newCardList;
        this.storage.putCards(this.encryptionKey, new LinkedList(this.cards.values()));
    }

    /**
     * Unlocks the cache without reloading it, so a map that is already loaded stays in use until
     * clearAll.
     */
    protected final void setEncryptionKey(byte[] encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    /**
     * push inserts at the head, so the result is in reverse map order: cached A, B, C come back as
     * C, B, A.
     */
    protected final LinkedList<BCCard> getAllCards() throws BCTokenException {
        this.checkUnlocked();
        this.loadCards();

        LinkedList<BCCard> bcCards = new LinkedList<>();

        for (Map.Entry<String, BCTokenDtoCardResponse> item : this.cards.entrySet()) {
            bcCards.push(item.getValue().toBCCard());
        }

        return bcCards;
    }

    /**
     * Same as clearUsedApTokens, applied to the used token list.
     */
    protected final void clearUsedTokens(String reference) throws BCTokenException {
        this.checkUnlocked();
        this.loadCards();

        if (this.cards.containsKey(reference)) {
            this.cards.get(reference).setUsedTokens(new LinkedList<>());
            this.storage.putCards(this.encryptionKey, new LinkedList(this.cards.values()));
            BCLog.d("BCTokenCardManager", "Cleared used tokens for " + reference + " in shared preferences");
        }
    }

    /**
     * Counterpart of storeUsedApTokens for the used token list; a missing list is created, and an
     * unknown reference is ignored.
     */
    protected final void storeUsedTokens(String reference, BCTokenDtoUsedToken token) throws BCTokenException {
        this.checkUnlocked();
        this.loadCards();


        if (this.cards.containsKey(reference)) {
            LinkedList<BCTokenDtoUsedToken> usedTokens = this.cards.get(reference).getUsedTokens();
            if (usedTokens == null) {
                usedTokens = new LinkedList<BCTokenDtoUsedToken>();
            }
            usedTokens.add(token);
            this.cards.get(reference).setUsedTokens(usedTokens);
            this.storage.putCards(this.encryptionKey, new LinkedList(this.cards.values()));
            BCLog.d("BCTokenCardManager", "Stored used tokens for " + reference + " in shared preferences " + TextUtils.join(", ", usedTokens));
        }

    }

    /**
     * Replaces the card's offline barcode list as a whole and persists it; popOfflineBarcode and
     * validateOfflineBarcodes write through here.
     */
    protected final void storeOfflineBarcodes(String reference, LinkedList<BCTokenDtoBarcodeResponse> barcodes) throws BCTokenException {
        this.checkUnlocked();
        this.loadCards();


        if (this.cards.containsKey(reference)) {
            this.cards.get(reference).setOfflineBarcodes(barcodes);
            this.storage.putCards(this.encryptionKey, new LinkedList(this.cards.values()));
            BCLog.d("BCTokenCardManager", "Stored barcodes for " + reference + " in shared preferences " + TextUtils.join(", ", barcodes));
        }

    }

    /**
     * Returns a BCCard built by toBCCard from the cached entry, or null when the reference is
     * unknown.
     */
    protected final BCCard getCard(String reference) throws BCTokenException {
        this.checkUnlocked();
        this.loadCards();

        BCTokenDtoCardResponse cachedCard = this.cards.get(reference);
        if (cachedCard != null) {
            return cachedCard.toBCCard();
        } else {
            return null;
        }
    }

    protected final String getCardId(String reference) throws BCTokenException {
        this.checkUnlocked();
        this.loadCards();

        String id = null;
        BCTokenDtoCardResponse cachedCard = this.cards.get(reference);

        if (cachedCard != null) {
            id = cachedCard.getId();
        }

        return id;
    }

    /**
     * Clears memory only: the stored cards remain in storage and are read again after the next
     * setEncryptionKey.
     */
    protected final void clearAll() {
        this.reset();
    }

    /**
     * Joins the offline ap barcode strings with commas and no spaces, so barcodes a and b give
     * "a,b"; an unknown reference or a missing list gives an empty string.
     */
    protected final String joinOfflineApBarcodes(String reference) throws BCTokenException {
        this.checkUnlocked();
        this.loadCards();

        String barcodes = "";

        if (this.cards.containsKey(reference)) {
            LinkedList<BCTokenDtoBarcodeResponse> tmpBarcodes = this.cards.get(reference).getOfflineApBarcodes();

            if (tmpBarcodes != null) {
                boolean isFirst = true;
                StringBuilder barcodeBuilder = new StringBuilder();

                for (BCTokenDtoBarcodeResponse barcodeResponse : tmpBarcodes) {
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        barcodeBuilder.append(",");
                    }

                    barcodeBuilder.append(barcodeResponse.getBarcode());
                }

                barcodes = barcodeBuilder.toString();
            }
        }

        return barcodes;
    }

    /**
     * Guard at the top of every card operation; only a null key counts as locked, and any non-null
     * array unlocks.
     */
    protected final void checkUnlocked() throws BCTokenException {
        if (this.encryptionKey == null) {
            throw new BCTokenSDKLockedException();
        }
    }

    /**
     * Same joining rule as joinOfflineApBarcodes, applied to the offline barcode list.
     */
    protected final String joinOfflineBarcodes(String reference) throws BCTokenException {
        this.checkUnlocked();
        this.loadCards();

        String barcodes = "";

        if (this.cards.containsKey(reference)) {
            LinkedList<BCTokenDtoBarcodeResponse> tmpBarcodes = this.cards.get(reference).getOfflineBarcodes();

            if (tmpBarcodes != null) {
                boolean isFirst = true;
                StringBuilder barcodeBuilder = new StringBuilder();

                for (BCTokenDtoBarcodeResponse barcodeResponse : tmpBarcodes) {
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        barcodeBuilder.append(",");
                    }

                    barcodeBuilder.append(barcodeResponse.getBarcode());
                }

                barcodes = barcodeBuilder.toString();
            }
        }

        return barcodes;
    }

    /**
     * Never returns null: an unknown card, or a card without a list, yields a fresh empty list
     * that is not stored.
     */
    protected final LinkedList<BCTokenDtoUsedToken> getUsedApTokens(String reference) throws BCTokenException {
        this.checkUnlocked();
        this.loadCards();

        LinkedList<BCTokenDtoUsedToken> list = new LinkedList<>();

        if (this.cards.containsKey(reference)) {
            LinkedList<BCTokenDtoUsedToken> listFromCard = this.cards.get(reference).getUsedApTokens();

            if (listFromCard != null) {
                list = listFromCard;
            }
        }

        return list;
    }

    /**
     * Same null-free rule as getUsedApTokens, for the used token list.
     */
    protected final LinkedList<BCTokenDtoUsedToken> getUsedTokens(String reference) throws BCTokenException {
        this.checkUnlocked();
        this.loadCards();

        LinkedList<BCTokenDtoUsedToken> list = new LinkedList<>();

        if (this.cards.containsKey(reference)) {
            LinkedList<BCTokenDtoUsedToken> listFromCard = this.cards.get(reference).getUsedTokens();

            if (listFromCard != null) {
                list = listFromCard;
            }
        }

        return list;
    }

    /**
     * Removes the first barcode from the list, persists the shortened list through
     * storeOfflineApBarcodes and returns the barcode string; with barcodes x, y the call returns x
     * and leaves [y]. An empty or missing list, or an unknown reference, logs and returns null.
     */
    protected final String popOfflineApBarcode(String reference) throws BCTokenException {
        this.checkUnlocked();
        this.loadCards();

        if (this.cards.containsKey(reference)) {
            LinkedList<BCTokenDtoBarcodeResponse> tmpBarcodes = this.cards.get(reference).getOfflineApBarcodes();

            if (tmpBarcodes != null && tmpBarcodes.size() > 0) {
                BCTokenDtoBarcodeResponse barcodeResponse = tmpBarcodes.pop();
                BCLog.d("BCTokenCardManager", "Pop ap barcode for " + reference + ": " + barcodeResponse.toString());
                // Writing the shortened list back means a reload from storage does not bring the
                // popped barcode back.
                this.storeOfflineApBarcodes(reference, tmpBarcodes);
                return barcodeResponse.getBarcode();
            }
        }

        BCLog.d("BCTokenCardManager", "Pop ap barcode for " + reference + ": null");

        return null;
    }

    /**
     * Counterpart of popOfflineApBarcode for the offline barcode list.
     */
    protected final String popOfflineBarcode(String reference) throws BCTokenException {
        this.checkUnlocked();
        this.loadCards();

        if (this.cards.containsKey(reference)) {
            LinkedList<BCTokenDtoBarcodeResponse> tmpBarcodes = this.cards.get(reference).getOfflineBarcodes();

            if (tmpBarcodes != null && tmpBarcodes.size() > 0) {
                BCTokenDtoBarcodeResponse barcodeResponse = tmpBarcodes.pop();
                BCLog.d("BCTokenCardManager", "Pop barcode for " + reference + ": " + barcodeResponse.toString());
                this.storeOfflineBarcodes(reference, tmpBarcodes);
                return barcodeResponse.getBarcode();
            }
        }

        BCLog.d("BCTokenCardManager", "Pop barcode for " + reference + ": null");

        return null;
    }

    /**
     * Storage is rewritten only when a card was actually removed.
     */
    protected final void removeCard(String reference) throws BCTokenException {
        this.checkUnlocked();
        this.loadCards();

        BCTokenDtoCardResponse cachedCard = this.cards.remove(reference);

        if (cachedCard != null) {
            this.storage.putCards(this.encryptionKey, new LinkedList(this.cards.values()));
        }
    }

    /**
     * Keeps only barcodes whose validUntil is strictly after the current time, in their original
     * order, and persists the result. A barcode with no validUntil is dropped, and so is one
     * expiring exactly now. An empty or missing list is left as it is and nothing is written.
     */
    protected final void validateOfflineApBarcodes(String reference) throws BCTokenException {
        this.checkUnlocked();
        this.loadCards();

        BCLog.d("BCTokenCardManager", "Validate ap barcodes for " + reference);

        if (this.cards.containsKey(reference)) {
            LinkedList<BCTokenDtoBarcodeResponse> barcodes = this.cards.get(reference).getOfflineApBarcodes();

            if (barcodes != null && barcodes.size() > 0) {
                Date now = new Date();

                LinkedList<BCTokenDtoBarcodeResponse> validBarcodes = new LinkedList<>();

                for (BCTokenDtoBarcodeResponse barcode : barcodes) {
                    if (barcode.getValidUntil() != null && barcode.getValidUntil().after(now)) {
                        validBarcodes.addLast(barcode);
                    }
                }

                this.storeOfflineApBarcodes(reference, validBarcodes);
            }
        }
    }

    /**
     * Same filtering rule as validateOfflineApBarcodes, applied to the offline barcode list.
     */
    protected final void validateOfflineBarcodes(String reference) throws BCTokenException {
        this.checkUnlocked();
        this.loadCards();

        BCLog.d("BCTokenCardManager", "Validate barcodes for " + reference);

        if (this.cards.containsKey(reference)) {
            LinkedList<BCTokenDtoBarcodeResponse> barcodes = this.cards.get(reference).getOfflineBarcodes();

            if (barcodes != null && barcodes.size() > 0) {
                Date now = new Date();

                LinkedList<BCTokenDtoBarcodeResponse> validBarcodes = new LinkedList<>();

                for (BCTokenDtoBarcodeResponse barcode : barcodes) {
                    if (barcode.getValidUntil() != null && barcode.getValidUntil().after(now)) {
                        validBarcodes.addLast(barcode);
                    }
                }

                this.storeOfflineBarcodes(reference, validBarcodes);
            }
        }
    }
}
