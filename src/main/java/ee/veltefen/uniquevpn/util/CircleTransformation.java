/*
 * Crops a bitmap to a centered square and paints it into an antialiased circle, for use as a
 * Picasso transformation. key returns the fixed name "circle" as its cache key.
 */
package ee.veltefen.uniquevpn.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int minSide = Math.min(source.getWidth(), source.getHeight());
        // The offsets center the square: a 200x100 source gives minSide 100, with the crop
        // starting at x 50, y 0.
        Bitmap packBitmap = Bitmap.createBitmap(source, (source.getWidth() - minSide) / 2, (source.getHeight() - minSide) / 2, minSide, minSide);
        if (packBitmap != source) {
            source.recycle();
        }
        Bitmap avatarBitmap = Bitmap.createBitmap(minSide, minSide, source.getConfig());
        Canvas canvas = new Canvas(avatarBitmap);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(packBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float centerPos = minSide / 2f;
        // The radius equals the center coordinate, so the circle touches all four edges of the
        // square.
        canvas.drawCircle(centerPos, centerPos, centerPos, paint);
        packBitmap.recycle();
        return avatarBitmap;
    }

    @Override
    public String key() {
        return "circle";
    }

}
