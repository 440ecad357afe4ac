/*
 * Draws one dashed line through the centre of the view, across its width or down its height. Dash
 * length, gap, stroke width, colour and direction are read from XML attributes once at
 * construction into a single Paint that onDraw reuses.
 */
package com.elvalix.nurse.android.customer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.elvalix.nurse.android.customer.R;

public class VerticalDashLineView extends View {


    /**
     * Compared with the lineOrientation attribute value; onDraw draws horizontally only for 0 and
     * vertically for any other value.
     */
    public static  int ORIENTATION_HORIZONTAL = 0;
    public static int ORIENTATION_VERTICAL = 1;

    private Paint paint;
    private int orientation;


    /**
     * Changes only the Paint colour and requests a redraw; the dash pattern and stroke width keep
     * their attribute values.
     */
    public void setDashColor(int color){

        if(paint != null){
            paint.setColor(color);
            invalidate();
        }
    }

    /**
     * Both constructors take an AttributeSet; there is no Context-only constructor.
     */
    public VerticalDashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context,attrs);
    }

    public VerticalDashLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs){
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VerticalDashLineView, 0, 0);

        int dashLength;
        int dashSpace;
        int dashWidth;
        int dashColor;
        try {
            // Defaults when an attribute is absent: a 5 px dash, a 5 px gap, a 3 px stroke, black
            // and horizontal. Recycling in finally returns the array even if a read throws.
            dashLength = a.getDimensionPixelSize(R.styleable.VerticalDashLineView_dashLength,5);
            dashSpace = a.getDimensionPixelSize(R.styleable.VerticalDashLineView_dashGap,5);
            dashWidth = a.getDimensionPixelSize(R.styleable.VerticalDashLineView_dashWidth,3);
            dashColor = a.getColor(R.styleable.VerticalDashLineView_dashColor, Color.BLACK);
            orientation = a.getInt(R.styleable.VerticalDashLineView_lineOrientation, ORIENTATION_HORIZONTAL);

        } finally {
            a.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(dashColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dashWidth);
        // DashPathEffect alternates on and off lengths starting with "on", so the drawn segments
        // use dashLength and the gaps use dashSpace.
        paint.setPathEffect(new DashPathEffect(new float[]{dashLength,dashSpace},0));
    }



    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the line, e.g. a 3 px width in a 10 px tall view covers y 3.5
        // to 6.5 around y 5.
        if(orientation == ORIENTATION_HORIZONTAL){
            float y = getHeight() * 0.5F;
            canvas.drawLine(0, y, getWidth(), y, paint);
        }else{
            float x = 0.5F * getWidth();
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }

    }

}
