/*
 * Parses an archive of system-monitor logs into one container of time series, then draws graphs of
 * CPU, memory and disk metrics from it, either on screen or as gif files. main reads the options
 * and has OSWParser parse the staging directory once. It then loops: each pass either reads one
 * menu option from the console or, in silent mode, takes the FileObjects entry stored in
 * fileObjectMap under the current pass number, stopping when a key is missing. Static fields carry
 * state between passes: the chosen time window sits in the container's startIndex and stopIndex,
 * and outputDir, gifDirName and firstDirPass decide where gif files are written. getTopDevices
 * takes the first three entries of an average-per-device map for the profile's combined disk
 * graphs.
 */
package RaldaLix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RaldaLix_2 {

  /**
   * Passed as the legend flag to almost every graph call; the single-device profile disk graphs
   * for service time, reads and writes pass true directly instead of this field.
   */
  static boolean showLegend    = false; // show graphic legends?
  /**
   * Passed as the resolution flag to every graph call; the profile branch sets it to true while it
   * draws and sets it back to false once its XML file is closed.
   */
  static boolean resolution    = false; // graph resolution 

  /**
   * Ends the main loop. It is set by option Q, by a silent pass whose key is missing from
   * fileObjectMap, or at startup when parsing found no vm timestamps.
   */
  static boolean finished=false;
  /**
   * Guards the inner prompt loops of options 5, L and T, which repeat until an accepted answer or
   * a q is given.
   */
  static boolean validEntry=false;
  /**
   * Chooses the path separator and the shell form of commands ("mkdir" against "cmd /c mkdir");
   * main replaces this default with OSWParser.determineRunPlatform() before parsing.
   */
  static boolean unixPlatform=true;
  static String command=null;

  /**
   * One reader shared by every prompt. readLine returns null at end of input, and the following
   * toUpperCase or equals call then throws, which the catch at the bottom of the loop turns into a
   * return from main.
   */
  static BufferedReader console = 
      new BufferedReader(new InputStreamReader(System.in));

  /**
   * jstartTime and jstopTime are set to the first and last vm timestamps whenever a begin or end
   * time is checked; they bound the window a user may choose.
   */
  static java.util.Date jstartTime;
  static java.util.Date jstopTime;
  /**
   * mystartTime and mystopTime hold the accepted window. mystartTime is also read when a silent
   * profile with a begin time derives its directory name.
   */
  static java.util.Date mystartTime;
  static java.util.Date mystopTime;
  /**
   * Passed to getDirectoryName where no chosen start time applies, so the name is derived from the
   * timestamp at the given index alone.
   */
  static java.util.Date nullDate=null;
  /**
   * Directory handed to every graph call. It is null until a gif branch, a silent entry with its
   * own directory, or option T sets it; the profile branch swaps it out only for its own calls.
   */
  static String outputDir=null;
  static String profileName=null;
  /**
   * Gif directory chosen by -L, by option L or by a FileObjects entry. When it is non-null, it
   * replaces the derived gif/<name> directory in the gif branches.
   */
  static String ioutputDir=null;
  /**
   * Input archive directory, taken from args[1]. The profile branch also derives its src_data
   * value from it.
   */
  static String stagingDir=null;
  /**
   * Set by -F. When present, fileObjectMap is loaded from this file through
   * ProcessObject.loadProcessObject, and the single command-line entry is not built.
   */
  static String fileDir=null;
  /**
   * beginTime and endTime each hold four arguments joined by single spaces, in the form
   * OSWParser.isValidDate accepts.
   */
  static String beginTime=null;
  static String endTime=null;
  static String fileName=null;
  static String dirName=null;
  /**
   * Name of the subdirectory under gif/ that the gif branches create on their first pass. It is
   * recomputed from the current start index on every interactive pass.
   */
  static String gifDirName=null;
  /**
   * Maps consecutive Integer keys from 0 to FileObjects entries. Silent mode runs one pass per
   * key, in order, and stops at the first missing number.
   */
  static Map fileObjectMap = new HashMap();

  /**
   * The four process* flags each select a branch on a silent pass. Each pass replaces them with
   * the values from its FileObjects entry, so they never carry over between entries.
   */
  static boolean processProfile=false;
  static boolean processCpuGifs=false;
  static boolean processMemoryGifs=false;
  static boolean processIoGifs=false;
  /**
   * Set by any of -6, -7, -8, -F or -P. It suppresses the banner and the menu and makes each pass
   * read its work from fileObjectMap.
   */
  static boolean processSilent=false;
  /**
   * True means the next gif branch must first create or choose its directory. It is set back to
   * false once a directory is in place, so later gif options in the same window reuse it.
   */
  static boolean firstDirPass=true;
  /**
   * Pass number, used as the key into fileObjectMap. It rises by one at the end of every pass, in
   * both modes.
   */
  static int silentIterationCounter=0;
  
/**
 * Get the three top OSW devices.
 * @param whichList
 * @param sortedDevices
 * @param deviceMap
 * @return SortObject
 */
  public static SortObject getTopDevices(int whichList, LinkedHashMap 
  		sortedDevices, Map deviceMap) {
    // Walks sortedDevices in iteration order, which for a LinkedHashMap is insertion order, and
    // fills slots 1 to 3 of the result with the device name and the list chosen by whichList. The
    // ranking therefore comes entirely from the order in which the caller built the map.
    SortObject result = new SortObject();
    Set entries = sortedDevices.entrySet();
    Iterator iterator = entries.iterator();
    String device=null;
    int counter=0;
    int mapSize=0;

    // The number of slots to fill is capped at 3; a map with 2 devices fills only name1 and name2.
    mapSize=sortedDevices.size();
    if (mapSize>3) mapSize=3;

    // The loop still walks every entry, but counter stops rising at 3, so entries after the third
    // never reach a slot.
    while (iterator.hasNext()) {
      Map.Entry mapEntry = (Map.Entry) iterator.next();
      device = (String) mapEntry.getKey();
      if (deviceMap.containsKey(device)) {
        DeviceObject deviceObj = (DeviceObject) deviceMap.get(device);
        if (counter<mapSize) {
          if (counter==0) {
            result.name1=device;
            // whichList selects the series: 1 service time, 2 reads per second, 3 writes per
            // second, 4 percent busy. Any other value sets only the names.
            if (whichList==1)
              result.d1=deviceObj.ioServiceTimeList;
            else if (whichList==2)
              result.d1=deviceObj.ioReadsPerSecList;
            else if (whichList==3)
              result.d1=deviceObj.ioWritesPerSecList;
            else if (whichList==4)
              result.d1=deviceObj.ioPercentBusyList;
          } else if (counter==1) {
            result.name2=device;
            if (whichList==1)
              result.d2=deviceObj.ioServiceTimeList;
            else if (whichList==2)
              result.d2=deviceObj.ioReadsPerSecList;
            else if (whichList==3)
              result.d2=deviceObj.ioWritesPerSecList;
            else if (whichList==4)
              result.d2=deviceObj.ioPercentBusyList;
          } else if (counter==2) {
            result.name3=device;
            if (whichList==1)
              result.d3=deviceObj.ioServiceTimeList;
            else if (whichList==2)
              result.d3=deviceObj.ioReadsPerSecList;
            else if (whichList==3)
              result.d3=deviceObj.ioWritesPerSecList;
            else if (whichList==4)
              result.d3=deviceObj.ioPercentBusyList;
          }
        }
      }
      // Counter ends at the number of entries, capped at 3. For example, 5 entries give 3, 2
      // entries give 2 and an empty map gives 0.
      if (counter<3) counter++;
    }
    // Callers pick graphMetric, graphMetric2 or graphMetric3 by this count. A count of 0 matches
    // none of those branches, so no graph is drawn.
    result.counter=counter;
    return result;
  }  // getTopDevices
  
  /**
   * Main method - Entry point into OSWg tool.
   * @param  args    User entered string array. 
   */
  public static void main(String[] args) {

    // At least two arguments are required: the -i option and the staging directory after it. Fewer
    // arguments print the usage text and exit.
    int lengthArray=args.length;

    if (lengthArray>1) {
      // Only the first argument is tested, and indexOf accepts any first argument containing "-I"
      // after upper-casing, such as "-i". args[1] is always taken as the staging directory.
      String pMode =args[0].toUpperCase();

      stagingDir=args[1];
      int optionIndex = pMode.indexOf("-I");
      if (optionIndex>=0) {
        stagingDir=args[1];
      } else {
        System.out.println();
        System.out.println("You must run the program with the -i option.");
        System.out.println("Usage java -jar OSWG.jar -i <input archive directory containing the oswatcher log files>");
        System.out.println("Program aborting...");
        System.out.println();      
        System.exit(0);
      }
      try {
        // Every argument is scanned, including the first two, and each option reads its values
        // from the positions right after it.
        for ( int i = 0; i < args.length; i++ ){
          pMode =args[i].toUpperCase();
          // Asking for any gif group also switches to silent mode, so the run makes its files
          // without a menu.
          if (pMode.equals("-6")) {processCpuGifs=true; processSilent=true;}
          if (pMode.equals("-7")) {processMemoryGifs=true; processSilent=true;}
          if (pMode.equals("-8")) {processIoGifs=true; processSilent=true;}
          if (pMode.equals("-F")) {fileDir=args[i+1]; processSilent=true;}
          if (pMode.equals("-L")) ioutputDir=args[i+1];
          if (pMode.equals("-B")) beginTime=args[i+1]+" "+args[i+2]+" "+args[i+3]+" "+args[i+4];
          if (pMode.equals("-E")) endTime=args[i+1]+" "+args[i+2]+" "+args[i+3]+" "+args[i+4];
          if (pMode.equals("-P")) {
            processProfile=true; processSilent=true; 
            // The profile name is optional. When -P is the last argument, the exception leaves
            // profileName null, and the directory name is derived from the data instead.
            try { profileName=args[i+1];} catch (Exception e) {profileName=null;}
          }
        } // for()
        // Without -F, the command-line choices become the only entry, under key 0. A silent run
        // then does one pass of work and stops on the next pass, when key 1 is missing.
        if (fileDir==null) {
          FileObjects fo = new FileObjects();
          fo.beginTime=beginTime;
          fo.endTime=endTime;
          fo.processCpuGifs=processCpuGifs;
          fo.processProfile=processProfile;
          fo.processIoGifs=processIoGifs;
          fo.processMemoryGifs=processMemoryGifs;
          fo.profileName=profileName;
          fo.ioutputDir=ioutputDir;          
          fileObjectMap.put(new Integer(0), fo);        
        }
      } catch (Exception e) {
          System.out.println(">>> Failure to process input parameters. Please check syntax.");
          System.out.println(">>> Input Error: "+e.getMessage());          
          System.exit(0);
      }
     } else {
       System.out.println();
       System.out.println("You must run the program with the -i option.");
       System.out.println("Usage java -jar OSWG.jar -i <input archive directory containing the oswatcher log files>");
       System.out.println("Program aborting...");
       System.out.println();
       System.exit(0);
     }

      
      // The platform is settled before parsing because parseOSW and every later path and command
      // depend on it.
      unixPlatform=OSWParser.determineRunPlatform();
      if (!processSilent) {
        System.out.println();
        System.out.println("Starting OSWg V2.1.2");  
        System.out.println("OSWatcher Graph Written by Acme Support Team");
        System.out.println("Copyright (c)  2008 by Acme Inc.");
        System.out.println();
        System.out.println("Parsing Data. Please Wait...");
        System.out.println();        
      }
      // The archive is parsed once. The container is shared by every pass and is only replaced by
      // the window recalculation in option T or in a silent pass with begin and end times.
      ContainerObject container = OSWParser.parseOSW(stagingDir, unixPlatform);
      // A -F file replaces the map built from the command line, so its entries drive the silent
      // passes.
      if (fileDir!=null) {
        fileObjectMap = ProcessObject.loadProcessObject(fileDir,unixPlatform);
      }
      
      // With no vm timestamps the loop never runs. Every window check reads get(0) and the last
      // element of this list, which would fail on an empty list.
      if (container.vmTimeStampList.isEmpty()) {
          System.out.println();
          System.out.println("No data found in input archive directory "+stagingDir);
          System.out.println("Please rerun OSWg with proper input directory containing OSW archive data.");
          System.out.println("Program aborting...");
          System.out.println();
          finished=true;
      } else {
          if (!processSilent) {
            System.out.println();
            System.out.println("Parsing Completed.");
            System.out.println();
          }
      }
      
      // The pass counter starts at 0 to line up with the first key in fileObjectMap.
      silentIterationCounter=0;
      // One iteration is one menu choice or one silent entry. The option tests below run in a
      // fixed order, and several may fire in the same pass when silent flags are set.
      while( !finished ) {
      try {
        if (!processSilent) {
          System.out.println();
          System.out.println();
          System.out.println();
          System.out.println();
          System.out.println("Enter 1 to Display CPU Process Queue Graphs");
          System.out.println("Enter 2 to Display CPU Utilization Graphs");
          System.out.println("Enter 3 to Display CPU Other Graphs");
          System.out.println("Enter 4 to Display Memory Graphs");
          // The disk options are listed only when devices were parsed and ioStatus is set. Options
          // 5 and 8 themselves test only that deviceMap is non-empty.
          if (!container.deviceMap.isEmpty() && container.ioStatus)
            System.out.println("Enter 5 to Display Disk IO Graphs");
          System.out.println();
          System.out.println("Enter 6 to Generate All CPU Gif Files");
          System.out.println("Enter 7 to Generate All Memory Gif Files");
          if (!container.deviceMap.isEmpty() && container.ioStatus)
            System.out.println("Enter 8 to Generate All Disk Gif Files");
          System.out.println();
          System.out.println("Enter L to Specify Alternate Location of Gif Directory");
          System.out.println("Enter T to Specify Different Time Scale");
          System.out.println("Enter D to Return to Default Time Scale");
          System.out.println("Enter R to Remove Currently Displayed Graphs");
          System.out.println("Enter P to Generate A Profile");
          System.out.println("Enter Q to Quit Program");
          System.out.println();
          System.out.print("Please Select an Option:");
          command = console.readLine();
          command = command.toUpperCase();
          // Derived from the current start index, so a window chosen with option T changes the
          // name of the next gif directory.
          gifDirName=OSWParser.getDirectoryName(unixPlatform, container.vmTimeStampList,container.startIndex,nullDate,true);
        }
        
        if (processSilent) {
          // Since graphs are being generated in a batch job, program doesn't need
          // to prompt for command line values. All the parameters were passed into
          // the program at Startup.
          
          processProfile=false;
          // Clears the previous entry's choices before the next entry is read, so a missing entry
          // leaves every flag off.
          processCpuGifs=false;
          processMemoryGifs=false;
          processIoGifs=false;
          ioutputDir=null;
          profileName=null;
          beginTime=null;
          endTime=null;

          // The key is the pass number, so entries run in key order 0, 1, 2 and a gap in the
          // numbering ends the run.
          if (fileObjectMap.containsKey(new Integer(silentIterationCounter))) {
            FileObjects fo = (FileObjects) fileObjectMap.get(new Integer(silentIterationCounter));
            // Each entry starts from the default range, 0 and 0, and applies only its own begin
            // and end times.
            container.startIndex=0;
            container.stopIndex=0;
            beginTime=fo.beginTime;
            endTime=fo.endTime;
            processCpuGifs=fo.processCpuGifs;
            processIoGifs=fo.processIoGifs;
            processMemoryGifs=fo.processMemoryGifs;
            processProfile=fo.processProfile;
            profileName=fo.profileName;
            ioutputDir=fo.ioutputDir;
            
            // An entry with its own directory has that directory created now. firstDirPass is set
            // to false, so the gif branches write there instead of creating a gif/ subdirectory.
            if (ioutputDir!=null) {
              firstDirPass=false;
              outputDir = ioutputDir;
              OSWParser.createDirectory(unixPlatform,ioutputDir);
            } else {
              // Otherwise the gif directory name comes from index 0, the start of the data, and
              // the first gif branch of this pass creates it.
              gifDirName=OSWParser.getDirectoryName(unixPlatform, container.vmTimeStampList,0,nullDate,true);
              firstDirPass=true;              
            }
          } else {
            // The rest of this pass still runs, but all flags are cleared and command is "S", so
            // nothing is drawn before the loop ends.
            finished=true;      // All finished                
          }
        }
        

        // Begin and end times given as options only apply in silent mode; interactive users choose
        // a window with option T.
        if ( processSilent && beginTime!=null && endTime!=null) {
          jstartTime = (java.util.Date)container.vmTimeStampList.get(0);
          jstopTime = (java.util.Date)container.vmTimeStampList.get(container.vmTimeStampList.size()-1);
          TimeObject timeObj = OSWParser.isValidDate(beginTime);
          if (timeObj.validDate) {
            // The begin time must lie within the data, ends included. For data running from t0 to
            // t9, a begin of t0 is accepted and a begin before t0 prints "Invalid Begin Time!".
            if ((timeObj.date.after(jstartTime) || timeObj.date.equals(jstartTime)) && 
                        (timeObj.date.before(jstopTime) || timeObj.date.equals(jstopTime))) {
              mystartTime=timeObj.date;
              timeObj = OSWParser.isValidDate(endTime);
              if (timeObj.validDate) {
                // The end time must be strictly after the begin time and no later than the last
                // timestamp, so an end equal to the begin is rejected.
                if ((timeObj.date.after(mystartTime)) &&
                            (timeObj.date.before(jstopTime) || timeObj.date.equals(jstopTime))) {  
                  mystopTime=timeObj.date;
                  System.out.println("Dates accepted. Recalibrating charts...");
                  // The returned container replaces the current one for the rest of the run, and
                  // its startIndex and stopIndex bound every graph drawn afterwards.
                  container = OSWParser.determineTimeSeriesDataPoints(mystartTime, mystopTime, container);
                  if (ioutputDir!=null) {
                    firstDirPass=false;
                    outputDir   = ioutputDir;                    
                  } else {
                    // With no entry directory, the gif directory name is derived from the chosen
                    // start time instead of from index 0.
                    gifDirName=OSWParser.getDirectoryName(unixPlatform, container.vmTimeStampList,container.startIndex,mystartTime,true);
                    firstDirPass=true;
                  }
                } else
                  System.out.println("Invalid End Time!");              
              } else
                System.out.println("Invalid End Time!");            
            } else
              System.out.println("Invalid Begin Time!");                          
          } else 
            System.out.println("Invalid Begin Time!");          
        }

        // A null command occurs only in silent mode. "S" matches none of the options below, so
        // only the flag-driven branches run on that pass.
        if (command==null)   command="S";
        
        // Option 1 always draws the run queue. The block and wait queues are drawn only when they
        // hold data. Both flags are false here, as in every on-screen display option.
        if (command.equals("1")) {
          GraphObject.graphMetric(
              container.hostString, "OSWg_OS_Run_Queue.gif", 
              container.vmTimeStampList, container.procsRlist, "RunQueue", 
              "OSWatcher CPU: Process Run Queue", false, false,
              container.startIndex, container.stopIndex,
              outputDir,resolution,showLegend,unixPlatform);
          if (container.procsBlist.size() > 0 ) {
            GraphObject.graphMetric(
                container.hostString,  "OSWg_OS_Block_Queue.gif", 
                container.vmTimeStampList, container.procsBlist, "BlockQueue", 
                "OSWatcher CPU: Process Block Queue",  false,false,
                container.startIndex, container.stopIndex,
                outputDir,resolution,showLegend,unixPlatform);
          }                     
          if (container.procsWlist.size() > 0 ) {
            GraphObject.graphMetric(
                container.hostString, "OSWg_OS_Wait_Queue.gif", 
                container.vmTimeStampList, container.procsWlist, 
                "WaitQueue", "OSWatcher CPU: Process Waiting Queue", false, false,
                container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
          }                     
        } // CPU process Queue
        
        // Option 2 draws idle, system and user CPU without checking for empty lists, and passes
        // true for the flag the I/O calls label spread.
        if (command.equals("2")) {
          GraphObject.graphMetric(
              container.hostString, "OSWg_OS_Cpu_Idle.gif", 
              container.vmTimeStampList, container.cpuIdlist, "CpuIdle", 
              "OSWatcher CPU Utilization: Idle", true,  false,
              container.startIndex,container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
          GraphObject.graphMetric(
              container.hostString,  "OSWg_OS_Cpu_System.gif", 
              container.vmTimeStampList, container.cpuSylist, "CpuSystem", 
              "OSWatcher CPU Utilization: System", true, false,
              container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
          GraphObject.graphMetric(
              container.hostString, "OSWg_OS_Cpu_User.gif", 
              container.vmTimeStampList, container.cpuUslist, "CpuUser", 
              "OSWatcher CPU Utilization: User", true, false,
              container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
        } // CPU Utilization
        
        // Option 3 draws interrupts and context switches per second, both without size checks.
        if (command.equals("3")) {
          GraphObject.graphMetric(
            container.hostString, "OSWg_OS_Cpu_Interrupts.gif", 
            container.vmTimeStampList, container.faultsInlist, "Interrupts", 
            "OSWatcher CPU: Interrupts Per Second", false, false,
            container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
          GraphObject.graphMetric(
              container.hostString, "OSWg_OS_Context_Switches.gif", 
              container.vmTimeStampList, container.faultsCslist, "CS", 
              "OSWatcher CPU: Context Switches Per Second", false, false,
              container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
        } // CPU interrupts and Context Switches
      
        // On SunOS the swap series is titled as available swap; on every other system the same
        // series and file name are titled as swap used.
        if (command.equals("4")) {
          if (container.hostOs.equals("SunOS")) {
            if (container.memSwaplist.size() > 0) {
              GraphObject.graphMetric(
                  container.hostString, "OSWg_OS_Memory_Swap.gif", 
                  container.vmTimeStampList, container.memSwaplist, "MemorySwap",
                  "OSW Memory: Available Swap (K Bytes)", false, false,
                  container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
            }
          } else {
            if (container.memSwaplist.size() > 0) {
              GraphObject.graphMetric(
                      container.hostString, "OSWg_OS_Memory_Swap.gif", 
                      container.vmTimeStampList, container.memSwaplist, "MemorySwap", 
                      "OSW Memory: Swap Used (K Bytes)", false, false,
                      container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
            }
          }
          if (container.memFreelist.size() > 0) {
            GraphObject.graphMetric(
              container.hostString, "OSWg_OS_Memory_Free.gif", 
              container.vmTimeStampList, container.memFreelist, "MemoryFree",
              "OSWatcher Memory: Free (K Bytes)", false, false,
              container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
          }
          if (container.memSrlist.size() > 0) {
            GraphObject.graphMetric(
              container.hostString, "OSWg_OS_Memory_Scan_Rate.gif", 
              container.vmTimeStampList, container.memSrlist, "ScanRate",
              "OSWatcher Memory: Scan Rate (Pages Per Second)", false, false,
              container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
          }
        } // Memory
        
        // Option 5 lists each device's average service time, then prompts for one device name and
        // draws its four series on screen.
        if (command.equals("5")) {
          if (!container.deviceMap.isEmpty()) {
            System.out.println();
            System.out.println("The Following Devices and Average Service Times Are Ready to Display:   ");
            System.out.println();
            System.out.println("Device Name                  Average Service Times in Milliseconds   ");
            System.out.println();
            // Devices are listed in the iteration order of deviceAvgServiceTime.
            Set entries = container.deviceAvgServiceTime.entrySet();
            Iterator iterator = entries.iterator();
            String deviceName=null;

            while (iterator.hasNext()) {
              Map.Entry mapEntry = (Map.Entry) iterator.next();
              Double serviceTime = (Double) mapEntry.getValue();
              deviceName = (String) mapEntry.getKey();
              int nameLength=deviceName.length();
              // buf holds 30 spaces, and substring(1, 30-n) adds 29-n of them, which pads short
              // names to 29 characters. For "sda" (n=3) that adds 26 spaces; a name of 29 or more
              // characters gets two spaces instead.
              String buf="                              ";
              if (nameLength<29) {
                deviceName=deviceName+buf.substring(1, 30-nameLength);
              } else {
                deviceName=deviceName+"  ";
              }
              System.out.println(deviceName+serviceTime);
            }
            validEntry=false;
            // The prompt repeats until a device name matches or q/Q is entered. A name that does
            // not match prints a warning and asks again.
            while(!validEntry) {
              System.out.println();
              System.out.print("Specify A Case Sensitive Device Name to View (Q to exit):   ");
              String entry = console.readLine();
              if (entry.equals("q") || entry.equals("Q")) {
                validEntry=true;
              } else {
                deviceName=entry;
                // The lookup is an exact, case-sensitive key match against deviceMap, as the
                // prompt warns.
                if (container.deviceMap.containsKey(deviceName)) {
                  validEntry=true;
                  DeviceObject deviceObj = (DeviceObject) container.deviceMap.get(deviceName);
                  String reportString=null;

                  reportString =  "OSWatcher IOstat: "+deviceName+" Reads Per Second";
                  // The device-specific series are drawn against ioTimeStampList, not the vm
                  // timestamps, using the same window indices.
                  GraphObject.graphMetric(
                    container.hostString, "OSWg_OS_Cpu_Interrupts.gif",
                    container.ioTimeStampList, deviceObj.ioReadsPerSecList, deviceName+"_ReadsPerSecs",
                    reportString, false, false,   // spread, silent
                    container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);

                  reportString =  "OSWatcher IOstat: "+deviceName+" Writes Per Second";
                  GraphObject.graphMetric(
                    container.hostString, "OSWg_OS_Cpu_Interrupts.gif",
                    container.ioTimeStampList, deviceObj.ioWritesPerSecList, deviceName+"_WritesPerSecs",
                    reportString, false, false,   // spread, silent
                    container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);

                  reportString =  "OSWatcher IOstat: "+deviceName+" Service Time In Milliseconds";
                  GraphObject.graphMetric(
                    container.hostString, "OSWg_OS_Cpu_Interrupts.gif",
                    container.ioTimeStampList, deviceObj.ioServiceTimeList, deviceName+"_ST",
                    reportString, false, false,   // spread, silent
                    container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);

                  reportString =  "OSWatcher IOstat: "+deviceName+" Percent Busy";
                  GraphObject.graphMetric(
                    container.hostString, "OSWg_OS_IO_PB.gif",
                    container.ioTimeStampList, deviceObj.ioPercentBusyList, deviceName+"_Busy",
                    reportString, true, false,
                    container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
                } else {
                  System.out.println();                  
                  System.out.println("You Did Not Specify a Valid Device Name.");
                  System.out.println();                  
                }
              }
            }
          }

        } // Display Specific devices
 
        // Runs when the user chose option 6 or when the current silent entry asks for CPU gifs.
        if (command.equals("6") || processCpuGifs) {
          // Only the first gif branch in a window sets up the directory. Later gif branches reuse
          // outputDir until a new window or entry sets firstDirPass back to true.
          if (firstDirPass) {
            if (ioutputDir==null) {
              // The derived directory is relative to the working directory, for example
              // gif/<gifDirName> on Unix and gif\<gifDirName> on Windows.
              OSWParser.createGifDirectory(unixPlatform,gifDirName);
              if (unixPlatform) {
                outputDir="gif/"+gifDirName;              
              } else {
                outputDir="gif\\"+gifDirName;                
              }
            } else {
              OSWParser.createDirectory(unixPlatform,ioutputDir);              
            }
            firstDirPass=false;
          }
          // In interactive mode a directory chosen with option L overrides outputDir on every
          // pass, even after a derived directory was created.
          if (!processSilent) {
            if (ioutputDir!=null) {
              outputDir=ioutputDir;              
            }            
          }
          // Each series is drawn only when it holds data, and the second flag is true, the value
          // the I/O calls label silent, unlike the on-screen options.
          if (container.procsRlist.size() > 0) {
            GraphObject.graphMetric(
                container.hostString, "OSWg_OS_Run_Queue.gif",
                container.vmTimeStampList, container.procsRlist, "RunQueue", 
                "OSWatcher CPU: Process Run Queue", false, true,
                container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
          }
          if (container.procsBlist.size() > 0 ) {
            GraphObject.graphMetric(
                container.hostString,  "OSWg_OS_Block_Queue.gif",
                container.vmTimeStampList, container.procsBlist, "BlockQueue",
                "OSWatcher CPU: Process Block Queue", false, true,
                container.startIndex, container.stopIndex, outputDir,resolution,showLegend,unixPlatform);
          }
          if (container.procsWlist.size() > 0 ) {
            GraphObject.graphMetric(
                container.hostString, "OSWg_OS_Wait_Queue.gif",
                container.vmTimeStampList, container.procsWlist, "WaitQueue",
                "OSWatcher CPU: Process Waiting Queue",  false, true,
                container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
          }
          if (container.cpuIdlist.size() > 0) {
            GraphObject.graphMetric(
              container.hostString, "OSWg_OS_Cpu_Idle.gif",
              container.vmTimeStampList, container.cpuIdlist, "CpuIdle",
              "OSWatcher CPU Utilization: Idle", true, true,
              container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);   
          }
          if (container.cpuSylist.size() > 0) {
            GraphObject.graphMetric(
              container.hostString,  "OSWg_OS_Cpu_System.gif",
              container.vmTimeStampList, container.cpuSylist, "CpuSystem",
              "OSWatcher CPU Utilization: System", true, true,
              container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);   
          }
          if (container.cpuUslist.size() > 0) {
            GraphObject.graphMetric(
              container.hostString, "OSWg_OS_Cpu_User.gif",
              container.vmTimeStampList, container.cpuUslist, "CpuUser",
              "OSWatcher CPU Utilization: User", true, true,
              container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
              
          }
          if (container.faultsInlist.size() > 0) {
            GraphObject.graphMetric(
              container.hostString, "OSWg_OS_Cpu_Interrupts.gif",
              container.vmTimeStampList, container.faultsInlist, "Interrupts",
              "OSWatcher CPU: Interrupts Per Second", false, true,              
              container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
          }
          if (container.faultsCslist.size() > 0) {
            GraphObject.graphMetric(
              container.hostString, "OSWg_OS_Context_Switches.gif",
              container.vmTimeStampList, container.faultsCslist, "CS",
              "OSWatcher CPU: Context Switches Per Second", false, true,              
              container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);              
          }
        }
        
        // Runs for option 7 or a silent memory request. Directory setup and the SunOS choice of
        // swap title work as in options 6 and 4.
        if (command.equals("7") || processMemoryGifs) {
          if (firstDirPass) {
            if (ioutputDir==null) {
              OSWParser.createGifDirectory(unixPlatform,gifDirName);
              if (unixPlatform) {
                outputDir="gif/"+gifDirName;              
              } else {
                outputDir="gif\\"+gifDirName;                
              }
            } else {
              OSWParser.createDirectory(unixPlatform,ioutputDir);
              outputDir=ioutputDir;
            }
            firstDirPass=false;
          }
          if (!processSilent) {
            if (ioutputDir!=null) {
              outputDir=ioutputDir;              
             }      
          }
          if (container.hostOs.equals("SunOS")) {
            if (container.memSwaplist.size() > 0) {
              GraphObject.graphMetric(
                  container.hostString, "OSWg_OS_Memory_Swap.gif",
                  container.vmTimeStampList, container.memSwaplist, "MemorySwap",
                  "OSW Memory: Available Swap (K Bytes)", false, true,
                  container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);              
            }
          } else {
            if (container.memSwaplist.size() > 0) {
              GraphObject.graphMetric(
                      container.hostString, "OSWg_OS_Memory_Swap.gif",
                      container.vmTimeStampList, container.memSwaplist, "MemorySwap",
                      "OSW Memory: Swap Used (K Bytes)", false, true,
                      container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);              
            }            
          }
          if (container.memFreelist.size() > 0) {
            GraphObject.graphMetric(
              container.hostString, "OSWg_OS_Memory_Free.gif",
              container.vmTimeStampList, container.memFreelist, "MemoryFree",
              "OSWatcher Memory: Free (K Bytes)", false, true,
              container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);              
          }
          if (container.memSrlist.size() > 0) {
            GraphObject.graphMetric(
              container.hostString, "OSWg_OS_Memory_Scan_Rate.gif",
              container.vmTimeStampList, container.memSrlist, "ScanRate",
              "OSWatcher Memory: Scan Rate (Pages Per Second)", false, true,
              container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);             
          }
        } // Memory
        
        // Runs for option 8 or a silent disk request, but only when devices were parsed. Without
        // devices this pass does not create a directory or change firstDirPass.
        if (command.equals("8") || processIoGifs) {
          if (!container.deviceMap.isEmpty()) {
            if (firstDirPass) {
              if (ioutputDir==null) {
                OSWParser.createGifDirectory(unixPlatform,gifDirName);
                if (unixPlatform) {
                  outputDir="gif/"+gifDirName;              
                } else {
                  outputDir="gif\\"+gifDirName;                
                }
              } else {
                OSWParser.createDirectory(unixPlatform,ioutputDir);
                outputDir=ioutputDir;
              }
              firstDirPass=false;
            }
            if (!processSilent) {
              if (ioutputDir!=null) {
                outputDir=ioutputDir;              
               }      
            }

            Set entries = container.deviceMap.entrySet();
            Iterator iterator = entries.iterator();
            String deviceName=null;
            String reportString=null;

            // Each device gets four files named after it; for example a device "sda" gives
            // OSWg_sda_OS_IO_RPS.gif, _WPS, _ST and _PB.
            while (iterator.hasNext()) {
              Map.Entry mapEntry = (Map.Entry) iterator.next();
              DeviceObject deviceObj = (DeviceObject) mapEntry.getValue();
              deviceName = (String) mapEntry.getKey();
        
              reportString =  "OSWatcher IOstat: "+deviceName+" Reads Per Second";
              GraphObject.graphMetric(
                container.hostString, "OSWg_"+deviceName+"_OS_IO_RPS.gif",
                container.ioTimeStampList, deviceObj.ioReadsPerSecList, deviceName+"ReadsPerSecs",
                reportString, false, true,   // spread, silent
                container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);          

              reportString =  "OSWatcher IOstat: "+deviceName+" Writes Per Second"; 
              GraphObject.graphMetric(
                container.hostString, "OSWg_"+deviceName+"_OS_IO_WPS.gif",
                container.ioTimeStampList, deviceObj.ioWritesPerSecList, deviceName+"_WritesPerSecs",
                reportString, false, true,   // spread, silent
                container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);              

              reportString = "OSWatcher IOstat: "+deviceName+" Service Time in Milliseconds";
              GraphObject.graphMetric(
                container.hostString, "OSWg_"+deviceName+"_OS_IO_ST.gif",
                container.ioTimeStampList, deviceObj.ioServiceTimeList, deviceName+"_ST",
                reportString, false, true, 
                container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);              

              reportString =  "OSWatcher IOstat: "+deviceName+" Percent Busy"; 
              GraphObject.graphMetric(
                container.hostString, "OSWg_"+deviceName+"_OS_IO_PB.gif",
                container.ioTimeStampList, deviceObj.ioPercentBusyList, deviceName+"_Busy",
                reportString, true, true, 
                container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
            }
          }
        } // I/O Graphs
        
        // 9 performs the same removal as R but is not listed in the menu.
        if (command.equals("9")) {
          GraphObject.removeCurrentFrames();
        } // Remove
        
        // Option L accepts any path without checking it. The path is stored in ioutputDir and
        // takes effect at the next gif or profile pass.
        if (command.equals("L")) {
          validEntry=false;
          while(!validEntry) {
            System.out.println();
            System.out.print("Specify A Fully Qualified Path of an Existing Directory to Place Gif Files (Q to exit):   ");
            String entry = console.readLine();
            if (entry.equals("q") || entry.equals("Q")) {
              validEntry=true;
            } else {
              ioutputDir=entry;
              validEntry=true;
              System.out.println();
              System.out.println("Gif Files Will Be Placed In :   "+ioutputDir);
              System.out.println();
            }
          }
        }
        
        // Closes the graph windows shown by options 1 to 5; the data and the window are unchanged.
        if (command.equals("R")) {
          GraphObject.removeCurrentFrames();
        } // remove  
        
        // Option T prompts for a start and end time and repeats until a window with data is
        // accepted or q is entered at either prompt.
        if (command.equals("T")) {
          validEntry=false;
          while (!validEntry) {
            // The bounds are always the full data range in the current container, re-read before
            // each attempt.
            jstartTime = (java.util.Date)container.vmTimeStampList.get(0);
            jstopTime = (java.util.Date)container.vmTimeStampList.get(container.vmTimeStampList.size()-1);
            System.out.println();
            System.out.println("Specify Chart Start Time. Valid entry between "+
              OSWParser.getTimeString(jstartTime)+" and "+OSWParser.getTimeString(jstopTime));
            System.out.print("Example Format To Enter Time: "+OSWParser.getTimeString(jstartTime)+"  :");
            String time = console.readLine();
            // Entering q at either prompt leaves the loop; a start time already accepted is kept
            // in mystartTime, but the chart window is not recalculated.
            if (time.equals("q") || time.equals("Q")) {
              validEntry=true;
            } else {
              TimeObject timeObj = OSWParser.isValidDate(time);
              if (timeObj.validDate) {
                // The start time must satisfy first <= start <= last. A start outside that range
                // prints a message and the loop asks again.
                if ((timeObj.date.after(jstartTime) || timeObj.date.equals(jstartTime)) && 
                            (timeObj.date.before(jstopTime) || timeObj.date.equals(jstopTime))) {
                  mystartTime=timeObj.date;
                  System.out.println();
                  System.out.println("Specify Chart End Time. Valid entry between "+
                  OSWParser.getTimeString(jstartTime)+" and "+OSWParser.getTimeString(jstopTime));
                  System.out.print("Example Format To Enter Time: "+OSWParser.getTimeString(jstopTime)+"  :");
                  time = console.readLine();
                  if (time.equals("q") || time.equals("Q")) {
                    validEntry=true;
                  } else {
                    timeObj = OSWParser.isValidDate(time);
                    if (timeObj.validDate) {
                      // The end time must be strictly after the start and no later than the last
                      // timestamp.
                      if ((timeObj.date.after(mystartTime)) &&
                                  (timeObj.date.before(jstopTime) || timeObj.date.equals(jstopTime))) {
                        mystopTime=timeObj.date;
                        System.out.println();
                        System.out.println("Dates accepted. Recalibrating charts...");
                        container = OSWParser.determineTimeSeriesDataPoints(mystartTime, mystopTime, container);
                        // With an L directory, graphs keep going there. Otherwise outputDir gets a
                        // name derived from the new start time, and firstDirPass makes the next
                        // gif branch create a fresh directory.
                        if (ioutputDir!=null) {
                          firstDirPass=false;
                          outputDir   = ioutputDir;                    
                        } else {
                          outputDir = OSWParser.getDirectoryName(unixPlatform, container.vmTimeStampList,container.startIndex,mystartTime,true);
                          firstDirPass=true;
                        }
                        // Equal start and stop indices mean the window holds no data points, so
                        // the dates are rejected and both prompts repeat.
                        if (container.startIndex==container.stopIndex) {
                          System.out.println();
                          System.out.println("Dates REJECTED! The times entered did not have valid data...");
                          System.out.println("Check archive to see if data during this time was collected. ");
                          validEntry=false;
                        } else {
                          System.out.println();                          
                          validEntry=true;
                        }
                      } else {
                        System.out.println();
                        System.out.println("The Date You Entered Was Not Between the Valid Start and End Times.");
                      }                    
                    } else {
                      System.out.println();
                      System.out.println("Invalid date. Please re-enter...");                    
                    }
                  }
                } else {
                  System.out.println();
                  System.out.println("The Date You Entered Was Not Between the Valid Start and End Times.");
                }
              } else {
                System.out.println();
                System.out.println("Invalid date. Please re-enter...");                    
              }
            }
          }
        }
        
        // Builds a profile: a directory under profile/ with an HTML page, image files, an
        // OSWdata.xml summary and saved graphs of every series.
        if (command.equals("P") || processProfile) {
          resolution=true;
          String dname=null;
          String dirName=null;
          String profileDirName=null;
          
          // Interactive users may name the profile directory. An empty answer takes the name
          // derived from the current start index.
          if (!processSilent) {
            System.out.print("Enter a unique profile directory name or enter <CR> to accept default name:");
            String cmd = console.readLine();
            if (cmd.equals("")) {
              dname=OSWParser.getDirectoryName(unixPlatform, container.vmTimeStampList,container.startIndex,nullDate,true);
            } else {
              dname=cmd;
            }
          } else {
            // In silent mode a -P name or entry name wins. Otherwise the name comes from the
            // chosen start time when a begin time was given, and from the start index when it was
            // not.
            if (profileName!=null) {
              dname=profileName;
            } else {
              if (beginTime==null) {
                dname=OSWParser.getDirectoryName(unixPlatform, container.vmTimeStampList,container.startIndex,nullDate,true);
              } else {
                dname=OSWParser.getDirectoryName(unixPlatform, container.vmTimeStampList,container.startIndex,mystartTime,true);
              }
            }
          }
          // The directory is relative to the working directory. The command text is stored in
          // command, so after this branch command no longer holds a menu letter.
          if (unixPlatform) {
            profileDirName="profile/"+dname;  
            command="mkdir "+profileDirName;
          } else {
            profileDirName="profile\\"+dname; 
            command="cmd /c mkdir "+profileDirName;
          }
          String[] lineList=null;
          try {
            // Each shell step has its own try, so a failed step prints its message and the
            // remaining steps still run.
            lineList = OSWParser.runCommand(command, 0);
          } catch (IOException e) {
            System.out.println("Exception encountered when trying to create new subdirectory under profile.");
          }
          
          // The page template is copied from src/ under the working directory, so the program
          // expects to be started from the directory that holds src/.
          if (unixPlatform) {
            command="cp src/OSW_profile.htm "+profileDirName;    
          } else {
            command="cmd /c copy src\\OSW_profile.htm "+profileDirName;
          }
          try {
            lineList = OSWParser.runCommand(command, 0);
          } catch (IOException e) {
            System.out.println("Exception encountered when trying to copy OSW_profile.htm under profile.");
          }          
          if (unixPlatform) {
            dirName="profile/"+dname+"/OSW_profile_files";  
            command="mkdir "+dirName;
          } else {
            dirName="profile\\"+dname+"\\OSW_profile_files";  
            command="cmd /c mkdir "+dirName;
          }
          try {
            lineList = OSWParser.runCommand(command, 0);
          } catch (IOException e) {
            System.out.println("Exception encountered when trying to create new subdirectory OSW_profile_files under profile.");
          }
          if (unixPlatform) {
            command="cp src/coe_logo.gif "+dirName;  
          } else {
            command="cmd /c copy src\\coe_logo.gif "+dirName;
          }
          try {
            lineList = OSWParser.runCommand(command, 0);
          } catch (IOException e) {
            System.out.println("Exception encountered when trying to copy coe_logo.gif into new subdirectory");
          }
          if (unixPlatform) {
            command="cp src/missing_graphic.gif "+dirName;  
          } else {
            command="cmd /c copy src\\missing_graphic.gif "+dirName;
          }
          try {
            lineList = OSWParser.runCommand(command, 0);
          } catch (IOException e) {
            System.out.println("Exception encountered when trying to copy missing_graphic.gif into new subdirectory");
          }
          if (unixPlatform) {
            command="cp src/watch.gif "+dirName;  
          } else {
            command="cmd /c copy src\\watch.gif "+dirName;
          }
          try {
            lineList = OSWParser.runCommand(command, 0);
          } catch (IOException e) {
            System.out.println("Exception encountered when trying to copy watch.gif into new subdirectory");
          }
          if (unixPlatform) {
            command="cp src/tombody.gif "+dirName;  
          } else {
            command="cmd /c copy src\\tombody.gif "+dirName;
          }
          try {
            lineList = OSWParser.runCommand(command, 0);
          } catch (IOException e) {
            System.out.println("Exception encountered when trying to copy tombody.gif into new subdirectory");
          }
          
          // Prints the output lines of the last command that ran.
          for ( int i = 0; i < lineList.length; i++ )
            System.out.println( lineList[i] );

          String OldoutputDir=outputDir;
          outputDir=dirName;
          
          String fileName=null;
          // The XML summary goes into the profile's files directory; dirName is set on both
          // platforms, so outputDir is non-null here.
          if (unixPlatform) {
            if (outputDir!=null) {
              fileName=outputDir+"/"+"OSWdata.xml";
            }           
          } else {
            if (outputDir!=null) {
              fileName=outputDir+"\\"+"OSWdata.xml";
            } 
          }
          try
          {
            // FileWriter creates the file or replaces an existing one with the same name.
            File arch = new File(fileName);
            FileWriter archOut = new FileWriter(arch);
            String ifile=null;
            int dirType=0;

            // src_data is cut from the staging path around its first dot: 16 characters before it
            // and 3 after, 20 in all. When that slice starts with "pro" it is used; otherwise, or
            // when the dot is too near the start (index 10 gives a negative begin and throws), the
            // whole path is used.
            int dotIndex = stagingDir.indexOf(".");
            try {
               if (dotIndex>=0) {
                 stagingDir=stagingDir.trim();
                 ifile = stagingDir.substring(dotIndex-16,dotIndex+4);
                 if ((ifile.substring(0,3)).equals("pro")) {
                   dirType=1;
                 } else {
                   ifile=stagingDir;
                 }
               } else {
                 ifile=stagingDir;
               }
            } catch (Exception e) {
              ifile=stagingDir; 
            }
            // Header elements are written first, then the graphs are drawn, then the device table
            // and the closing tag, all to the same open writer.
            archOut.write("\n<OSW_data>");
            archOut.write("\n<profile_id>"+dname+"</profile_id>");
            archOut.write("\n<src_data>"+ifile+"</src_data>");
            archOut.write("\n<hostname>"+container.host+"</hostname>");
            archOut.write("\n<OS_version>"+container.hostOs+"</OS_version>");
                    
            // The same CPU and memory series as options 6 and 7 are saved into the profile
            // directory, with titles starting "OSW" and the SunOS swap-title choice.
            if (container.procsRlist.size() > 0) {
              GraphObject.graphMetric(
                  container.hostString, "OSWg_OS_Run_Queue.gif",
                  container.vmTimeStampList, container.procsRlist, "RunQueue", 
                  "OSW CPU: Process Run Queue", false, true,
                  container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
            }
            if (container.procsBlist.size() > 0 ) {
              GraphObject.graphMetric(
                  container.hostString,  "OSWg_OS_Block_Queue.gif", 
                  container.vmTimeStampList, container.procsBlist, "BlockQueue",
                  "OSW CPU: Process Block Queue", false, true,
                  container.startIndex, container.stopIndex, outputDir,resolution,showLegend,unixPlatform);
            }
            if (container.procsWlist.size() > 0 ) {
              GraphObject.graphMetric(
                  container.hostString, "OSWg_OS_Wait_Queue.gif", 
                  container.vmTimeStampList, container.procsWlist, "WaitQueue",
                  "OSW CPU: Process Swap Queue",  false, true,
                  container.startIndex, container.stopIndex, outputDir,resolution,showLegend,unixPlatform);
            }
            if (container.cpuIdlist.size() > 0) {
              GraphObject.graphMetric(
                container.hostString, "OSWg_OS_Cpu_Idle.gif", 
                container.vmTimeStampList, container.cpuIdlist, "CpuIdle",  
                "OSW CPU Utilization: Idle", true, true, 
                container.startIndex, container.stopIndex, outputDir,resolution,showLegend,unixPlatform);   
            }
            if (container.cpuSylist.size() > 0) {
              GraphObject.graphMetric(
                container.hostString, "OSWg_OS_Cpu_System.gif",
                container.vmTimeStampList, container.cpuSylist, "CpuSystem",
                "OSW CPU Utilization: System", true, true,
                container.startIndex, container.stopIndex, outputDir,resolution,showLegend,unixPlatform);   
            }
            if (container.cpuUslist.size() > 0) {
              GraphObject.graphMetric(
                container.hostString, "OSWg_OS_Cpu_User.gif",
                container.vmTimeStampList, container.cpuUslist, "CpuUser",
                "OSW CPU Utilization: User", true, true,
                container.startIndex, container.stopIndex, outputDir,resolution,showLegend,unixPlatform);
            }
            if (container.faultsInlist.size() > 0) {
              GraphObject.graphMetric(
                container.hostString, "OSWg_OS_Cpu_Interrupts.gif",
                container.vmTimeStampList, container.faultsInlist, "Interrupts",
                "OSW CPU: Interrupts Per Second", false, true,
                container.startIndex, container.stopIndex, outputDir,resolution,showLegend,unixPlatform);
            }
            if (container.faultsCslist.size() > 0) {
              GraphObject.graphMetric(
                container.hostString, "OSWg_OS_Context_Switches.gif",
                container.vmTimeStampList, container.faultsCslist, "CS",
                "OSW CPU: Context Switches Per Second", false, true,
                container.startIndex, container.stopIndex, outputDir,resolution,showLegend,unixPlatform);
            }
            
            if (container.hostOs.equals("SunOS")) {
              if (container.memSwaplist.size() > 0) {
                GraphObject.graphMetric(
                  container.hostString, "OSWg_OS_Memory_Swap.gif",
                  container.vmTimeStampList, container.memSwaplist, "MemorySwap",
                  "OSW Memory: Available Swap (K Bytes)", false, true,
                  container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
              }
            } else {
              if (container.memSwaplist.size() > 0) {
                GraphObject.graphMetric(
                  container.hostString, "OSWg_OS_Memory_Swap.gif",
                  container.vmTimeStampList, container.memSwaplist, "MemorySwap", 
                  "OSW Memory: Swap Used (K Bytes)", false, true,
                  container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
              }
            }

            if (container.memFreelist.size() > 0) {
              GraphObject.graphMetric(
                  container.hostString, "OSWg_OS_Memory_Free.gif", 
                  container.vmTimeStampList, container.memFreelist, "MemoryFree",
                  "OSW Memory: Free (K Bytes)", false, true,
                  container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
            }

            if (container.memSrlist.size() > 0) {
              GraphObject.graphMetric(
                container.hostString, "OSWg_OS_Memory_Scan_Rate.gif", 
                container.vmTimeStampList, container.memSrlist, "ScanRate", 
                "OSW Memory: Scan Rate (Pages Per Second)", false, true,
                container.startIndex, container.stopIndex, outputDir,resolution,showLegend,unixPlatform);  
            }

            // With devices present, four combined graphs are made, each showing up to three
            // devices taken from one average map by getTopDevices.
            if (!container.deviceMap.isEmpty()) {
              // The device count chooses the call: 1 device uses graphMetric with the legend
              // forced on, while 2 or 3 use graphMetric2 or graphMetric3 with showLegend.
              SortObject topDevices = getTopDevices(1, container.deviceAvgServiceTime, container.deviceMap);
              String reportString="OSW IO: Devices With Highest Service Time In Milliseconds";
              if (topDevices.counter==1) {
                GraphObject.graphMetric(
                  container.hostString, "OSWg_OS_IO_ST.gif",
                  container.ioTimeStampList, topDevices.d1, topDevices.name1,
                  reportString, false, true,
                  container.startIndex, container.stopIndex,outputDir,resolution,true,unixPlatform);
              } else if (topDevices.counter==2) {
                GraphObject.graphMetric2(
                  container.hostString, "OSWg_OS_IO_ST.gif",
                  container.ioTimeStampList, topDevices.d1, topDevices.d2, topDevices.name1, topDevices.name2,
                  reportString, false, true,
                  container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
              } else if (topDevices.counter==3) {
                GraphObject.graphMetric3(
                  container.hostString, "OSWg_OS_IO_ST.gif",
                  container.ioTimeStampList, topDevices.d1, topDevices.d2, topDevices.d3, 
                  topDevices.name1, topDevices.name2, topDevices.name3,
                  reportString, false, true,
                  container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
              }

              // Reads per second uses list code 2 and the reads-per-second averages, and is saved
              // as OSWg_OS_IO_RPS.gif.
              topDevices = getTopDevices(2, container.deviceAvgRdsPerSec, container.deviceMap);
              reportString="OSW IO: Devices With Highest Reads Per Second";
              if (topDevices.counter==1) {
                GraphObject.graphMetric(
                  container.hostString, "OSWg_OS_IO_RPS.gif",
                  container.ioTimeStampList, topDevices.d1, topDevices.name1,
                  reportString, false, true,
                  container.startIndex, container.stopIndex,outputDir,resolution,true,unixPlatform);
              } else if (topDevices.counter==2) {
                GraphObject.graphMetric2(
                  container.hostString, "OSWg_OS_IO_RPS.gif",
                  container.ioTimeStampList, topDevices.d1, topDevices.d2, topDevices.name1, topDevices.name2,
                  reportString, false, true,
                  container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
              } else if (topDevices.counter==3) {
                GraphObject.graphMetric3(
                  container.hostString, "OSWg_OS_IO_RPS.gif",
                  container.ioTimeStampList, topDevices.d1, topDevices.d2, topDevices.d3, 
                  topDevices.name1, topDevices.name2, topDevices.name3,
                  reportString, false, true,
                  container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
              }

              // Writes per second uses list code 3 and the writes-per-second averages, and is
              // saved as OSWg_OS_IO_WPS.gif.
              topDevices = getTopDevices(3, container.deviceAvgWrtsPerSec, container.deviceMap);
              reportString="OSW IO: Devices With Highest Writes Per Second";
              if (topDevices.counter==1) {
                GraphObject.graphMetric(
                  container.hostString, "OSWg_OS_IO_WPS.gif",
                  container.ioTimeStampList, topDevices.d1, topDevices.name1,
                  reportString, false, true,
                  container.startIndex, container.stopIndex,outputDir,resolution,true,unixPlatform);
              } else if (topDevices.counter==2) {
                GraphObject.graphMetric2(
                  container.hostString, "OSWg_OS_IO_WPS.gif",
                  container.ioTimeStampList, topDevices.d1, topDevices.d2, topDevices.name1, topDevices.name2,
                  reportString, false, true,
                  container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
              } else if (topDevices.counter==3) {
                GraphObject.graphMetric3(
                  container.hostString, "OSWg_OS_IO_WPS.gif",
                  container.ioTimeStampList, topDevices.d1, topDevices.d2, topDevices.d3, 
                  topDevices.name1, topDevices.name2, topDevices.name3,
                  reportString, false, true,
                  container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
              }

              // Percent busy uses list code 4 and passes true for the spread flag. Unlike the
              // other three, its single-device graph uses showLegend rather than true.
              topDevices = getTopDevices(4, container.deviceAvgPercentBusy, container.deviceMap);
              reportString="OSW IO: Devices With Highest Percent Busy";
              if (topDevices.counter==1) {
                GraphObject.graphMetric(
                  container.hostString, "OSWg_OS_IO_PB.gif",
                  container.ioTimeStampList, topDevices.d1, topDevices.name1,
                  reportString, true, true,
                  container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
              } else if (topDevices.counter==2) {
                GraphObject.graphMetric2(
                  container.hostString, "OSWg_OS_IO_PB.gif",
                  container.ioTimeStampList, topDevices.d1, topDevices.d2, topDevices.name1, topDevices.name2,
                  reportString, true, true,
                  container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
              } else if (topDevices.counter==3) {
                GraphObject.graphMetric3(
                  container.hostString, "OSWg_OS_IO_PB.gif",
                  container.ioTimeStampList, topDevices.d1, topDevices.d2, topDevices.d3, 
                  topDevices.name1, topDevices.name2, topDevices.name3,
                  reportString, true, true,
                  container.startIndex, container.stopIndex,outputDir,resolution,showLegend,unixPlatform);
              }
              
              // The device table repeats option 5's listing, padded to 29 characters the same way,
              // inside one element with one device per line.
              archOut.write("\n<device_name_tbl>");
              archOut.write("\nDevice Name                  Average Service Times in Milliseconds");
              Set entries = container.deviceAvgServiceTime.entrySet();
              Iterator iterator = entries.iterator();
              String deviceName=null;
  
              while (iterator.hasNext()) {
                Map.Entry mapEntry = (Map.Entry) iterator.next();
                Double serviceTime = (Double) mapEntry.getValue();
                deviceName = (String) mapEntry.getKey();
                int nameLength=deviceName.length();
                String buf="                              ";
                if (nameLength<29) {
                  deviceName=deviceName+buf.substring(1, 30-nameLength);
                } else {
                  deviceName=deviceName+"  ";
                }
                archOut.write("\n"+deviceName+serviceTime);
              }
              archOut.write("\n</device_name_tbl>");
            } else {
              // Without devices the table element holds NA, so the XML always has a
              // device_name_tbl element.
              archOut.write("\n<device_name_tbl>NA</device_name_tbl>");
            }

            outputDir=OldoutputDir;
            resolution=false;
            archOut.write("\n</OSW_data>");
            archOut.close();
          }
          catch(IOException e)
          {
            System.out.println("Exception encountered when trying to create new file under profile.");
          }                                 
        }
        
        // Option D returns to the default range of 0 and 0 for the start and stop indices; the
        // directory state is left unchanged.
        if (command.equals("D")) {
          container.startIndex   = 0;   // set starting point to default for charts
          container.stopIndex    = 0;   // set stoping point to default for charts          
        }
        
        // Option Q ends the loop after this pass, and main then exits.
        if (command.equals("Q")) {
          finished=true;
        }
      } catch (Exception e) {
          System.out.println(">>> Input Error: "+e.getMessage());
          return;
      }
      // The counter also rises in interactive mode, but only the silent branch reads it.
      silentIterationCounter=silentIterationCounter+1;
      } // while
      System.exit(0);
  } // main
} // class RaldaLix_2
