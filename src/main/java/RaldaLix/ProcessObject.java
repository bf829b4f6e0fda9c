package RaldaLix;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * ProcessObject - The purpose of this class is to load
 * the FileObjects Map with OSWg.conf file entries.
 *
 */

public class ProcessObject {

    // store the MAP with all of the key/values
    static Map fileObjectMap = new HashMap();

  /**
   * Returns the one static map. Repeated calls add to it and overwrite by line index without
   * clearing, so a shorter later file leaves entries from an earlier one.
   */
  public static Map loadProcessObject(String fileName, boolean unixPlatform) {

    String token = null;
    String[] lineList = null;

    String profileName = null;
    String ioutputDir = null;

    String beginTime = null;
    String endTime = null;

    String pMode = null;

    ArrayList al = new ArrayList();

    boolean processProfile = false;
    boolean processCpuGifs = false;
    boolean processMemoryGifs = false;
    boolean processIoGifs = false;

    try {
      lineList = readLines(fileName);
    } catch (IOException e) {
      // A missing or unreadable file is only reported. The map is then returned unchanged, which
      // may mean empty.
      System.out.println("Error. File not found. FileName = "+fileName);
    }

    // nothing was read
    if (lineList == null) {
      return fileObjectMap;
    }

    // parse OSWg cfg file and create file objects
    for (int j=0;j<lineList.length;j++) {

      // These are reset for each line so one line's switches never carry over to the next.
      processProfile = false;
      processCpuGifs = false;
      processMemoryGifs = false;
      processIoGifs = false;
      ioutputDir = null;
      profileName = null;
      beginTime = null;
      endTime = null;

      // read records from the OSWg cfg file and assign
      // their values to the file object
      try {
        StringTokenizer st = new StringTokenizer(lineList[j]);
        al.clear();
        while (st.hasMoreTokens()) {
          token = st.nextToken();
          al.add(token);
        } 
      } catch (NoSuchElementException n) {
        System.out.println("An exception occured in parseIOstat on line ");
      }

      // process the remaining mode switches
      try { 
        // Every token is tested, including tokens already taken as arguments. Switches are
        // upper-cased first, so -p and -P match alike.
        for (int i=0;i<al.size();i++) {
          pMode = (String) al.get(i);
          pMode = pMode.toUpperCase();

          // this processes the measurement source switches
          if (pMode.equals("-6")) {
            processCpuGifs = true;
          }
          if (pMode.equals("-7")) {
            processMemoryGifs = true;
          }
          if (pMode.equals("-8")) {
            processIoGifs = true;
          }
          // this processes the various other switches
          if (pMode.equals("-P")) {
            processProfile = true;
            // try catch is needed to handle prematurely reached end of line
            try {
              // A -P or -L at the end of the line has no next token. get then throws and the value
              // is left null.
              profileName = (String) al.get(i+1);
            } catch (Exception e) {
              profileName = null;
            }
          }
          if (pMode.equals("-L")) {
            // try catch is needed to handle prematurely reached end of line
            try { 
              ioutputDir = (String) al.get(i+1);
            } catch (Exception e) {
              ioutputDir = null;
            }
          }
          // -B and -E need four following tokens. If fewer remain, the exception skips the line's
          // remaining switches, but a file object is still stored with what was set so far.
          if (pMode.equals("-B")) {
            beginTime = ((String) al.get(i+1))+" "+((String) al.get(i+2))+" "+((String) al.get(i+3))+" "+((String) al.get(i+4));
          }
          if (pMode.equals("-E")) {
            endTime = ((String) al.get(i+1))+" "+((String) al.get(i+2))+" "+((String) al.get(i+3))+" "+((String) al.get(i+4));
          }
        } 
      } catch (Exception e) {
        System.out.println(">>> Failure to process input file parameters. Please check syntax.");
        System.out.println(">>> Input Error: "+e.getMessage()); 
      }

      // create and load a file object for this line of the cfg file
      FileObjects fo = new FileObjects();
      fo.beginTime = beginTime;
      fo.endTime = endTime;
      fo.processCpuGifs = processCpuGifs;
      fo.processProfile = processProfile;
      fo.processIoGifs = processIoGifs;
      fo.processMemoryGifs = processMemoryGifs;
      fo.profileName = profileName;
      fo.ioutputDir = ioutputDir;
      // There is one entry per line, keyed from 0. A blank line still gets an entry with every
      // flag false.
      fileObjectMap.put(new Integer(j), fo);
 
    }
    return fileObjectMap;
  }

  private static String[] readLines(String fileName) throws IOException {
    ArrayList lines = new ArrayList();
    BufferedReader reader = new BufferedReader(new FileReader(fileName));
    try {
      String line;
      while ((line = reader.readLine()) != null) {
        lines.add(line);
      }
    } finally {
      // The reader is closed even if reading fails. A missing file throws from the FileReader
      // constructor before the try.
      reader.close();
    }
    return (String[]) lines.toArray(new String[0]);
  }
}
