/*
 * Builds a rounded, color-filled background with a drop shadow for a view, from resource ids.
 * shadowSize gives the corner radius, shadowXY gives the padding and shadow offset, and gravity
 * chooses whether the shadow shifts up, down or stays centered. The fill is wrapped in a
 * LayerDrawable with fixed insets. As a side effect, the root view is switched to a software
 * layer.
 */
package ee.veltefen.uniquevpn.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

public class ShadowDrawableFactory {
    public static Drawable createShadowBackground(final View root, int fillColor, int shadowSize, int shadowColor, int shadowXY, final int gravity) {
        // Both dimension ids are resolved to pixels, and the offset is truncated to int.
        float radius = root.getContext().getResources().getDimension(shadowSize);
        final int shadowOffset = (int) root.getContext().getResources().getDimension(shadowXY);
        final int shadowColorCode = ContextCompat.getColor(root.getContext(), shadowColor);
        int fillColorCode = ContextCompat.getColor(root.getContext(), fillColor);

        // Eight radii, one x/y pair per corner, so all four corners share the same rounding.
        float[] outR = {radius, radius, radius, radius, radius, radius, radius, radius};
        Paint backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setShadowLayer(radius, 0, 0, 0);
        Rect drawableRect = new Rect();
        drawableRect.left = shadowOffset;
        drawableRect.right = shadowOffset;
        int shadowYT = 0;
        // the doubled padding side and the shadow's vertical offset depend on the gravity
        switch (gravity) {
            case Gravity.TOP:
                drawableRect.top = shadowOffset * 2;
                drawableRect.bottom = shadowOffset;
                // Integer division truncates toward zero: an offset of 10 px gives a shadow dy of
                // -3 here, 0 for CENTER and 3 for BOTTOM.
                shadowYT = (shadowOffset * -1) / 3;
                break;
            case Gravity.CENTER:
                drawableRect.top = shadowOffset;
                drawableRect.bottom = shadowOffset;
                shadowYT = 0;
                break;
            case Gravity.BOTTOM:
            default:
                drawableRect.top = shadowOffset;
                drawableRect.bottom = shadowOffset * 2;
                shadowYT = shadowOffset / 3;
                break;
        }
        ShapeDrawable fillShapeDrawable = new ShapeDrawable();
        fillShapeDrawable.setPadding(drawableRect);
        fillShapeDrawable.getPaint().setColor(fillColorCode);
        // The blur is a third of the corner radius, and the shadow moves only vertically.
        fillShapeDrawable.getPaint().setShadowLayer(radius / 3, 0, shadowYT, shadowColorCode);
        // Hardware-accelerated drawing before Android P does not draw shadow layers on shapes, so
        // the whole root view is moved to a software layer for the shadow to appear.
        root.setLayerType(View.LAYER_TYPE_SOFTWARE, fillShapeDrawable.getPaint());
        fillShapeDrawable.setShape(new RoundRectShape(outR, null, null));

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{fillShapeDrawable});
        int margin2 = shadowOffset * 2;
        // The insets are the same for every gravity: the offset on left and right, and twice the
        // offset on top and bottom. This leaves room for the shadow outside the fill.
        layerDrawable.setLayerInset(0, shadowOffset, margin2, shadowOffset, margin2);
        return layerDrawable;
    }
}
