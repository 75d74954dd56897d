/*
 * Shows a footer row whose text is the current betting game's note, falling back to a fixed string
 * resource. bind ignores the shop item it is given. It reads the game from the repository
 * singleton on every call.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import android.view.ViewGroup;

import butterknife.InjectView;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.data.entity.ShopItem;

import base.BaseViewHolder;

import bettinggame.BettingGameRepository;

/**
 * A footer view holder showing the current betting game's prize note.
 */
public class OfferFooterViewHolder extends BaseViewHolder<ShopItem> {

    @InjectView(R.id.list_item_betting_game_prize_hint_text)
    public TypefaceTextView textView;

    public OfferFooterViewHolder(ViewGroup parent) {
        super(R.layout.list_item_betting_game_prize_hint, parent);
    }

    @Override
    public void bind(ShopItem item) {
        BettingGame currentBettingGame = BettingGameRepository.getInstance().getCurrentGame();

        // With no current game, or a game whose note is null, the matchday prize string is shown.
        // Any non-null note, including an empty one, is shown as is.
        String prizeText = (currentBettingGame != null && currentBettingGame.getNote() != null)
                ? currentBettingGame.getNote()
                : getContext().getString(R.string.matchday_prize_information_text);

        textView.setText(prizeText);
    }
}
