/*
 * Stand-in for the chart library's LineDesc (the library is not served by any registry):
 * the colour and width of one series' line. The marker type is kept but not drawn.
 */
package oracle.charts.types;

import java.awt.Color;

public class LineDesc {
    public int markerType;
    public Color lineColor = Color.blue;
    public double lineWidth = 1.0;

    public void setMarkerType(int markerType) {
        this.markerType = markerType;
    }

    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineWidth(double lineWidth) {
        this.lineWidth = lineWidth;
    }
}
