/*
 * Keeps a blank, full-width spacer as the first child of a TextInputLayout, with its height taken
 * from the spacing_small dimension. Each time a child is added through the three-argument addView,
 * the old spacer is removed and a new one is inserted at index 0. The spacer therefore stays on
 * top wherever callers place their views.
 */
package admin.draveren.me.rw_operator.view.widgets;

import admin.draveren.me.rw_operator.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputLayout;

public class PaddingTextInputLayout extends TextInputLayout {

    public PaddingTextInputLayout(Context context) {
        super(context);
    }

    public PaddingTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaddingTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public View paddingView;

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Example: with children spacer and A, adding B at index 0 gives B, spacer, A, and the
        // refresh turns that into spacer, B, A.
        refreshPaddingView();
    }

    public void addPaddingView() {
        paddingView = new View(getContext());
        int medium = (int) getContext().getResources().getDimension(R.dimen.spacing_small);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, medium);
        // Calling super avoids re-entering the override, which would otherwise recurse endlessly.
        super.addView(paddingView, 0, params);
    }

    public void refreshPaddingView() {
        if(paddingView != null) {
            removeView(paddingView);
            paddingView = null;
        }
        addPaddingView();
    }
}
