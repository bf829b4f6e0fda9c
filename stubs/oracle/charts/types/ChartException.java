/*
 * Stand-in for the chart library's ChartException (the library is not served by any
 * registry). Thrown by AxisChart for a series name that was never set.
 */
package oracle.charts.types;

public class ChartException extends Exception {
    public ChartException(String message) {
        super(message);
    }
}
