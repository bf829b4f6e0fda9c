/*
 * Draws time series as line charts with the oracle charts AxisChart, for one, two or three metrics
 * against a shared list of timestamps. Each graph method can first cut the series to the index
 * window [startIndex, stopIndex). It then turns the Double lists into double arrays and the
 * timestamps into a Date array, and sizes and styles the chart. Finally it either renders the
 * chart into an indexed-colour image written as a GIF by EncodeGifFile, or shows it in an AWT
 * Frame. Every Frame made is appended to the static frameList, which is shared by all calls until
 * removeCurrentFrames disposes of them and empties it.
 */
package RaldaLix;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import oracle.charts.axischart.AxisChart;
import oracle.charts.codec.GIFEncoder;
import oracle.charts.types.ChartException;
import oracle.charts.types.LineDesc;
import oracle.charts.types.NumAxisDesc;

/**
 * GraphObject - Contains all of the graphing stuff.
 *
 */
public class GraphObject{

    // Frames created so far, kept so they can be disposed of later
    static ArrayList frameList = new ArrayList();

    /**
     * Encodes into a gif file 
     */ 
    public static void EncodeGifFile(BufferedImage bi, String filename) {
        // out is declared outside both try blocks so the second block can use it; if opening
        // fails, the process exits before the encoder is ever built.
        FileOutputStream out=null;
        try {
            File file = new File(filename);
            out = new FileOutputStream(file);
        } catch (IOException e) {
            System.err.println("Cannot create "+filename);
            // A file that cannot be created ends the whole JVM with status 1 instead of returning
            // to the caller, so no later graphs are produced.
            System.exit(1);
        }
        try {
            // The image is encoded straight onto the open stream, and the stream is closed once
            // encoding finishes; any IOException here also exits with status 1.
            GIFEncoder encoder = new GIFEncoder(out);
            encoder.encode(bi);
            out.close();
        } catch (IOException e) {
            System.err.println("I/O exception");
            System.exit(1);
        }
    }

    /**
     * Encodes into a gif file, high resolution.
     */ 
    public static void EncodeHqGifFile(RenderedImage bi, String filename) {

        // Same steps as EncodeGifFile, but it takes any RenderedImage, which includes
        // BufferedImage.
        FileOutputStream out = null;
        try {
           File file = new File(filename);
	   out = new FileOutputStream(file);
        } catch (IOException e) {
           System.err.println("Cannot create "+filename);
           System.exit(1);
	}

        try {
	   GIFEncoder encoder = new GIFEncoder(out);
           encoder.encode(bi);
           out.close();
        } catch (IOException e) {
           System.err.println("I/O exception");
           System.exit(1);
        }
    }

