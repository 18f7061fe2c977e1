/*
 * Paints a path with a linear gradient. The only constructor selects that type, and the EMPTY type
 * draws nothing.
 */
package com.seltarel.chartkit.utils;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

public class Fill {
    public Type type = Type.EMPTY;
    public Paint paint = new Paint();
    public Shader shader;


    public Fill(LinearGradient linearGradient) {
        this.type = Type.LINEAR_GRADIENT;
        shader = linearGradient;
    }

    public void drawFill(Canvas canvas, Path path) {
        if (type == Type.EMPTY) {
            return;
        }
        canvas.save();
        switch (type) {
            case LINEAR_GRADIENT:
                // The paint is reset before each draw so no earlier settings stay on it, and only
                // the shader and fill style are reapplied.
                paint.reset();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                paint.setShader(shader);
                canvas.drawPath(path, paint);
                break;
        }
        canvas.restore();
    }

    public enum Type {
        EMPTY,
        LINEAR_GRADIENT,
    }
}
