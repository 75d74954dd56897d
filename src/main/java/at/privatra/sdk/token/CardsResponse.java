/*
 * Parses a REST response body as a JSON object into a card list, three URLs, a UI config and three
 * display flags, which protected getters then expose. Every value is set once in the constructor
 * and never changed afterwards.
 */
package at.privatra.sdk.token;

import at.privatra.sdk.network.BCRestResponse;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

final class CardsResponse extends RestResponse {
    
    private LinkedList<BCTokenDtoCardResponse> cards;
    private String newCardUrl;
    private String webviewUrl;
    private String newWebviewUrl;
    private BCUiSdkConfig uiSdkConfig;
    private boolean showDefaultCard;
    private boolean showCardSettingsIcon;
    private boolean extendedCustomTextProvider;
    
    /**
     * When the body is null nothing is parsed, so the objects stay null and all three flags are
     * false, even though a parsed body that omits the two show flags gives true for them. Fields
     * that are missing or JSON null also stay null.
     */
    protected CardsResponse(BCRestResponse r) throws JSONException, JsonParseException {
        super(r);
        if (r.getResponseBody() != null) {
            JSONObject jsonObject = new JSONObject(r.getResponseBody());
            if (!jsonObject.isNull("cards")) {
                // The array is turned back into text and handed, with the element class, to
                // fromJsonArray to build the list.
                this.cards = BCTokenJsonExtensionsKt.fromJsonArray(jsonObject.getJSONArray("cards").toString(), BCTokenDtoCardResponse.class);
            }
            if (!jsonObject.isNull("new_card_url")) {
                this.newCardUrl = jsonObject.getString("new_card_url");
            }
            if (!jsonObject.isNull("webview_url")) {
                this.webviewUrl = jsonObject.getString("webview_url");
            }
            if (!jsonObject.isNull("new_webview_url")) {
                this.newWebviewUrl = jsonObject.getString("new_webview_url");
            }
            this.showDefaultCard = jsonObject.optBoolean("show_default_card", true);
            this.showCardSettingsIcon = jsonObject.optBoolean("show_card_settings_icon", true);
            if (!jsonObject.isNull("ui_sdk_config")) {
                // The config is taken as a string value and then parsed a second time by
                // BCUiSdkConfig.Companion.fromJson.
                String configString = jsonObject.getString("ui_sdk_config");
                this.uiSdkConfig = BCUiSdkConfig.Companion.fromJson(configString);
            }
            this.extendedCustomTextProvider = jsonObject.optBoolean("enable_extended_custom_text_provider", false);
        }
    }
    
    protected final LinkedList<BCTokenDtoCardResponse> getCards() {
        return this.cards;
    }
    
    protected final String getNewCardUrl() {
        return this.newCardUrl;
    }
    
    protected final String getWebviewUrl() {
        return this.webviewUrl;
    }
    
    protected final String getNewWebviewUrl() {
        return this.newWebviewUrl;
    }
    
    protected final BCUiSdkConfig getUiSdkConfig() {
        return this.uiSdkConfig;
    }
    
    protected final boolean isExtendedCustomTextEnabled() {
        return this.extendedCustomTextProvider;
    }
    
    protected final boolean isShowDefaultCard() {
        return this.showDefaultCard;
    }
    
    protected final boolean isShowCardSettingsIcon() {
        return this.showCardSettingsIcon;
    }
}
