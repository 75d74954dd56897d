/*
 * Shows a note line in a shop item list. The text comes from the season betting game held by
 * BettingGameDao, not from the bound item, and a fixed fallback string is used when there is no
 * season game or it has no note.
 */
package de.zalrinia.amfa.common.ui.view.viewholder;

import de.zalrinia.amfa.StringResourceIds;
import de.zalrinia.amfa.data.dao.BettingGameDao;
import de.zalrinia.amfa.data.entity.BettingGame;
import de.zalrinia.amfa.data.entity.ShopItem;
import de.zalrinia.amfa.databinding.SingleTextBinding;

public class ShopItemNoteViewHolder extends BaseViewHolder<ShopItem> {
    private final SingleTextBinding binding;

    public ShopItemNoteViewHolder(SingleTextBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    @Override
    public void bind(ShopItem element) {
        String noteText;

        BettingGame bettingGame = BettingGameDao.getInstance().getSeasonGame();
        if (bettingGame == null || bettingGame.getNote() == null) {
            noteText = this.getContext().getString(StringResourceIds.noteFallback);
        } else {
            noteText = bettingGame.getNote();
        }

        this.binding.label.setText(noteText);
    }
}
