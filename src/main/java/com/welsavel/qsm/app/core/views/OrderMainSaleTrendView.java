/*
 * Draws a multi-series trend chart: a grid of horizontal and vertical lines, x labels along the
 * bottom, y labels on the left, and one smooth curve per int array. Each onDraw calls init to
 * recompute origin, grid steps and paints from the current view size, then draws the grid, labels
 * and series in that order so curves paint over the grid. Values become pixel heights through
 * valueToY, using valueOffset, valueScale and stepY measured up from originY. Series i is drawn
 * with colour resource i of seriesColors, so the two lists must line up index for index.
 */
package com.welsavel.qsm.app.core.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.welsavel.qsm.wise.seller.R;

import java.util.List;

public class OrderMainSaleTrendView extends View {

    //x,y坐标数组Strings,当前最大的值和偏移值,格子的宽和高
    private String[] xLabels, yLabels;
    /**
     * Each int[] is one series of raw values, one per x position, drawn left to right.
     */
    private List<int[]> seriesList;
    /**
     * Colour resource ids resolved through ContextCompat.getColor, not ARGB values like gridColor
     * and textColor.
     */
    private List<Integer> seriesColors;
    /**
     * valueScale is the value span of one y grid step and valueOffset the value that sits on the
     * baseline; with offset 0 and scale 100, a value of 250 lands 2.5 steps above originY.
     */
    private double valueScale, valueOffset;
    //x轴和y轴坐标
    private int originX, originY;
    //x,y方向坐标间隔
    private int stepX, stepY;
    //底边标签偏移量
    private int xLabelGap = 20;
    /**
     * leftPadding becomes originX; left plus right padding are taken from the width, and top plus
     * bottom from the height, to get the plot area.
     */
    private int leftPadding = 120;
    private int rightPadding = 70;
    private int topPadding = 70;
    private int bottomPadding = 30;

    //Y方向标签相对于图表偏移量
    private int labelOffsetX = 90;
    //横向网格线右端超出的长度
    private int rightEdgeOffset = 30;
    //纵向网格线顶端超出的长度
    private int gridBottomOffset = 50;
    //视图中各元素的颜色值
    private int gridColor = Color.parseColor("#4cF6F6F6");
    /**
     * Used only by labelPaint for the axis text.
     */
    private int textColor = Color.parseColor("#ffffff");
    //各种画笔，标签画笔，网格画笔，点画笔和线画笔，直线画笔
    private Paint linePaint, labelPaint, gridPaint, curvePaint, fillPaint, tickPaint;

    /***
     * 折点图的构造函数，需要传多个需要显示的参数
     *
     * @param context
     * @param xLabel  横坐标的说明集合
     * @param yLabel  纵坐标的说明集合
     * @param list    需要画的折线集合
     * @param colorList 折线颜色资源集合
     * @param isSmooth  是否光滑
     * @param scale   纵坐标的比例
     * @param offset  绘图位置的偏移量
     */

    public OrderMainSaleTrendView(Context context, String[] xLabel, String[] yLabel,
                              List<int[]> list, List<Integer> colorList, boolean isSmooth,
                              double scale, double offset) {
        super(context);

        xLabels = xLabel;
        yLabels = yLabel;
        seriesList=list;
        seriesColors=colorList;
        valueScale=scale;
        valueOffset=offset;
    }

    /**
     * Same as the first constructor, but also replaces the default grid and text colours with the
     * given ARGB values.
     */
    public OrderMainSaleTrendView(Context context, String[] xLabel, String[] yLabel,
                                  List<int[]> list, List<Integer> colorList, boolean isSmooth,
                                  double scale, double offset, int gridClr,int textClr) {
        super(context);

        xLabels = xLabel;
        yLabels = yLabel;
        seriesList=list;
        seriesColors=colorList;
        valueScale=scale;
        valueOffset=offset;
        gridColor=gridClr;
        textColor=textClr;
    }

    /**
     * Leaves labels and series null, while init and onDraw read them, so drawing needs one of the
     * data constructors.
     */
    public OrderMainSaleTrendView(Context context) {
        super(context);
    }

    /**
     * X label i is centred on vertical grid line i, with its baseline at getHeight() - 20/6 =
     * height - 3 px (integer division).
     */
    private void drawLabels(Canvas canvas, Paint paint) {
        // draw x labels along x'x base line
        for (int i = 0; i <= xLabels.length - 1; i++) {
            paint.setTextAlign(Paint.Align.CENTER);
            int x1=originX + i * stepX;
            int y1=getHeight() - xLabelGap/6;

            canvas.drawText(xLabels[i], x1, y1, paint);
        }
        // draw y labels along y'y base line
        for (int i = 0; i <= yLabels.length - 1; i++) {
            paint.setTextAlign(Paint.Align.LEFT);
            int x=originX - labelOffsetX;

            // Y label i starts at originX - 90 and sits 10 px above horizontal line i, so the text
            // clears the line.
            canvas.drawText(yLabels[i],  x, originY - i * stepY- 10, paint);
        }
    }