    /**
     * Graph 1 metric. 
     *
     */
    public static void graphMetric(String hostString, String gifName, ArrayList timeStamplist, 
      ArrayList metricList, String metricName, String title, boolean setLimits, boolean generateGif, int startIndex, int stopIndex, String outputDir, boolean resolution, boolean showLegend, boolean unixPlatform) {

      // double array needed by graphing
      double[] metricArray;

      // used when startIndex and stopIndex are given, to limit what is graphed.
      ArrayList timeSeriesList = new ArrayList();
      // Timestamps are copied in step with the metric values so that index i in both cut lists
      // still refers to the same sample.
      ArrayList timeSeriesTimesList = new ArrayList();

      // add any requested graph time series data		
      if (stopIndex > startIndex) {
        // The window is half-open: with startIndex 2 and stopIndex 5, samples 2, 3 and 4 are kept,
        // giving 3 points. When stopIndex is not greater than startIndex, for example both 0, the
        // full lists are graphed.
        for (int i=startIndex; i<stopIndex; i++) {
          timeSeriesList.add(metricList.get(i));
          timeSeriesTimesList.add(timeStamplist.get(i));
        }
        // Only the local parameter references are rebound, so the caller's lists keep all their
        // samples.
        metricList = timeSeriesList;
        timeStamplist = timeSeriesTimesList;
      }

      // create double array
      metricArray = new double[metricList.size()];
      // Every element must be a Double. Any other type throws ClassCastException, and a null
      // element throws NullPointerException; neither is caught by this method.
      Iterator iter = metricList.iterator();
      int i = 0;
      while (iter.hasNext()) {
          metricArray[i] = ((Double) iter.next()).doubleValue();
          i++;
      }
      // Each timestamp must be a java.util.Date, or toArray throws ArrayStoreException.
      Date[] tdate = (Date[]) timeStamplist.toArray(new Date[0]);

      // sets lower resolution graphs
      int Chart_height = 300;
      int Chart_width  = 1200;
      // resolution set to true picks the smaller 1000 by 250 chart; otherwise the chart is 1200 by
      // 300.
      if (resolution) { 
        Chart_height = 250;
        Chart_width  = 1000;
      }

      // create frame to hold graph	
      Frame f = new Frame();
      // The frame is recorded even when only a GIF is written, so it stays referenced until
      // removeCurrentFrames is called.
      frameList.add(f);
      // The frame adds 10 px of width and 40 px of height around the chart, for example 1210 by
      // 340 at the default size.
      f.setSize(Chart_width+10, Chart_height+40);

      try {
          AxisChart AxisCh = new AxisChart();
          AxisCh.setSize(Chart_width, Chart_height);
          AxisCh.setXSeries(tdate);
          AxisCh.setYSeries(metricName, metricArray);
          AxisCh.setPlotBackground(Color.lightGray);

          // sets the extent of the Y axis to 0-100
          if (setLimits) {
            // Fixes the y axis to run from 0 to 100 whatever the data values are.
            NumAxisDesc yAxisD = new NumAxisDesc();
            yAxisD.setExtentMin( 0 );
            yAxisD.setExtentMax( 100 );
            AxisCh.setChartAttributes(yAxisD);
	  }

          // graph details are for each metric
          LineDesc markerDescDiamond = new LineDesc();
          markerDescDiamond.setMarkerType(0);
          markerDescDiamond.setLineColor(Color.blue);
          markerDescDiamond.setLineWidth(2.0);
          AxisCh.setSeriesGraphic( metricName, markerDescDiamond);
          // The legend font is always set, but single-series legend display is switched on only
          // when showLegend is true.
          AxisCh.getLegendDesc().setLegendFont(new Font("Serif", Font.PLAIN, 16));
	  if (showLegend) {
            AxisCh.getLegendDesc().setLegendDisplaySingleSeries();
	  }	
          AxisCh.getTitle().setText(title);
          // hostString becomes the chart footnote, so each graph carries the host it was measured
          // on.
          AxisCh.getFootnote().setText(hostString);

          // adding the graph to the frame.
          f.add(AxisCh);
          if (generateGif) {

            // The image has exactly the chart's size and uses an indexed-colour palette, which
            // matches the palette-based GIF format.
            BufferedImage bi = new BufferedImage(Chart_width, Chart_height, BufferedImage.TYPE_BYTE_INDEXED);

            Graphics2D g2 = bi.createGraphics();
            // The chart paints itself into the image's graphics, so in GIF mode the frame is never
            // displayed.
            AxisCh.drawBuffer(g2);

            String fileName = null;

            // deal with slashes
            int k = gifName.indexOf("/");
            // Removes every '/' from gifName, one per pass, until indexOf returns -1. For example,
            // "cpu/util.gif" becomes "cpuutil.gif", so the name stays a single path segment inside
            // the output directory.
            if (k>-1) {
              boolean finished = false;
              int len = 0;
              String s1 = null;
              String s2 = null;
              while (!finished) {
                k = gifName.indexOf("/");
                if (k>-1) {
                  len = gifName.length();
                  s1 = gifName.substring(0,k);
                  s2 = gifName.substring(k+1,len);
                  gifName = s1+s2;
                } else {
                  finished = true;
                }
              }
            }

            // Unix/Linux case
            if (unixPlatform) {
              // The separator comes from the unixPlatform flag, not from the running OS. With no
              // outputDir, the relative "gif" directory is resolved against the working directory.
              if (outputDir != null) {
                fileName = outputDir+"/"+gifName;
              } else {
                fileName = "gif/"+gifName;          
              }

            // Windows case
            } else {
              if (outputDir != null) {
                fileName = outputDir+"\\"+gifName;
              } else {
                fileName = "gif\\"+gifName;          
              }
            }

            System.out.println("Generating file "+fileName);
            // EncodeGifFile exits the process on failure, so when this returns normally the file
            // has been written.
            EncodeGifFile(bi, fileName);
          }
      } catch (ChartException e) {
         // A ChartException is printed and swallowed. The frame is still in frameList, and in
         // interactive mode it is still shown below.
         System.out.println(e.getMessage());
      }
      // The frame is shown only in interactive mode; in GIF mode it stays hidden but remains
      // listed.
      if (!generateGif) {
        f.show();
      }
    }

