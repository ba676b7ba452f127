// Stand-in for EasyAnimatedVectorDrawable (not served): sets a plain tinted play/pause/stop icon, no morph animation.
package com.blunderer.easyanimatedvectordrawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Draws a fixed tinted icon for each type, without the library's animated morph between play,
 * pause and stop; STOP and any other type fall to the square.
 */
public class EasyAnimatedVectorDrawable {

    public enum Type { PLAY, PAUSE, STOP }

    public static void setImageType(ImageView imageView, Enum<?> type, int tintColor) {
        imageView.setImageDrawable(new IconDrawable((Type) type, tintColor));
    }

    /** The icon of a type, drawn as one solid shape in the middle third of the bounds. */
    private static final class IconDrawable extends Drawable {
        private final Type type;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IconDrawable(Type type, int color) {
            this.type = type;
            paint.setColor(color);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // With 90×60 bounds, s = 20 and the icon's box is 35..55 by 20..40, so PLAY is the
            // triangle (35,20), (55,30), (35,40).
            float s = Math.min(b.width(), b.height()) / 3f;
            float l = b.exactCenterX() - s / 2, t = b.exactCenterY() - s / 2;
            switch (type) {
                case PLAY:
                    Path path = new Path();
                    path.moveTo(l, t);
                    path.lineTo(l + s, t + s / 2);
                    path.lineTo(l, t + s);
                    path.close();
                    canvas.drawPath(path, paint);
                    break;
                case PAUSE:
                    canvas.drawRect(l, t, l + s / 3, t + s, paint);
                    canvas.drawRect(l + 2 * s / 3, t, l + s, t + s, paint);
                    break;
                default:
                    canvas.drawRect(l, t, l + s, t + s, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
