/*
 * Draws a progress gauge in which the gray track and the green fill share one oval. It is redrawn
 * whenever setProgress stores a new value.
 */
package gears.devapps.powersaverpro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270° arc filled to the progress percentage, with the percentage in its middle (also the
 * view's content description).
 */
public class ArcProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress = 0;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // The content description carries the same text the canvas draws, so the shown figure can
        // also be read as the view's text.
        setContentDescription(progress + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width, and the oval is inset by it on every side; a 240
        // px wide view gets a 20 px stroke.
        float stroke = getWidth() / 12f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        // Both arcs start at 135°, lower left, and sweep clockwise; 270° leaves the bottom quarter
        // open.
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(Color.rgb(76, 175, 80));
        // At 40 the green sweep is 270 × 40 / 100 = 108°.
        canvas.drawArc(oval, 135, 270 * progress / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(getHeight() / 4f);
        // The baseline sits a third of the text size below the centre, which brings the digits
        // roughly to the vertical middle.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
    }
}
