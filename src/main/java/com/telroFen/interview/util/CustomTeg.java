package com.telroFen.interview.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.telroFen.interview.R;

import java.util.ArrayList;

/**
 * Builds text that shows words as tags: each word is drawn as white text on a rounded coloured
 * box, the boxes separated by a space. Used for functional areas and the qualities of a car or
 * experience.
 */
public class CustomTeg {

    private final Context context;
    private float textSize;

    public CustomTeg(Context context) {
        this.context = context;
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Text size of the tags in pixels; 14sp unless set.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * One tag per non-blank word of the list, or null when there is none.
     */
    public SpannableStringBuilder getStringFromArray(ArrayList<String> tegs) {
        if (tegs == null) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int backgroundColor = ContextCompat.getColor(context, R.color.colorPrimary);
        for (String teg : tegs) {
            if (teg == null || teg.trim().isEmpty()) {
                continue;
            }
            int start = builder.length();
            builder.append(teg.trim());
            builder.setSpan(new TegSpan(backgroundColor, textSize), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(" ");
        }
        return builder.length() == 0 ? null : builder;
    }

    /**
     * One tag per comma-separated word, e.g. "team work, leadership"; null when there is none.
     */
    public SpannableStringBuilder getStringFromText(String text) {
        if (text == null) {
            return null;
        }
        ArrayList<String> tegs = new ArrayList<>();
        for (String teg : text.split(",")) {
            tegs.add(teg);
        }
        return getStringFromArray(tegs);
    }

    /**
     * Draws its text inside a rounded box.
     */
    private static class TegSpan extends ReplacementSpan {
        private final int backgroundColor;
        private final float textSize;

        TegSpan(int backgroundColor, float textSize) {
            this.backgroundColor = backgroundColor;
            this.textSize = textSize;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            paint.setTextSize(textSize);
            if (fm != null) {
                paint.getFontMetricsInt(fm);
                int padding = (int) (textSize / 4);
                fm.top -= padding;
                fm.ascent -= padding;
                fm.bottom += padding;
                fm.descent += padding;
            }
            return Math.round(paint.measureText(text, start, end) + textSize);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            paint.setTextSize(textSize);
            float width = paint.measureText(text, start, end) + textSize;
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float padding = textSize / 4;
            RectF rect = new RectF(x, y + metrics.ascent - padding, x + width, y + metrics.descent + padding);
            int color = paint.getColor();
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(rect, textSize / 2, textSize / 2, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(text, start, end, x + textSize / 2, y, paint);
            paint.setColor(color);
        }
    }
}
