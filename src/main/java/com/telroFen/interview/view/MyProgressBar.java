/*
 * Draws a square ring-shaped progress gauge. It draws two thin outline circles, a full background
 * ring between them and a foreground arc that starts at the top and sweeps clockwise in proportion
 * to score out of 100. Only the two-argument constructor reads XML attributes, and these override
 * the field defaults. onMeasure forces the view to be square, and onSizeChanged then calls
 * setBound to build the arc rectangle and the three paints that onDraw needs. The color and width
 * setters rebuild those objects and redraw, while setScore only redraws, because onDraw recomputes
 * the sweep angle from score on every pass.
 */
package com.telroFen.interview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telroFen.interview.R;

public class MyProgressBar extends View {

    /**
     * Stroke width in pixels of the background and foreground arcs, which also sets the gap
     * between the two outline circles.
     */
    int arcWidth = 25;
    int borderArcWidth = 10;
    int primaryColor = Color.BLUE;
    int secondaryColor = Color.RED;
    int secondaryBorderColor = Color.BLACK;
    /**
     * Percentage shown by the foreground arc; 0 to 100 maps onto 0 to 360 degrees.
     */
    int score = 50;
    private RectF arcRectF;
    private int size;
    Paint primaryPaint, secondaryBorderPaint;
    private Paint secondaryPaint;
    /**
     * Sweep angle in whole degrees, recomputed from score at the start of each onDraw.
     */
    int finalAngle;

    public MyProgressBar(Context context) {
        super(context);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is read by parseAttributes and then recycled, so it must not be used
        // after the recycle call.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomView);
        parseAttributes(attributes);
        attributes.recycle();
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each getter falls back to the field's current value, so an attribute left out of the XML
     * keeps the default set in the field declarations.
     */
    private void parseAttributes(TypedArray attributes) {
        primaryColor = attributes.getColor(R.styleable.CustomView_primaryArcColor, primaryColor);
        secondaryColor = attributes.getColor(R.styleable.CustomView_secondaryArcColor, secondaryColor);
        secondaryBorderColor = attributes.getColor(R.styleable.CustomView_secondaryArcBorderColor, secondaryBorderColor);
        arcWidth = attributes.getDimensionPixelSize(R.styleable.CustomView_arcWidth, arcWidth);
        borderArcWidth = attributes.getDimensionPixelSize(R.styleable.CustomView_borderArcWidth, borderArcWidth);
        score = attributes.getInt(R.styleable.CustomView_score, score);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The side length is the smaller of the padded width and height. For example, a 300x200
        // view with 10px padding on every side gives 280 and 180, so size is 180 and the view
        // measures 200x200.
        size = 0;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int widthWithoutPadding = width - getPaddingLeft() - getPaddingRight();
        int heightWithoutPadding = height - getPaddingTop() - getPaddingBottom();
        if (widthWithoutPadding > heightWithoutPadding)
            size = heightWithoutPadding;
        else
            size = widthWithoutPadding;
        setMeasuredDimension(size + getPaddingLeft() + getPaddingRight(),
                size + getPaddingTop() + getPaddingBottom());

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setBound();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        calculetePoints(score);
        // The outer circle sits borderArcWidth in from the edge and the inner one is a further
        // arcWidth in, so the coloured rings fill the band between them.
        canvas.drawCircle(size / 2, size / 2, (size / 2) - (borderArcWidth), secondaryBorderPaint);
        canvas.drawCircle(size / 2, size / 2, (size / 2) - (arcWidth+borderArcWidth), secondaryBorderPaint);
        canvas.drawArc(arcRectF, 360, 360, false, secondaryPaint);
        // The arc starts at -90 degrees, which is the top, and on the Android canvas a positive
        // sweep runs clockwise.
        canvas.drawArc(arcRectF, -90, finalAngle, false, primaryPaint);

        super.onDraw(canvas);
    }

    private void setBound() {
        // The rectangle is inset by borderArcWidth plus half of arcWidth because the stroke is
        // centred on the path. With size 200, arcWidth 25 and border 10, the inset is 12+10=22,
        // giving radius 78 and a stroke band from about 65.5 to 90.5, which lies between the
        // border circles at radii 65 and 90.
        arcRectF = new RectF(arcWidth / 2+borderArcWidth,
                arcWidth / 2+borderArcWidth,
                size - arcWidth / 2-borderArcWidth,
                size - arcWidth / 2-borderArcWidth);
        primaryPaint = new Paint();
        primaryPaint.setColor(primaryColor);
        primaryPaint.setStrokeWidth(arcWidth);
        primaryPaint.setStyle(Paint.Style.STROKE);
        primaryPaint.setStrokeJoin(Paint.Join.ROUND);
        primaryPaint.setStrokeCap(Paint.Cap.BUTT);
        primaryPaint.setAntiAlias(true);
        primaryPaint.setDither(true);
        // Copying primaryPaint carries over the stroke style, join, cap, antialiasing and dither,
        // so only the color and, for the border paint, the width need changing.
        secondaryPaint = new Paint(primaryPaint);
        secondaryPaint.setColor(secondaryColor);
        secondaryBorderPaint = new Paint(primaryPaint);
        secondaryBorderPaint.setColor(secondaryBorderColor);
        secondaryBorderPaint.setStrokeWidth(borderArcWidth);

    }

    /**
     * Truncates toward zero; for example 50 gives 180 degrees and 33 gives 118.8, which becomes
     * 118.
     */
    public void calculetePoints(float percentage) {
        double angle = percentage * (360.0/100.0);
        finalAngle = (int) (angle);
    }

    /**
     * Every setter calls setBound, because the paints and rectangle hold copies of the width and
     * color values; invalidate then schedules onDraw with the new values.
     */
    public void setArcWidth(int arcWidth) {
        this.arcWidth = arcWidth;
        setBound();
        invalidate();
    }

    public void setBorderArcWidth(int borderArcWidth) {
        this.borderArcWidth = borderArcWidth;
        setBound();
        invalidate();
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
        setBound();
        invalidate();
    }

    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
        setBound();
        invalidate();
    }

    public void setSecondaryBorderColor(int secondaryBorderColor) {
        this.secondaryBorderColor = secondaryBorderColor;
        setBound();
        invalidate();
    }


    public void setScore(int score) {
        this.score = score;
        invalidate();
    }
}
