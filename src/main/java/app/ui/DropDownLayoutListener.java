/*
 * Keeps a SearchView's suggestion drop-down aligned with and as wide as its anchor view each time
 * a layout change occurs, adjusting for the drop-down background's padding, the search plate's
 * left padding and right-to-left layout.
 */
package app.ui;

import allacg.vip.R;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

public final class DropDownLayoutListener implements View.OnLayoutChangeListener {
    public final SearchView searchView;

    public DropDownLayoutListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        SearchView searchView = this.searchView;
        View anchor = searchView.dropDownAnchor;
        // Runs only once the anchor has a real width; a width of 0 or 1 leaves the drop-down
        // untouched.
        if (anchor.getWidth() > 1) {
            Resources resources = searchView.getContext().getResources();
            int paddingLeft = searchView.searchPlate.getPaddingLeft();
            Rect rect = new Rect();
            boolean isRtl = LayoutDirectionUtils.isLayoutRtl(searchView);
            // The extra width is added only when the view is iconified by default.
            int width = searchView.iconifiedByDefault ? resources.getDimensionPixelSize(R.dimen.ae) + resources.getDimensionPixelSize(R.dimen.af) : 0;
            AutoCompleteTextView searchText = searchView.searchSrcTextView;
            searchText.getDropDownBackground().getPadding(rect);
            // Example in left-to-right layout with plate padding 16, background left padding 8 and
            // width 0: offset is 16 - 8 = 8.
            searchText.setDropDownHorizontalOffset(isRtl ? -rect.left : paddingLeft - (rect.left + width));
            // With anchor width 300, background paddings 8 and 8, width 0 and plate padding 16,
            // the drop-down width is 300 + 8 + 8 - 16 = 300.
            searchText.setDropDownWidth((anchor.getWidth() + rect.left + rect.right + width) - paddingLeft);
        }
    }
}