    /**
    * graph 2 metrics. 
    *
    */
    public static void graphMetric2(String hostString, String gifName, ArrayList timeStamplist, 
      ArrayList metricList, ArrayList metricList2, String metricName1, String metricName2, String title, 
      boolean setLimits, boolean generateGif, int startIndex, int stopIndex, String outputDir, boolean resolution, boolean showLegend, boolean unixPlatform) {

      double[] metricArray = null;
      double[] metricArray2 = null;

      ArrayList timeSeriesList = new ArrayList();
      ArrayList timeSeriesList2 = new ArrayList();
      ArrayList timeSeriesTimesList = new ArrayList();

      // The same index window cuts both metric lists and the timestamps, so metricList2 must also
      // hold at least stopIndex elements.
      if (stopIndex > startIndex) {
        for (int i=startIndex; i<stopIndex; i++) {
          timeSeriesList.add(metricList.get(i));		
          timeSeriesList2.add(metricList2.get(i));		
          timeSeriesTimesList.add(timeStamplist.get(i));
        }
        metricList = timeSeriesList;
        metricList2 = timeSeriesList2;
        timeStamplist = timeSeriesTimesList;
      }

      // load metric 1
      metricArray = new double[metricList.size()];
      Iterator iter = metricList.iterator();
      int i = 0;
      while (iter.hasNext()) {
          metricArray[i] = ((Double) iter.next()).doubleValue();
          i++;
      }

      // load metric 2
      metricArray2 = new double[metricList2.size()];
      // The iterator and counter are reused, and i must be reset to 0 so the second array fills
      // from its start.
      iter = metricList2.iterator();
      i = 0;
      while (iter.hasNext()) {
          metricArray2[i] = ((Double) iter.next()).doubleValue();
          i++;
      }
      
      Date[] tdate = (Date[]) timeStamplist.toArray(new Date[0]);

      // setting chart resolution
      int Chart_height = 300;
      int Chart_width  = 1200;
      if (resolution) { 
        Chart_height = 250;
        Chart_width  = 1000;
      }

      // creating frame to hold the graphs
      Frame f = new Frame();
      frameList.add(f);
      f.setSize(Chart_width+10, Chart_height+40);

      try {
          AxisChart AxisCh = new AxisChart();
          AxisCh.setSize(Chart_width, Chart_height);
          AxisCh.setXSeries(tdate);

          // Each series is registered under its name, and setSeriesGraphic later refers to the
          // series by that same name.
          AxisCh.setYSeries(metricName1, metricArray);
          AxisCh.setYSeries(metricName2, metricArray2);
          AxisCh.setPlotBackground(Color.lightGray);

          // sets the extent of the Y axis to 0-100
          if (setLimits) {
            NumAxisDesc yAxisD = new NumAxisDesc();
            yAxisD.setExtentMin( 0 );
            yAxisD.setExtentMax( 100 );
            AxisCh.setChartAttributes(yAxisD);
	  }

          // graph details for Metric 1
          LineDesc markerDescDiamond = new LineDesc();
          markerDescDiamond.setMarkerType(0);
          markerDescDiamond.setLineColor(Color.blue);
          markerDescDiamond.setLineWidth(2.0);
          AxisCh.setSeriesGraphic( metricName1, markerDescDiamond);

          // graph details for Metric 2
          markerDescDiamond.setMarkerType(0);
          markerDescDiamond.setLineColor(Color.green);
          markerDescDiamond.setLineWidth(2.0);
          AxisCh.setSeriesGraphic( metricName2, markerDescDiamond);

          AxisCh.getLegendDesc().setLegendFont(new Font("Serif", Font.PLAIN, 16));
	  if (showLegend) {
            AxisCh.getLegendDesc().setLegendDisplaySingleSeries();
	  }	
          AxisCh.getTitle().setText(title);
          AxisCh.getFootnote().setText(hostString);

          // add chart to frame
          f.add(AxisCh);
          if (generateGif) {
            BufferedImage bi = new BufferedImage(Chart_width,
                                 Chart_height,
                                 BufferedImage.TYPE_BYTE_INDEXED);

            Graphics2D g2 = bi.createGraphics();
            AxisCh.drawBuffer(g2);

            String fileName = null;

            // deal with slashes
            int k = gifName.indexOf("/");
            if (k>-1) {
              boolean finished = false;
              int len = 0;
              String s1 = null;
              String s2 = null;
              while (!finished) {
                k = gifName.indexOf("/");
                if (k>-1) {
                  len = gifName.length();
                  s1 = gifName.substring(0,k);
                  s2 = gifName.substring(k+1,len);
                  gifName = s1+s2;
                } else {
                  finished = true;
                }
              }
            }

            // Unix/Linux case
            if (unixPlatform) {
              if (outputDir != null) {
                fileName = outputDir+"/"+gifName;
              } else {
                fileName = "gif/"+gifName;          
              }

            // Windows case
            } else {
              if (outputDir != null) {
                fileName = outputDir+"\\"+gifName;
              } else {
                fileName = "gif\\"+gifName;          
              }
            }

            // Same file naming as graphMetric: slashes are dropped from gifName, and the name is
            // joined to outputDir or to the default gif directory.
            System.out.println("Generating file "+fileName);
            EncodeGifFile(bi, fileName);
          }
      } catch (ChartException e) {
         System.out.println(e.getMessage());
      }
      if (!generateGif) {
        f.show();
      }
    }

