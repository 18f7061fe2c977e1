/*
 * Models a decelerating fling: from a starting velocity it derives total distance and duration
 * with logarithmic formulas, and from a precomputed spline table it finds the velocity at a given
 * elapsed time. Field initializers run at class load and read the platform scroll friction and the
 * screen density, so the application's resources must be reachable the first time the class is
 * used. getSplineVelocity combines the three compute methods with splinePositions, which the
 * static block fills by bisection.
 */
package app.stock.fling;

import android.view.ViewConfiguration;

import com.evtanix.usstock.HexinApplication;

public class FlingPhysics {
    public static float scrollFriction = ViewConfiguration.getScrollFriction();
    /**
     * Computed at class load after scrollFriction; both fields are public and not final, so
     * assigning either changes every later result.
     */
    public static float physicalCoefficient = computePhysicalCoefficient();

    /**
     * About 2.358, from ln 0.78 / ln 0.9; both logs are negative, so the ratio is positive.
     */
    public static final float decelerationExponent = (float) (Math.log(0.78D) / Math.log(0.9D));
    // Spline positions sampled at 100 evenly spaced points, plus the end point.
    public static final float[] splinePositions;

    static {
        final int sampleCount = 100;
        final float n1 = 0.175f;
        final float n2 = 0.35000002f;
        final float n3 = 0.5f;
        final double n4 = 1e-5;
        splinePositions = new float[sampleCount + 1];
        // The lower bounds carry over from one sample to the next; only the upper bounds restart at 1.
        float xMin = 0.0f;
        float yMin = 0.0f;
        for (int i = 0; i < sampleCount; i++) {
            // point is the target time fraction, from 0.00 to 0.99 in steps of 0.01.
            float coef, tinyCoef, cubic, x, point = (float) i / sampleCount;
            float xMax = 1.0f;
            // Halves [xMin, xMax] until the first curve at x lands within 1e-5 of point; an
            // estimate above point lowers xMax, and one below raises xMin.
            while (true) {
                x = xMin + (xMax - xMin) / 2.0f;
                coef = 1.0f - x;
                tinyCoef = 3.0f * x * coef;
                cubic = x * x * x;
                float coefPoint = coef * n1 + x * n2;
                float estimate = coefPoint * tinyCoef + cubic;

                if (Math.abs(estimate - point) < n4) {
                    break;
                }
                if (estimate > point) {
                    xMax = x;
                } else {
                    xMin = x;
                }

            }

            // Evaluates the second curve at the x just found, so each entry maps a time fraction
            // to a position fraction; for i = 0, x ends near 0 and so does the entry.
            splinePositions[i] = tinyCoef * (coef * n3 + x) + cubic;


            // Bisection on the second curve; its result only serves as the next sample's lower bound.
            float yMax = 1.0f;
            while (true) {
                float y = yMin + (yMax - yMin) / 2.0f;
                float yCoef = 1.0f - y;
                float estimate = 3.0f * y * yCoef * (yCoef * n3 + y) + y * y * y;

                if (Math.abs(estimate - point) < n4) {
                    break;
                }
                if (estimate > point) {
                    yMax = y;
                } else {
                    yMin = y;
                }
            }
        }
        // The end sample is pinned to exactly 1, so the last segment ends at the full distance.
        splinePositions[sampleCount] = 1.0f;
    }

    public static double computeDeceleration(int velocity) {
        final float k_1 = 0.35f;
        // Uses |velocity|, so direction does not matter; a velocity of 0 gives log(0), negative
        // infinity.
        return Math.log(k_1 * Math.abs(velocity) / (scrollFriction * physicalCoefficient));
    }

    public static double computeFlingDistance(int velocity) {
        final double deceleration = computeDeceleration(velocity);
        // About 1.736 for the exponent above, so distance grows as exp(1.736 × deceleration).
        final double decelRatio = decelerationExponent / (decelerationExponent - 1.0);
        return scrollFriction * physicalCoefficient * Math.exp(decelRatio * deceleration);
    }

    public static int computeFlingDuration(int velocity) {
        double deceleration = computeDeceleration(velocity);
        double decelMinusOne = decelerationExponent - 1.0;
        double expMinus1000 = Math.exp(deceleration / decelMinusOne);
        // Milliseconds: 1000 × exp(deceleration / 1.358); a zero velocity gives 0 through exp of
        // negative infinity.
        return (int) (1000.0 * expMinus1000);
    }

    public static double getSplineVelocity(double speed, long scrollTime) {
        if (scrollTime <= 0 || speed == 0.0) {
            // With no elapsed time or no speed, the input is returned unchanged.
            return speed;
        } else {
            // Truncation turns any speed between -1 and 1 into 0: distance and duration come out
            // 0, scrollFrac is infinite, the index falls past 100 and the result is 0.
            final int velocity = (int) speed;

            final double dist = computeFlingDistance(velocity);
            final int duration = computeFlingDuration(velocity);

            float scrollFrac = scrollTime / (float) duration;
            // Picks the table segment for the elapsed fraction: with a 1000 ms duration and 255 ms
            // elapsed, scrollFrac is 0.255 and the index is 25.
            final int positionIndex = (int) (100.0f * scrollFrac);

            float velCoef = 0.0f;
            // Once elapsed time reaches the duration the index is 100 or more and velCoef stays 0,
            // so the fling reports no speed.
            if (positionIndex < 100) {
                float xBegin = positionIndex / 100.0f;
                float xEnd = (positionIndex + 1) / 100.0f;
                float yBegin = splinePositions[positionIndex];
                float yEnd = splinePositions[positionIndex + 1];
                // Slope of position fraction over time fraction within this segment; the segment
                // is 0.01 wide, so this is 100 times the rise.
                velCoef = (yEnd - yBegin) / (xEnd - xBegin);
            }

            // Scales the slope by distance per millisecond, then by 1000, to give units per
            // second.
            double resultSpeed = duration > 0 ? velCoef * dist / duration * 1000.0 : 0.0;
            // Restores the sign dropped by Math.abs in the distance and duration math.
            return resultSpeed * Math.signum(speed);
        }
    }

    public static float computePhysicalCoefficient() {
        final float gravityG = 386.0878f; // gravity in inches per second squared
        final float factor = 0.84f;
        // A density of 2.0 gives 320 dpi and a coefficient of about 320 × 386.0878 × 0.84 ≈
        // 103780.
        final float dpi = HexinApplication.getInstance().getResources().getDisplayMetrics().density * 160.0f;
        return dpi * gravityG * factor;
    }
}
