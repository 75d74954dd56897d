/*
 * Binds seven views of the detail bets layout into BettingGameDetailBetsFragment's fields, and
 * wires the bet button's click to the fragment's onOpenBets. One local view variable is reused for
 * each lookup: findRequiredView fetches the view by id from source, then castView converts it to
 * the field's type. reset nulls the fields again. The click listener is attached to the view
 * itself, so it is not removed by reset.
 */
package de.zalrinia.amfa.feature.couponcenter.bettinggame;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.saparena.adlerfanapp.R;
import de.zalrinia.amfa.common.ui.view.BettingMatchDayView;
import de.zalrinia.amfa.common.ui.view.CardViewButton;
import de.zalrinia.amfa.common.ui.view.text.TypefaceTextView;

public class BettingGameDetailBetsFragment$$ViewInjector<T extends BettingGameDetailBetsFragment>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// The quoted text names only the field and appears only in the error raised when the id is
		// missing or the view has the wrong type.
		View view = (View) finder.findRequiredView(source, R.id.list_item_header, "field 'listHeader'");
		target.listHeader = (TypefaceTextView) finder.castView(view, R.id.list_item_header, "field 'listHeader'");
		view = (View) finder.findRequiredView(source, R.id.betting_game_detail_bets_betting_view, "field 'bettingMatchDayView'");
		target.bettingMatchDayView = (BettingMatchDayView) finder.castView(view, R.id.betting_game_detail_bets_betting_view, "field 'bettingMatchDayView'");
		view = (View) finder.findRequiredView(source, R.id.betting_game_detail_bets_sub_header_layout, "field 'subHeaderLayout'");
		target.subHeaderLayout = (LinearLayout) finder.castView(view, R.id.betting_game_detail_bets_sub_header_layout, "field 'subHeaderLayout'");
		// subHeaderLine is declared as a plain View, so it is assigned without castView.
		target.subHeaderLine = (View) finder.findRequiredView(source, R.id.betting_game_detail_bets_sub_header_line, "field 'subHeaderLine'");
		view = (View) finder.findRequiredView(source, R.id.betting_game_detail_bets_recycler_view, "field 'recyclerView'");
		target.recyclerView = (RecyclerView) finder.castView(view, R.id.betting_game_detail_bets_recycler_view, "field 'recyclerView'");
		view = (View) finder.findRequiredView(source, R.id.betting_game_detail_bets_no_bets_text, "field 'emptyBetsTextView'");
		target.emptyBetsTextView = (TextView) finder.castView(view, R.id.betting_game_detail_bets_no_bets_text, "field 'emptyBetsTextView'");
		// The label names both the field and the click method, because this one lookup serves both
		// bindings.
		view = (View) finder.findRequiredView(source, R.id.betting_game_detail_bets_button, "field 'betButton' and method 'onOpenBets'");
		target.betButton = (CardViewButton) finder.castView(view, R.id.betting_game_detail_bets_button, "field 'betButton'");
		// The listener is a DebouncingOnClickListener, so rapid repeated taps result in a single
		// onOpenBets call. The anonymous class captures the final target parameter, which is why
		// target is declared final.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onOpenBets();
			}
		});
	}
	
	/**
	 * Only the fields are cleared here; the click listener set in inject stays on the button view.
	 */
	@Override
	public void reset(T target) {
		target.listHeader = null;
		target.bettingMatchDayView = null;
		target.subHeaderLayout = null;
		target.subHeaderLine = null;
		target.recyclerView = null;
		target.emptyBetsTextView = null;
		target.betButton = null;
	}
}
