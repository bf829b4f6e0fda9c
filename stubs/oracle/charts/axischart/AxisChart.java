/*
 * Stand-in for the chart library's AxisChart (the library is not served by any registry and
 * is a renderer): a component that draws a title, a footnote, a date X axis and one line per
 * series, in the series' colour and width, at the component's size. The drawing is handed on
 * to JFreeChart. X and Y values pair by position, up to the shorter array.
 */
package oracle.charts.axischart;

import java.awt.BasicStroke;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.charts.types.ChartException;
import oracle.charts.types.LineDesc;
import oracle.charts.types.NumAxisDesc;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.ui.RectangleEdge;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class AxisChart extends Canvas {

    /** The legend's font, and whether a chart of one series shows it. */
    public static class LegendDesc {
        private Font legendFont;
        private boolean displaySingleSeries;

        public void setLegendFont(Font legendFont) {
            this.legendFont = legendFont;
        }

        public void setLegendDisplaySingleSeries() {
            displaySingleSeries = true;
        }
    }

    /** The text of the title or of the footnote. */
    public static class TextDesc {
        private String text;

        public void setText(String text) {
            this.text = text;
        }
    }

    private Date[] xSeries = new Date[0];
    private final Map<String, double[]> ySeries = new LinkedHashMap<String, double[]>();
    private final Map<String, LineDesc> seriesGraphics = new HashMap<String, LineDesc>();
    private Color plotBackground = Color.white;
    private NumAxisDesc yAxisDesc;
    private final LegendDesc legendDesc = new LegendDesc();
    private final TextDesc title = new TextDesc();
    private final TextDesc footnote = new TextDesc();

    public void setXSeries(Date[] dates) {
        xSeries = dates;
    }

    public void setYSeries(String name, double[] values) {
        ySeries.put(name, values);
    }

    public void setPlotBackground(Color color) {
        plotBackground = color;
    }

    public void setChartAttributes(NumAxisDesc yAxisDesc) {
        this.yAxisDesc = yAxisDesc;
    }

    /** Takes the colour and width as they are now: callers reuse one LineDesc. */
    public void setSeriesGraphic(String name, LineDesc line) throws ChartException {
        if (!ySeries.containsKey(name)) {
            throw new ChartException("No series named " + name);
        }
        LineDesc copy = new LineDesc();
        copy.setLineColor(line.lineColor);
        copy.setLineWidth(line.lineWidth);
        seriesGraphics.put(name, copy);
    }

    public LegendDesc getLegendDesc() {
        return legendDesc;
    }

    public TextDesc getTitle() {
        return title;
    }

    public TextDesc getFootnote() {
        return footnote;
    }

    public void drawBuffer(Graphics2D g2) {
        XYSeriesCollection dataset = new XYSeriesCollection();
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer(true, false);
        int index = 0;
        for (Map.Entry<String, double[]> entry : ySeries.entrySet()) {
            XYSeries series = new XYSeries(entry.getKey(), false, true);
            double[] values = entry.getValue();
            for (int i = 0; i < Math.min(xSeries.length, values.length); i++) {
                series.add(xSeries[i].getTime(), values[i]);
            }
            dataset.addSeries(series);
            LineDesc line = seriesGraphics.get(entry.getKey());
            if (line != null) {
                renderer.setSeriesPaint(index, line.lineColor);
                renderer.setSeriesStroke(index, new BasicStroke((float) line.lineWidth));
            }
            index++;
        }
        NumberAxis yAxis = new NumberAxis();
        if (yAxisDesc != null) {
            yAxis.setRange(yAxisDesc.extentMin, yAxisDesc.extentMax);
        }
        XYPlot plot = new XYPlot(dataset, new DateAxis(), yAxis, renderer);
        plot.setBackgroundPaint(plotBackground);

        boolean showLegend = ySeries.size() > 1 || legendDesc.displaySingleSeries;
        JFreeChart chart = new JFreeChart(title.text, JFreeChart.DEFAULT_TITLE_FONT, plot, showLegend);
        chart.setBackgroundPaint(Color.white);
        if (showLegend && legendDesc.legendFont != null) {
            chart.getLegend().setItemFont(legendDesc.legendFont);
        }
        if (footnote.text != null) {
            TextTitle footnoteTitle = new TextTitle(footnote.text);
            footnoteTitle.setPosition(RectangleEdge.BOTTOM);
            chart.addSubtitle(footnoteTitle);
        }
        chart.draw(g2, new Rectangle(0, 0, getWidth(), getHeight()));
    }

    public void paint(Graphics g) {
        drawBuffer((Graphics2D) g);
    }
}
