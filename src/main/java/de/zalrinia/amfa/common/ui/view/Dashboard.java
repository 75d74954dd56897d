/*
 * Builds the start page from a list of StartPageElement. Each DOUBLE element becomes a horizontal
 * row of two equal-width DashboardItemView, one built from its left data and one from its right
 * data, and every other element becomes a single item. A ButtonPanelView is appended after the
 * elements, and every call with a non-empty list rebuilds all children.
 */
package de.zalrinia.amfa.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import de.zalrinia.amfa.DimenIds;
import de.zalrinia.amfa.data.entity.StartPageElement;

import java.util.List;

public class Dashboard extends LinearLayout {


    public Dashboard(Context context) {
        super(context);
    }

    public Dashboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a standalone element from the right half of a DOUBLE element. Id, server id,
     * timestamp and type are shared, while category, headline, image id and link come from the
     * right-side fields, so DashboardItemView can show it like any other element.
     */
    private StartPageElement copyRightElement(StartPageElement element) {
        StartPageElement rightElement = new StartPageElement();

        rightElement.setId(element.getId());
        rightElement.setServerId(element.getServerId());
        rightElement.setTimestamp(element.getTimestamp());
        rightElement.setType(element.getType());
        rightElement.setCategory(element.getCategoryRight());
        rightElement.setHeadline(element.getHeadlineRight());
        rightElement.setImageId(element.getImageIdRight());
        rightElement.setLink(element.getLinkRight());

        return rightElement;
    }

    public void setContent(List<StartPageElement> elements) {
        // A null or empty list leaves the current children in place.
        if (elements != null && elements.size() > 0) {

            // Clears the previous children so repeated calls do not stack duplicates.
            removeAllViews();

            int margin = getContext().getResources().getDimensionPixelOffset(DimenIds.dashboardSpacing);

            for (StartPageElement element : elements) {
                if (element.getType() == StartPageElement.Type.DOUBLE) {

                    LinearLayout rowLayout = new LinearLayout(getContext());

                    LinearLayout.LayoutParams rowLp =
                            new LinearLayout.LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    LayoutParams.WRAP_CONTENT);

                    rowLayout.setLayoutParams(rowLp);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);

                    addView(rowLayout);

                    DashboardItemView leftView = new DashboardItemView(getContext(), element);

                    // Width 0 with weight 1 on both halves splits the row evenly.
                    LinearLayout.LayoutParams leftLp =
                            new LinearLayout.LayoutParams(
                                    0,
                                    LayoutParams.MATCH_PARENT,
                                    1);
                    // Each half takes half the spacing. A 24 px dashboardSpacing gives 12 + 12 =
                    // 24 px between the items, while an odd 25 px gives 12 + 12 because of integer
                    // division.
                    leftLp.setMargins(0, 0, margin / 2, 0);
                    leftView.setLayoutParams(leftLp);

                    rowLayout.addView(leftView);

                    DashboardItemView rightView = new DashboardItemView(getContext(), copyRightElement(element));
                    LinearLayout.LayoutParams rightLp =
                            new LinearLayout.LayoutParams(
                                    0,
                                    LayoutParams.MATCH_PARENT,
                                    1);
                    rightLp.setMargins(margin / 2, 0, 0, 0);
                    rightView.setLayoutParams(rightLp);

                    rowLayout.addView(rightView);
                } else {
                    DashboardItemView singleView = new DashboardItemView(getContext(), element);
                    addView(singleView);
                }
            }

            ButtonPanelView buttonPanelView = new ButtonPanelView(getContext());

            addView(buttonPanelView);
        }
    }
}
