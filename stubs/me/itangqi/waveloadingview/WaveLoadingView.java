/*
 * Small working replacement for the WaveLoadingView library (no registry serves it): a circle
 * filled with water up to the progress value, with the centre title drawn over it. The title is
 * also the view's content description. Only the members this app calls.
 */
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();
    private int progressValue;
    private String centerTitle = "";

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
        invalidate();
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
        setContentDescription(centerTitle);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setColor(Color.rgb(224, 242, 241));
        canvas.drawCircle(cx, cy, r, paint);
        circle.reset();
        circle.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        paint.setColor(Color.rgb(0, 150, 136));
        // Draws a flat water line with no moving wave, unlike the library, which animates its
        // wave.
        canvas.drawRect(cx - r, cy + r - 2 * r * progressValue / 100f, cx + r, cy + r, paint);
        canvas.restore();
        paint.setColor(Color.BLACK);
        paint.setTextSize(r / 2);
        canvas.drawText(centerTitle, cx, cy + paint.getTextSize() / 3, paint);
    }
}
