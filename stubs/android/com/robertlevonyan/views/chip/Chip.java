// Stands in for the Chip view of the robertlevonyan "chip" library (not served by any registry).
package com.robertlevonyan.views.chip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class Chip extends TextView {

    /**
     * Only TextView reads the layout attributes, so the library's own chip attributes, such as the
     * chip text, are ignored here.
     */
    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E0E0E0"));
        background.setCornerRadius(16 * d);
        setBackground(background);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinHeight((int) (32 * d));
        setPadding((int) (12 * d), 0, (int) (12 * d), 0);
        setTextColor(Color.parseColor("#DE000000"));
    }

    public void setChipText(String chipText) {
        setText(chipText);
    }

    public String getChipText() {
        return getText().toString();
    }
}
