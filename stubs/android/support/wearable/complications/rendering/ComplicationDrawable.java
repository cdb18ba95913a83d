// Stand-in for the (not served) Wear OS support library: drawable for one complication; keeps its style and draws its active background within its bounds.
package android.support.wearable.complications.rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.wearable.complications.ComplicationData;

// Inflated from an XML drawable whose root tag is this class's name: Drawable inflation needs the public no-arg constructor.
public class ComplicationDrawable extends Drawable {
    private Context context;
    private ComplicationData complicationData;
    private Drawable backgroundActive;
    private int textColorActive, titleColorActive, iconColorActive, highlightColorActive;
    private int rangedValuePrimaryColorActive, rangedValueSecondaryColorActive;
    private int textColorAmbient, titleColorAmbient, iconColorAmbient, rangedValuePrimaryColorAmbient;
    private Typeface textTypefaceActive, titleTypefaceActive;

    public ComplicationDrawable() {}

    public void setContext(Context context) { this.context = context; }

    public void setComplicationData(ComplicationData data) {
        complicationData = data;
        invalidateSelf();
    }

    public void setBackgroundDrawableActive(Drawable drawable) { backgroundActive = drawable; }

    /**
     * Draws only the active background over the bounds, unlike the support library's drawable,
     * which also renders the complication's text, title, icon and ranged value. The time argument,
     * the complication data and the stored colors and typefaces play no part here.
     */
    public void draw(Canvas canvas, long currentTimeMillis) {
        if (backgroundActive == null || getBounds().isEmpty()) return;
        backgroundActive.setBounds(getBounds());
        backgroundActive.draw(canvas);
    }

    @Override
    public void draw(Canvas canvas) { draw(canvas, System.currentTimeMillis()); }

    public void setTextColorActive(int color) { textColorActive = color; }
    public void setTitleColorActive(int color) { titleColorActive = color; }
    public void setIconColorActive(int color) { iconColorActive = color; }
    public void setHighlightColorActive(int color) { highlightColorActive = color; }
    public void setRangedValuePrimaryColorActive(int color) { rangedValuePrimaryColorActive = color; }
    public void setRangedValueSecondaryColorActive(int color) { rangedValueSecondaryColorActive = color; }
    public void setTextColorAmbient(int color) { textColorAmbient = color; }
    public void setTitleColorAmbient(int color) { titleColorAmbient = color; }
    public void setIconColorAmbient(int color) { iconColorAmbient = color; }
    public void setRangedValuePrimaryColorAmbient(int color) { rangedValuePrimaryColorAmbient = color; }
    public void setTextTypefaceActive(Typeface typeface) { textTypefaceActive = typeface; }
    public void setTitleTypefaceActive(Typeface typeface) { titleTypefaceActive = typeface; }

    @Override
    public void setAlpha(int alpha) {}

    @Override
    public void setColorFilter(ColorFilter colorFilter) {}

    @Override
    public int getOpacity() { return PixelFormat.TRANSLUCENT; }
}
