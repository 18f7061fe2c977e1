/*
 * Converts between chart data coordinates and screen pixels inside a ChartRegion's content
 * rectangle, using a per-axis origin offset and data span set through setOffsetAndScale. Each
 * conversion reads the region's current content rectangle, so layout changes apply without extra
 * calls. The y axis is flipped so data grows upward from the content bottom. Conversions overwrite
 * the passed array or rectangle in place.
 */
package app.chart.transform;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.RectF;

/*
 * ******************************** 坐标映射用于实现数据像素空间转换 ***************************************************
 * 坐标空间分为：数据空间和像素空间，数据采用double类型，当数据转化到图表上才用FLOAT类型
 */
public class CoordinateMapper {

    public ChartRegion chartRegion;
    public Matrix matrix = new Matrix();
    public Matrix translateMatrix = new Matrix();
    public double offsetX;
    public double offsetY;
    public double scaleX;
    public double scaleY;

    public CoordinateMapper(ChartRegion chartRegion) {
        this.chartRegion = chartRegion;
    }

    /**
     * 将像素值从DP转化为PX像素值
     */
    public static float dpToPx(float dp) {
        // Uses the system display density, so 16 dp on a density-2 screen gives 32 px.
        return (dp * Resources.getSystem()
                .getDisplayMetrics().density);
    }

    /**
     * 更新坐标系的位置平移
     */
    public void updateTranslate() {
        // The y term equals the content bottom, so this places the origin at the content's
        // bottom-left corner.
        translateMatrix.setTranslate(chartRegion.getLeft(),
                chartRegion.getHeight() - chartRegion.getBottomMargin());
    }

    /**
     * 设置数据的原点补偿和缩放
     */
    public void setOffsetAndScale(double offsetX, double scaleX, double offsetY, double scaleY) {
        // scaleX and scaleY are the data spans shown across the content width and height. Until
        // this is called they are zero, and the double divisions below then give non-finite units.
        this.offsetX = offsetX;
        this.scaleX = scaleX;
        this.offsetY = offsetY;
        this.scaleY = scaleY;

    }

    /**
     * 像素值转化到数据
     */
    public void pixelToData(float[] pixelsArrayXY) {
        // This is the inverse of dataToPixel: it subtracts the content origin, divides by pixels
        // per data unit and adds the offset. Arrays hold interleaved x,y pairs, and an odd length
        // throws at the last i + 1 read.
        double scaleUnitX = chartRegion.getContentWidth() / scaleX;
        double scaleUnitY = -chartRegion.getContentHeight() / scaleY;
        int i;
        for (i = 0; i < pixelsArrayXY.length; i += 2) {
            double xPixel = pixelsArrayXY[i];
            double yPixel = pixelsArrayXY[i + 1];
            double xData = (xPixel - chartRegion.getContentLeft()) / scaleUnitX + offsetX;
            double yData = (yPixel - chartRegion.getContentBottom()) / scaleUnitY + offsetY;
            pixelsArrayXY[i] = (float) xData;
            pixelsArrayXY[i + 1] = (float) yData;
        }
    }

    /**
     * 像素矩形值到数据矩形
     */
    public void pixelToDataRect(RectF chartRect) {
        double scaleUnitX = chartRegion.getContentWidth() / scaleX;
        double scaleUnitY = -chartRegion.getContentHeight() / scaleY;
        double xPixelLeft = chartRect.left;
        double xPixelRight = chartRect.right;
        double yPixelTop = chartRect.top;
        double yPixelBottom = chartRect.bottom;
        double xDataLeft = (xPixelLeft - chartRegion.getContentLeft()) / scaleUnitX + offsetX;
        double xDataRight = (xPixelRight - chartRegion.getContentLeft()) / scaleUnitX + offsetX;
        double yDataTop = (yPixelTop - chartRegion.getContentBottom()) / scaleUnitY + offsetY;
        double yDataBottom = (yPixelBottom - chartRegion.getContentBottom()) / scaleUnitY + offsetY;
        chartRect.left = (float) xDataLeft;
        chartRect.right = (float) xDataRight;
        chartRect.top = (float) yDataTop;
        chartRect.bottom = (float) yDataBottom;
    }

    /**
     * 数据到像素值
     */
    public void dataToPixel(float[] dataArrayXY) {
        // Pixels per data unit, with y negative so that larger data sits higher. For example,
        // content left 10, bottom 85, width 170 and height 80, with offsets 0, scaleX 17 and
        // scaleY 8, give units 10 and -10, so data (3,2) becomes pixels (40,65).
        double scaleUnitX = chartRegion.getContentWidth() / scaleX;
        double scaleUnitY = -chartRegion.getContentHeight() / scaleY;
        int i;
        for (i = 0; i < dataArrayXY.length; i += 2) {
            double xData = dataArrayXY[i];
            double yData = dataArrayXY[i + 1];
            double xPixel = (xData - offsetX) * scaleUnitX + chartRegion.getContentLeft();
            double yPixel = (yData - offsetY) * scaleUnitY + chartRegion.getContentBottom();
            dataArrayXY[i] = (float) xPixel;
            dataArrayXY[i + 1] = (float) yPixel;
        }
    }

    /**
     * 数据矩形到像素矩形
     */
    public void dataToPixelRect(RectF chartRect) {
        double scaleUnitX = chartRegion.getContentWidth() / scaleX;
        double scaleUnitY = -chartRegion.getContentHeight() / scaleY;
        double xDataLeft = chartRect.left;
        double xDataRight = chartRect.right;
        double yDataTop = chartRect.top;
        double yDataBottom = chartRect.bottom;
        double xPixelLeft = (xDataLeft - offsetX) * scaleUnitX + chartRegion.getContentLeft();
        double xPixelRight = (xDataRight - offsetX) * scaleUnitX + chartRegion.getContentLeft();
        // Each edge is mapped on its own, so the negative y unit turns a data rect with top below
        // bottom into one with top greater than bottom. Nothing re-sorts the edges.
        double yPixelTop = (yDataTop - offsetY) * scaleUnitY + chartRegion.getContentBottom();
        double yPixelBottom = (yDataBottom - offsetY) * scaleUnitY + chartRegion.getContentBottom();
        chartRect.left = ((float) xPixelLeft);
        chartRect.right = ((float) xPixelRight);
        chartRect.top = ((float) yPixelTop);
        chartRect.bottom = ((float) yPixelBottom);
    }
}
