package com.telroFen.interview.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One step of a screen's help tour, drawn over the whole screen: everything but the introduced
 * view is dimmed, the view gets a frame, and the introduction text is written below it (above it
 * when the view sits in the lower half). The screen sets the view and text, then shows this view;
 * a tap on it (the screen's click listener) moves the tour on.
 */
public class HelpView extends View {

    private View introductionView;
    private String introductionText = "";
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public HelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dimPaint.setColor(0xB0000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(18 * density);
    }

    /** The view this step introduces. */
    public void setIntroductionView(View introductionView) {
        this.introductionView = introductionView;
    }

    /** What this step says about the view. */
    public void setIntroductionText(String introductionText) {
        this.introductionText = introductionText == null ? "" : introductionText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The introduced view's bounds in this view's coordinates.
        Rect target = new Rect();
        if (introductionView != null && introductionView.isShown()) {
            int[] own = new int[2];
            int[] other = new int[2];
            getLocationInWindow(own);
            introductionView.getLocationInWindow(other);
            target.set(other[0] - own[0], other[1] - own[1],
                    other[0] - own[0] + introductionView.getWidth(), other[1] - own[1] + introductionView.getHeight());
        }
        if (target.isEmpty()) {
            canvas.drawRect(0, 0, width, height, dimPaint);
        } else {
            canvas.drawRect(0, 0, width, target.top, dimPaint);
            canvas.drawRect(0, target.bottom, width, height, dimPaint);
            canvas.drawRect(0, target.top, target.left, target.bottom, dimPaint);
            canvas.drawRect(target.right, target.top, width, target.bottom, dimPaint);
            canvas.drawRect(target, framePaint);
        }
        int margin = (int) textPaint.getTextSize();
        if (width <= 2 * margin) {
            return;
        }
        StaticLayout textLayout = new StaticLayout(introductionText, textPaint, width - 2 * margin,
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        float top;
        if (target.isEmpty()) {
            top = (height - textLayout.getHeight()) / 2f;
        } else if (target.centerY() < height / 2) {
            top = target.bottom + margin;
        } else {
            top = target.top - margin - textLayout.getHeight();
        }
        canvas.save();
        canvas.translate(margin, top);
        textLayout.draw(canvas);
        canvas.restore();
    }
}
