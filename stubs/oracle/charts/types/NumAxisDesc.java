/*
 * Stand-in for the chart library's NumAxisDesc (the library is not served by any registry):
 * a fixed extent for the numeric Y axis.
 */
package oracle.charts.types;

public class NumAxisDesc {
    public double extentMin;
    public double extentMax;

    public void setExtentMin(double extentMin) {
        this.extentMin = extentMin;
    }

    public void setExtentMax(double extentMax) {
        this.extentMax = extentMax;
    }
}