    /**
     * draw background grid
     *
     * @param canvas
     * @param paint
     */
    private void drawGrid(Canvas canvas, Paint paint) {
        // One path collects every grid segment; each moveTo starts a separate contour, so segments
        // are never joined to one another.
        Path path = new Path();

        paint.setColor(gridColor);

        //绘制横向网格线
        for (int i = 0; i < yLabels.length; i++) {
            int a = originX - labelOffsetX;
            int b = originY - i * stepY;
            // Each horizontal line runs from the y-label column to 30 px past the last x tick;
            // with originX 120, stepX 100 and 5 labels it spans x 30 to 550.
            int c = originX + (xLabels.length - 1) * stepX + rightEdgeOffset;
            int d = b;

            path.moveTo(a, b);
            path.lineTo(c, d);
            canvas.drawPath(path, paint);
        }

        paint.setColor(gridColor);
        //绘制纵向网格线
        for (int i = 0; i < xLabels.length; i++) {
            int a = originX + i * stepX;
            int b = originY;
            int c = a;
            // Each vertical line rises from the baseline to gridBottomOffset px above the top
            // horizontal line.
            int d = originY - (yLabels.length - 1) * stepY - gridBottomOffset;

            path.moveTo(a, b);
            path.lineTo(c, d);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Runs on every draw because getWidth and getHeight are only meaningful after layout; all
     * sizes are raw pixels.
     */
    public void init() {
        originX = leftPadding;
        originY = getHeight() - bottomPadding;

        // x轴均分刻度
        stepX = (getWidth() - (leftPadding + rightPadding)) / (xLabels.length - 1);
        // Same rule for y: height 400 with 5 labels gives (400 - 100) / 4 = 75 px, and yLabels
        // needs at least two entries.
        stepY = (getHeight() - (topPadding + bottomPadding)) / (yLabels.length - 1);

        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setColor(Color.parseColor("#59B29C"));
        linePaint.setStrokeWidth(4);

        labelPaint = new Paint();
        labelPaint.setStyle(Paint.Style.STROKE);
        labelPaint.setDither(true);
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(textColor);
        labelPaint.setTextSize(25);

        // No colour is set here; drawGrid sets gridColor itself.
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setDither(true);
        gridPaint.setStrokeWidth(1);

        // curvePaint is the paint passed to drawSeries, which overrides its colour and sets stroke
        // width 8; the CornerPathEffect rounds corners with radius 25.
        curvePaint = new Paint();
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setDither(true);
        curvePaint.setAntiAlias(true);
        curvePaint.setStrokeWidth(3);
        CornerPathEffect effects = new CornerPathEffect(25);
        curvePaint.setPathEffect(effects);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setDither(true);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(3);

        tickPaint = new Paint();
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setAntiAlias(true);
        tickPaint.setDither(true);
        tickPaint.setTextAlign(Paint.Align.CENTER);
        tickPaint.setTextSize(15);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(ContextCompat.getColor(getContext(), R.color.transparent));

        init();

        // Grid first, then labels, then series, so the curves are painted on top.
        drawGrid(canvas, gridPaint);
        drawLabels(canvas, labelPaint);

        for(int i=0;i<seriesList.size();i++){
            // seriesColors needs at least as many entries as seriesList, or get(i) throws.
            drawSeries(canvas, curvePaint,seriesList.get(i),seriesColors.get(i));
        }
    }

    /**
     * Joins each pair of adjacent points with a cubic Bézier whose control points share the
     * midpoint x and take each endpoint's y, giving flat tangents at every data point; from
     * (120,300) to (210,200) the controls are (165,300) and (165,200).
     */
    private void drawSeries(Canvas canvas,Paint paint,  int[] serie,int colorId) {
        paint.setColor(ContextCompat.getColor(getContext(), colorId));
        paint.setStrokeWidth(8);
        // The spacing comes from this series' length, not from xLabels, so it matches the x ticks
        // only when both have the same count; a one-point series divides by zero.
        int interval = (getWidth() - (leftPadding + rightPadding)) / (serie.length - 1);
        for (int j = 0; j < serie.length - 1; j++) {
            // 用valueToY把数值换算成点的纵坐标
            Point startPoint = new Point(originX + j * interval, (int) valueToY(serie[j]));
            Point endPoint = new Point(originX + (j + 1) * interval, (int) valueToY(serie[j + 1]));
            int wt = (startPoint.x + endPoint.x) / 2;
            Point p3 = new Point();
            Point p4 = new Point();
            p3.y = startPoint.y;
            p3.x = wt;
            p4.y = endPoint.y;
            p4.x = wt;
            Path path = new Path();
            path.moveTo(startPoint.x, startPoint.y);
            path.cubicTo(p3.x, p3.y, p4.x, p4.y, endPoint.x, endPoint.y);
            canvas.drawPath(path, paint);
        }
    }

    private float valueToY(int value) {
        try{
            // With originY 370, offset 0, scale 100 and stepY 75, a value of 250 maps to 370 - 2.5
            // * 75 = 182.5, which drawSeries truncates to 182; any exception yields 0, the top
            // edge.
            return originY - ((float) ((float) value - valueOffset) / (float) valueScale) * stepY;
        }catch (Exception ex){
            return 0;
        }
    }
}
