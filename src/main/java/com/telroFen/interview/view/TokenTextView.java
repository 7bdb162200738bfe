package com.telroFen.interview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that, after every selection change, on or off, sets compound drawables with resource
 * id 0 on all four sides, which leaves it showing none.
 */
public class TokenTextView extends TextView {
    public TokenTextView(Context context) {
        super(context);
    }

    public TokenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        // The selected state is updated by TextView first, and the drawables are set afterwards in
        // both branches.
        super.setSelected(selected);

        if (selected) {
            this.setCompoundDrawablesWithIntrinsicBounds(0,
                    0,
                    0,
                    0);
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(0,
                    0,
                    0,
                    0);
        }
    }
}