    /**
    * graph 3 metrics. 
    *
    */
    public static void graphMetric3(String hostString, String gifName, ArrayList timeStamplist, 
      ArrayList metricList, ArrayList metricList2, ArrayList metricList3,
      String metricName1, String metricName2, String metricName3, 
      String title, boolean setLimits, boolean generateGif, int startIndex, int stopIndex, String outputDir, boolean resolution, boolean showLegend, boolean unixPlatform) {

      double[] metricArray = null;
      double[] metricArray2 = null;
      double[] metricArray3 = null;

      ArrayList timeSeriesList1 = new ArrayList();
      ArrayList timeSeriesList2 = new ArrayList();
      ArrayList timeSeriesList3 = new ArrayList();
      ArrayList timeSeriesTimesList = new ArrayList();

      // All four lists are cut by the same window, keeping the three series and the timestamps
      // aligned index by index.
      if (stopIndex > startIndex) {
        for (int i=startIndex; i<stopIndex; i++) {
          timeSeriesList1.add(metricList.get(i));
          timeSeriesList2.add(metricList2.get(i));
          timeSeriesList3.add(metricList3.get(i));
          timeSeriesTimesList.add(timeStamplist.get(i));
        }
        metricList = timeSeriesList1;
        metricList2 = timeSeriesList2;
        metricList3 = timeSeriesList3;
        timeStamplist = timeSeriesTimesList;
      }

      // load metric 1
      metricArray = new double[metricList.size()];
      Iterator iter = metricList.iterator();
      int i = 0;
      while (iter.hasNext()) {
          metricArray[i] = ((Double) iter.next()).doubleValue();
          i++;
      }

      // load metric 2
      metricArray2 = new double[metricList2.size()];
      iter = metricList2.iterator();
      i = 0;
      while (iter.hasNext()) {
          metricArray2[i] = ((Double) iter.next()).doubleValue();
          i++;
      }

      // load metric 3 
      metricArray3 = new double[metricList3.size()];
      // Third pass over a metric list; as before, each element must be a Double.
      iter = metricList3.iterator();
      i = 0;
      while (iter.hasNext()) {
          metricArray3[i] = ((Double) iter.next()).doubleValue();
          i++;
      }

      Date[] tdate = (Date[]) timeStamplist.toArray(new Date[0]);

      int Chart_height = 300;
      int Chart_width  = 1200;
      if (resolution) { 
        Chart_height = 250;
        Chart_width  = 1000;
      }

      Frame f = new Frame();
      frameList.add(f);
      f.setSize(Chart_width+10, Chart_height+40);

      try {
          AxisChart AxisCh = new AxisChart();
          AxisCh.setSize(Chart_width, Chart_height);
          AxisCh.setXSeries(tdate);

          // The three series are added in order, and their colours are set below as blue, green
          // and red.
          AxisCh.setYSeries(metricName1, metricArray);
          AxisCh.setYSeries(metricName2, metricArray2);
          AxisCh.setYSeries(metricName3, metricArray3);
          AxisCh.setPlotBackground(Color.lightGray);

          // sets the extent of the Y axis to 0-100
          if (setLimits) {
            NumAxisDesc yAxisD = new NumAxisDesc();
            yAxisD.setExtentMin( 0 );
            yAxisD.setExtentMax( 100 );
            AxisCh.setChartAttributes(yAxisD);
	  }

          LineDesc markerDescDiamond = new LineDesc();
          markerDescDiamond.setMarkerType(0);
          markerDescDiamond.setLineColor(Color.blue);
          markerDescDiamond.setLineWidth(2.0);
          AxisCh.setSeriesGraphic( metricName1, markerDescDiamond);

          markerDescDiamond.setMarkerType(0);
          markerDescDiamond.setLineColor(Color.green);
          markerDescDiamond.setLineWidth(2.0);
          AxisCh.setSeriesGraphic( metricName2, markerDescDiamond);

          // The shared LineDesc is changed a third time, to red, for the third series.
          markerDescDiamond.setMarkerType(0);
          markerDescDiamond.setLineColor(Color.red);
          markerDescDiamond.setLineWidth(2.0);
          AxisCh.setSeriesGraphic( metricName3, markerDescDiamond);

          AxisCh.getLegendDesc().setLegendFont(new Font("Serif", Font.PLAIN, 16));
	  if (showLegend) {
            AxisCh.getLegendDesc().setLegendDisplaySingleSeries();
	  }	
          AxisCh.getTitle().setText(title);
          AxisCh.getFootnote().setText(hostString);

          f.add(AxisCh);
          // The GIF branch matches the one- and two-metric versions: render into an indexed image,
          // clean the name, choose the directory by platform, then encode.
          if (generateGif) {
            BufferedImage bi = new BufferedImage(Chart_width,
                                 Chart_height,
                                 BufferedImage.TYPE_BYTE_INDEXED);

            Graphics2D g2 = bi.createGraphics();
            AxisCh.drawBuffer(g2);

            String fileName = null;

            // deal with slashes
            int k = gifName.indexOf("/");
            if (k>-1) {
              boolean finished = false;
              int len = 0;
              String s1 = null;
              String s2 = null;
              while (!finished) {
                k = gifName.indexOf("/");
                if (k>-1) {
                  len = gifName.length();
                  s1 = gifName.substring(0,k);
                  s2 = gifName.substring(k+1,len);
                  gifName = s1+s2;
                } else {
                  finished = true;
                }
              }
            }

            // Unix/Linux case
            if (unixPlatform) {
              if (outputDir != null) {
                fileName = outputDir+"/"+gifName;
              } else {
                fileName = "gif/"+gifName;          
              }

            // Windows case
            } else {
              if (outputDir != null) {
                fileName = outputDir+"\\"+gifName;
              } else {
                fileName = "gif\\"+gifName;          
              }
            }

            System.out.println("Generating file "+fileName);
            EncodeGifFile(bi, fileName);
        }
      } catch (ChartException e) {
         System.out.println(e.getMessage());
      }
      // Without generateGif the frame appears on screen and stays until it is disposed of.
      if (!generateGif) {
        f.show();
      }
    }

    /**
	* This method disposes of all frames created so far
	* and clears the frame list.
	*/
	public static void removeCurrentFrames () {
      // Each recorded frame is disposed of, which releases its window resources whether or not it
      // was ever shown.
      for (int i=0; i<frameList.size();i++) {
        Frame f = (Frame) frameList.get(i);
        f.dispose();
      }
      // Clearing after the loop leaves the shared list empty, so the next batch of graphs starts
      // with no old frames.
      frameList.clear();
    }

}
