package app.chart.render;

import android.graphics.Paint;

import androidx.annotation.NonNull;

import app.chart.transform.ChartRegion;

public abstract class Renderer {

  /**
   * paint object used for drawing
   */
  public Paint paint = new Paint();

  /**
   * The view portHandler provides the chart bounds
   */
  public ChartRegion viewPortHandler;

  public Renderer(ChartRegion viewPortHandler) {
    this.viewPortHandler = viewPortHandler;
  }

  @NonNull
  public Paint getPaint() {
    // Resets the shared paint on every call, so callers must set every attribute they need.
    paint.reset();
    return paint;
  }
}
