/*
 * Shows goal or penalty rows in alternating colors and skips rebuilding when the new list appears
 * unchanged. Both setters share one cache, the list size and the last entry's server id, which is
 * checked before any views are removed.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import de.zalrinia.amfa.ColorIds;
import de.zalrinia.amfa.data.entity.Goal;
import de.zalrinia.amfa.data.entity.Penalty;

import java.util.List;

public class StatisticsGoalsLayout extends AlternatingRowLayout {

    /**
     * These two fields are shared by goals and penalties, so each call compares against whichever
     * list was set last.
     */
    private int lastSize = 0;
    private int lastServerId = 0;

    public StatisticsGoalsLayout(Context context) {
        super(context);
        setRowColors(Color.WHITE, context.getResources().getColor(ColorIds.row_alternate));
    }

    public StatisticsGoalsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(List<Goal> goals) {

        // Unchanged means the same nonzero size and the same server id on the last entry. Four
        // goals ending in id 17, passed twice, skip the second call. An empty list always
        // rebuilds.
        if(goals.size() != 0 && goals.size() == lastSize) {
            if(goals.get(goals.size() - 1).getServerId() == lastServerId) {
                return;
            }
        }

        lastSize = goals.size();

        if(goals.size() != 0) {
            // For an empty list lastSize becomes 0 but lastServerId keeps its previous value.
            lastServerId = goals.get(goals.size() - 1).getServerId();
        }

        this.removeAllViews();
        for (Goal goal: goals) {
            GoalPenaltyRow row = new GoalPenaltyRow(this.getContext(), goal);
            this.addRow(row);
        }
    }

    public void setPenaltyContent(List<Penalty> penalties) {

        // Uses the same unchanged-list test as setContent, against the same shared fields.
        if(penalties.size() != 0 && penalties.size() == lastSize) {
            if(penalties.get(penalties.size() - 1).getServerId() == lastServerId) {
                return;
            }
        }

        lastSize = penalties.size();

        if(penalties.size() != 0) {
            lastServerId = penalties.get(penalties.size() - 1).getServerId();
        }

        this.removeAllViews();
        for (Penalty penalty: penalties) {
            GoalPenaltyRow row = new GoalPenaltyRow(this.getContext(), penalty);
            this.addRow(row);
        }
    }
}
