/*
 * Reads OSW vmstat and iostat text output from the "oswvmstat" and "oswiostat" subdirectories of a
 * staging directory into static lists of Dates and Doubles and into a per-device map, then hands
 * them to a ContainerObject. parseOSW drives the flow. determineIOstatConfig reads the first
 * iostat file's header, sets the static platform fields and registers devices in deviceMap; only
 * if it accepts the layout do parseIOstat and the four averaging methods run, and parseVmstat runs
 * after them. Each parser tokenizes every line, treats "zzz" lines as timestamps and takes column
 * positions from the first header it meets. All state is static and nothing here clears it, so
 * repeated runs keep appending. Other helpers run shell commands, name and create output
 * directories, and write rows through a JDBC connection.
 */
package RaldaLix;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;

/** This class is responsible for parsing the OSW output data from the staging area.
   * It populates the container object with all of the parsed data.
   **/

public class OSWParser
{
	/**
	 * Set through setAnalysisID and passed along by the parsers with each sample.
	 */
	static int analysisID;
	/**
	 * Zero-based index of the line being handled within the current file, set by parseVmstat and
	 * parseIOstat and quoted in their messages; the AIX readers leave it as it was.
	 */
	static int lineK;
	/**
	 * Set from the first header token by parseVmstat and determineIOstatConfig; parseIOstat picks
	 * the AIX reader when it equals "AIX".
	 */
	static String hostOs = "UNKNOWN";
	static String host = "UNKNOWN";
	/**
	 * Fourth token of the first vmstat header that has at least four tokens; parseOSW reports it
	 * both as given and in upper case.
	 */
	static String hostName = "UNKNOWN";
	/**
	 * The static platform is written only by determineIOstatConfig; parseVmstat and
	 * determineIOstatConfigAix declare locals of the same name.
	 */
	static String platform = "UNKNOWN";
	/**
	 * Third header token; determineIOstatConfig rejects the iostat data unless it starts with
	 * "v2.", so the "UNKNOWN" default fails that check.
	 */
	static String version = "UNKNOWN";

	/**
	 * Used by insertVmstat and correctTimeStamp; the list-based parsing path does not touch it.
	 */
	private static Connection conn = null;
	/**
	 * One Date per vmstat sample that insertVmstatLists accepted; entry i lines up with entry i of
	 * every vmstat metric list whose column the header has.
	 */
	static ArrayList vmTimeStampList = new ArrayList();
	/**
	 * One Date per iostat timestamp line that parsed; only samples under such timestamps are
	 * captured.
	 */
	static ArrayList ioTimeStampList = new ArrayList();

	/**
	 * vmstat columns as Doubles, appended together by insertVmstatLists.
	 */
	static ArrayList procsRlist = new ArrayList();
	static ArrayList procsBlist = new ArrayList();
	static ArrayList procsWlist = new ArrayList();

	static ArrayList cpuUslist = new ArrayList();
	static ArrayList cpuSylist = new ArrayList();
	static ArrayList cpuIdlist = new ArrayList();

	static ArrayList memSwaplist = new ArrayList();
	static ArrayList memFreelist = new ArrayList();
	static ArrayList memSrlist = new ArrayList();

	static ArrayList faultsInlist = new ArrayList();
	static ArrayList faultsCslist = new ArrayList();

	/**
	 * Per-device averages ordered from highest to lowest value, rebuilt by the computeAverage
	 * methods.
	 */
	static LinkedHashMap deviceAvgServiceTime = new LinkedHashMap();
	static LinkedHashMap deviceAvgRdsPerSec = new LinkedHashMap();
	static LinkedHashMap deviceAvgWrtsPerSec = new LinkedHashMap();
	static LinkedHashMap deviceAvgPercentBusy = new LinkedHashMap();
	/**
	 * Unsorted per-device averages; sortHashMapByValues removes every entry it places, so each map
	 * is empty once its compute method returns.
	 */
	static HashMap deviceTotalServiceTimeMap = new HashMap();
	static HashMap deviceTotalRdsPerSecMap = new HashMap();
	static HashMap deviceTotalWrtsPerSecMap = new HashMap();
	static HashMap deviceTotalPercentBusyMap = new HashMap();

	/**
	 * Device name to DeviceObject; insertIOstatLists ignores names that the iostat configuration
	 * scan did not register here.
	 */
	static Map deviceMap = new HashMap();

	/**
	* The runCommand passes a command (string) to the OS. If ignore is non-zero then
	* error messages for a non-zero exit value are suppressed. It writes the output to a String
	* array that is returned by the Method.
	**/
	public static String[] runCommand(String cmd, int ignore) throws IOException {

		ArrayList list = new ArrayList();
		Process proc = Runtime.getRuntime().exec(cmd);
		InputStream istr = proc.getInputStream();
		BufferedReader br = new BufferedReader(new InputStreamReader(istr));
		String str;
		// Stdout is read to end of stream before waitFor, so the exit is awaited only after the
		// output is drained.
		while ((str = br.readLine()) != null)
			list.add(str);

		try {
			proc.waitFor();
		} catch (InterruptedException e) {
			System.err.println("process was interrupted");
		}
		
		// A non-zero status only prints messages, and exit 2 adds a directory note; nothing is
		// thrown, so callers learn of failure only through an IOException from exec or from
		// reading.
		int checkStatus = proc.exitValue();
		if (checkStatus != 0 && ignore == 0) {
			System.err.println("exit value was " + checkStatus);
			System.err.println("cmd was " + cmd);

			if (checkStatus == 2) {
			System.err.println("This directory already exists. Rewriting...");
			}
		}
		br.close();
		return (String[])list.toArray(new String[0]);
	}

	private static String stagingPath(String stagingDir, boolean unixPlatform, String subDir, String fileName)
	{
		// Example: ("/stage", true, "oswvmstat", "a.dat") gives "/stage/oswvmstat/a.dat"; a null
		// fileName yields the directory path "/stage/oswvmstat".
		String separator = unixPlatform ? "/" : "\\";
		String path = stagingDir + separator + subDir;
		if (fileName != null)
		{
			path = path + separator + fileName;
		}
		return path;
	}

	private static String[] listFiles(String dirName) throws IOException
	{
		String[] names = new File(dirName).list();
		// File.list returns null when the path is not a readable directory; an empty array lets
		// the callers' loops simply do nothing.
		if (names == null)
		{
			return new String[0];
		}
		// Sorting by name fixes the order in which files are parsed, and so the order of samples
		// in the lists; "first file" elsewhere means first in this order.
		Arrays.sort(names);
		return names;
	}

	private static String[] readLines(String fileName) throws IOException
	{
		ArrayList list = new ArrayList();
		File file = new File(fileName);
		// A missing path or a directory gives no lines rather than an exception.
		if (!file.isFile())
		{
			return new String[0];
		}
		// Uses the platform default charset; the reader is closed in finally even if a read fails.
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
		try
		{
			String str;
			while ((str = br.readLine()) != null)
				list.add(str);
		}
		finally
		{
			br.close();
		}
		return (String[])list.toArray(new String[0]);
	}

	private static void makeDirectory(String dirName, boolean parents) throws IOException
	{
		File dir = new File(dirName);
		boolean created = parents ? dir.mkdirs() : dir.mkdir();
		// mkdir and mkdirs return false for an existing directory, so the isDirectory test keeps
		// that case from being an error; only a path that is still not a directory throws, with
		// the path as the message.
		if (!created && !dir.isDirectory())
		{
			throw new IOException(dirName);
		}
	}

	public void setAnalysisID (int newAnalysisID)
	{
	   // The field is static, so this instance setter changes the ID for every caller.
	   analysisID = newAnalysisID;
	}

	public static void insertVmstatLists(long analysisId, String timeStamp, String procsR,
		String procsB, String procsW, String memSwap, String memFree, String memSr,
		String faultsIn, String faultsCs, String cpuUs, String cpuSy, String cpuId)
	{
		// A null field, a column the header lacks, leaves its list empty. A failed date parse, or a
		// non-numeric field, which throws NumberFormatException to the catch in processVmstatData,
		// appends to no list, so the lists stay aligned with the timestamps.
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd HH:mm:ss yyyy");

		// Every non-null field is checked before anything is appended, so a NumberFormatException
		// here leaves all lists untouched.
		for (String field : new String[] {procsR, procsB, procsW, memSwap, memFree, memSr,
			faultsIn, faultsCs, cpuUs, cpuSy, cpuId})
		{
			if (field != null)
			{
				Double.valueOf(field);
			}
		}

		// Parsing the date after validation means a bad number leaves no orphan date, and a bad
		// date returns before any metric is added.
		try
			{
				Date date = sdf.parse(timeStamp);
				vmTimeStampList.add(date);

			}
			catch (ParseException n)
			{
				System.out.println("An exception occured in insertVmstatLists on line " + lineK);
				return;
			}

			if (procsR != null)
			{
				procsRlist.add(Double.valueOf(procsR));
			}

			if (procsB != null)
			{
				procsBlist.add(Double.valueOf(procsB));
			}

			if (procsW != null)
			{
				procsWlist.add(Double.valueOf(procsW));
			}

			if (cpuId != null)
			{
				cpuIdlist.add(Double.valueOf(cpuId));
			}

			if (cpuUs != null)
			{
				cpuUslist.add(Double.valueOf(cpuUs));
			}

			if (cpuSy != null)
			{
				cpuSylist.add(Double.valueOf(cpuSy));
			}

			if (memSwap != null)
			{
				memSwaplist.add(Double.valueOf(memSwap));
			}

			if (memFree != null)
			{
				memFreelist.add(Double.valueOf(memFree));
			}

			if (memSr != null)
			{
				memSrlist.add(Double.valueOf(memSr));
			}

			if (faultsIn != null)
			{
				faultsInlist.add(Double.valueOf(faultsIn));
			}

			if (faultsCs != null)
			{
				faultsCslist.add(Double.valueOf(faultsCs));
			}
	}    // end of insertVmstatLists

	public static void addDeviceToMap (String deviceName)
	{
		// A second call with the same name replaces its DeviceObject with a fresh one, discarding
		// any samples gathered for it.
		deviceMap.put(deviceName, new DeviceObject());
	}

	public static TimeObject isValidDate(String timeStamp)
	{
		// date is assigned only on success, so callers must check validDate before reading it.
		TimeObject to = new TimeObject();
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd HH:mm:ss yyyy");

		try
		{
			Date date = sdf.parse(timeStamp);
			to.validDate = true;
			to.date = date;
			
		}
		catch (ParseException n)
		{
			to.validDate = false;
			System.out.println("Timestamp Error. Expected format: Mon D HH:MM:SS YYYY.");
			System.out.println("Timestamp Error. Found format: " + timeStamp);
		}
		return to;
	
	}
		



	public static boolean insertIOtimeStamp(long analysisId, String timeStamp)
	{
		

		
		// A null timeStamp, from a short timestamp line, fails as an unparseable one does. The
		// result tells the caller whether the sample's timestamp was appended.
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd HH:mm:ss yyyy");
		try
			{
				Date date = sdf.parse(timeStamp);
				ioTimeStampList.add(date);
				return true;
			}
			catch (ParseException | NullPointerException n)
			{
				System.out.println("Timestamp Error. Expected format: May 3 16:11:12 2006.");
				System.out.println("Timestamp Error. Found format: " + timeStamp);
				return false;
			}
	}

	/**
	 * Finds the first sample at or after startDate and the first at or after stopDate, scanning in
	 * list order. A bound that is never reached leaves its index at 0: with samples t0..t4, a
	 * startDate between t1 and t2 and a stopDate after t4 give startIndex 2 and stopIndex 0. The
	 * given container is updated and returned.
	 */
	public static ContainerObject determineTimeSeriesDataPoints(Date startDate, Date stopDate,
		ContainerObject co)
	{
		boolean firstPass = true;
		boolean secondPass = true;
		int startIndex = 0;
		int stopIndex = 0;

		for (int i = 0; i < vmTimeStampList.size(); i++)
		{
			Date time = (Date) vmTimeStampList.get(i);

			if ((time.after(startDate) || time.equals(startDate)) && (firstPass))
			{
				startIndex = i;
				firstPass = false;
			}


			if ((time.after(stopDate) || time.equals(stopDate)) && (secondPass))
			{
				stopIndex = i;
				secondPass = false;
			}
		}

		co.startIndex = startIndex;
		co.stopIndex = stopIndex;
		return co;
	}

	public static void insertIOstatLists (long analysisId, String ioReadsPerSec,
		String ioWritesPerSec, String ioServiceTime, String ioPercentBusy, String ioDeviceName)
	{
		
		// Samples for devices not registered in deviceMap are dropped.
		if ( deviceMap.containsKey(ioDeviceName) )
		{
		   DeviceObject dob = (DeviceObject) deviceMap.get(ioDeviceName);
				
				   // Each value is parsed on its own, and null or non-numeric text becomes 0.0, so
				   // all four lists grow by exactly one per call; the averaging methods rely on
				   // this when they divide by ioServiceTimeList.size().
				   try { 
					   dob.ioReadsPerSecList.add(Double.valueOf(ioReadsPerSec)); 
				   } catch (Exception e)
				   {
				   	   dob.ioReadsPerSecList.add(new Double (0));
				   }
				   
				   try {
					   dob.ioWritesPerSecList.add(Double.valueOf(ioWritesPerSec)); 	
				   } catch (Exception e)
				   {
				   	   dob.ioWritesPerSecList.add(new Double (0));
				   }
				   
				   try {
					   dob.ioServiceTimeList.add(Double.valueOf(ioServiceTime));	
				   } catch (Exception e)
				   {
				   	   dob.ioServiceTimeList.add(new Double (0));
				   }
				   
				   try {
				       dob.ioPercentBusyList.add(Double.valueOf(ioPercentBusy));					   
				   } catch (Exception e)
				   {
				   	   dob.ioPercentBusyList.add(new Double (0));
				   }
			  deviceMap.put (ioDeviceName, dob);
		}


	}  // end of insertIOstatLists

	

	public static boolean determineRunPlatform()
	{
		String command = null;
		// Any exit status of /bin/uname counts as Unix, since runCommand does not throw on it;
		// only an IOException, such as when the program cannot be started, gives false.
		boolean unixPlatform = true;
		command = "/bin/uname";
		try
		{
			runCommand(command, 0);

		}
		catch (IOException e)
		{
			unixPlatform = false;
		}
		return unixPlatform;
	}

	// end of determineRunPlatform

	public static void insertVmstat(long analysisId, String timeStamp, String procsR, String procsB,
		String procsW, String memSwap, String memFree, String memSr, String faultsIn, String faultsCs,
		String cpuUs, String cpuSy, String cpuId)  throws SQLException
	{

		// Binds every value as a string and leaves conversion to the database, where to_date turns
		// the timestamp text into a date using the given mask.
		PreparedStatement stmt = conn.prepareStatement(
			"insert into vmstat values (?, to_date(?, 'month dd hh24:mi:ss yyyy'), ?,?,?,?,?,?,?,?,?,?,?)");

		stmt.setLong(1, analysisId);
		stmt.setString(2, timeStamp);
		stmt.setString(3, procsR);
		stmt.setString(4, procsB);
		stmt.setString(5, procsW);
		stmt.setString(6, memSwap);
		stmt.setString(7, memFree);
		stmt.setString(8, memSr);
		stmt.setString(9, faultsIn);
		stmt.setString(10, faultsCs);
		stmt.setString(11, cpuUs);
		stmt.setString(12, cpuSy);
		stmt.setString(13, cpuId);
		stmt.executeUpdate();
		stmt.close();
	}    // end of insertVmstat

	public static String getDirectoryName(boolean unixPlatform, ArrayList vmTimeStampList,
		int startIndex, Date startTime, boolean profile )
	{
		// Epoch seconds keep the names of runs started in different seconds apart.
		long currentTime = System.currentTimeMillis() / 1000;
		String sTime = Long.toString(currentTime);
		String dirName = null;
		String junk = null;
		String profileDirName = null;
		String timeStamp = null;
		Date jstartTime;

		// With no startTime the sample at startIndex is used, so vmTimeStampList must hold that
		// index or get throws IndexOutOfBoundsException.
		if (startTime == null) {
			jstartTime = (Date) vmTimeStampList.get(startIndex);
		} else { jstartTime = startTime; }

		String s = jstartTime.toString();
		// Date.toString gives "EEE MMM dd HH:mm:ss zzz yyyy"; the weekday is skipped and the
		// month, the day and the time's hh, mm and ss are joined. Month M, day D and time 09:07:03
		// give "MD090703", then "_" and the epoch seconds.
		try
		{
			StringTokenizer st = new StringTokenizer(s);
			//Mon Dec 18 14:06:29 EST 2006
			junk = st.nextToken();
			String month = st.nextToken();
			String day = st.nextToken();
			String time = st.nextToken();

			String t1 = time.substring(0, 2);
			String t2 = time.substring(3, 5);
			String t3 = time.substring(6, 8);

			timeStamp = month + day + t1 + t2 + t3;
			dirName = timeStamp + "_" + sTime;
			junk = "";
		}
		catch (NoSuchElementException n)
		{
			// If the tokens run short, the name is just the epoch seconds.
			dirName = sTime;
		}	
		// A profile name is returned bare; otherwise it is placed under "gif" with the platform
		// separator.
		if (profile)
		{
			profileDirName = dirName;
		} else
		{
		if (unixPlatform)
		{
			profileDirName = "gif/" + dirName;
		}
		else
		{
			profileDirName = "gif\\" + dirName;
		}	
		}
		return profileDirName;
	}    // end of getDirectoryName
	
	
		public static String getTimeString(Date startTime)
		{
			String timeStamp = null;
			// Rebuilds Date.toString as "month day time year", dropping weekday and zone, which is
			// the shape the "MMM dd HH:mm:ss yyyy" parsers in this class read; returns null if the
			// tokens run short.
			String s = startTime.toString();
			try
			{
				StringTokenizer st = new StringTokenizer(s);
				//Mon Dec 18 14:06:29 EST 2006
				String junk = st.nextToken();

				String month = st.nextToken();
				String day = st.nextToken();
				String time = st.nextToken();

				junk = st.nextToken();
				String year = st.nextToken();

				timeStamp = month + " " + day + " " + time + " " + year;
			}
			catch (NoSuchElementException e)
			{}
			return timeStamp;
		}

	public static void createGifDirectory( boolean unixPlatform, String dname ) throws IOException
	{
	
		String dirName = null;	
		try
		{
			// The gif path is relative to the working directory, and parent directories are
			// created too.
			if (unixPlatform)
			{
				dirName = "gif/" + dname;
			}
			else
			{
				dirName = "gif\\" + dname;
			}

			makeDirectory(dirName, true);
		}
		catch (IOException e)
		{
			System.out.println("Create directory " + dirName + " failed.");
		}

	}    // end of createGifDirectory
	
	public static void createDirectory( boolean unixPlatform, String dirName ) throws IOException
	{
	
		
		try
		{
			// Parent directories are created only off Unix; on Unix the parent must already exist.
			makeDirectory(dirName, !unixPlatform);
		}
		catch (IOException e)
		{
			System.out.println("Create directory " + dirName + " failed.");
		}

	}    // end of createDirectory

	public static void correctTimeStamp(long analysisId) throws SQLException
	{

		Statement stmt = conn.createStatement();

		// Adds 2/86400 to every stored timestamp of the analysis; where date arithmetic counts in
		// days, this is two seconds.
		String updateText = String.valueOf(("update vmstat set timestamp = timestamp + (2/86400) where anal_id = "))
			.concat(String.valueOf((analysisId)));
		stmt.executeUpdate(updateText);
		stmt.close();
	}

	public static String getTimeStamp( String str )
	{
		String junk = null;
		String timeStamp = null;
		// Skips the first two tokens and the zone, keeping month, day, time and year: tokens [a,
		// b, M, D, T, Z, Y] become "M D T Y", the layout insertVmstatLists and insertIOtimeStamp
		// parse. With fewer than seven tokens the result stays null.
		try
		{
			StringTokenizer st = new StringTokenizer(str);
			junk = st.nextToken();
			junk = st.nextToken();
			
			String month = st.nextToken();
			String day = st.nextToken();
			String time = st.nextToken();

			junk = st.nextToken();
			String year = st.nextToken();

			timeStamp = month + " " + day + " " + time + " " + year;

		}
		catch (NoSuchElementException n)
		{
			System.out.println("An invalid timeStamp was found on line " + lineK);
		}
		return timeStamp;

	}

	/**
	* The buildIndexMap copies the token map, which maps each header token to its
	* column position, into a new index map.
	**/
	public static Map buildIndexMap(Map mapToken)
	{
		// A copy is needed because each parser clears and refills mapToken on every line. Each
		// token maps to the last position it held, since mapToken.put overwrote earlier ones, so a
		// header with "sy" twice keeps the second column.
		Map mapIndex = new HashMap();
		Set st = mapToken.entrySet();
		Iterator p = st.iterator();
		while (p.hasNext())
		{
			Map.Entry me = (Map.Entry) p.next();
			mapIndex.put(me.getKey(), me.getValue());
		}
		return mapIndex;
	}

	/**
	* The parseVmstat reads the vmstat data from the designated directory and populates the argument lists.
	**/
	public static void parseVmstat( String stagingDir, boolean unixPlatform ) 
	{
		String timeStamp = null;
		String fileName = null;
		// The local platform shadows the static field, so the vmstat header does not change it.
		String platform = "UNKNOWN";
		String[] fileList = null;
		String[] lineList = null;
		// Counts lines since the last header line, the one with token "r"; it starts at -1 in each
		// file, and until a header is seen vmstatTrigger stays false and nothing is captured.
		int lineCounter = -1;
		Map mapToken = new HashMap();
		Map mapIndex = new HashMap();
		ArrayList list = new ArrayList();
		String token = null;
		boolean firstTime = true;
		boolean vmstatTrigger = false;
		String junk = null;
		boolean captureHeader = true;
		try
		{
			System.out.println();
			fileList = listFiles(stagingPath(stagingDir, unixPlatform, "oswvmstat", null));

			// read all of the files and put into arrays
			for (int i = 0; i < fileList.length; i++)
			{
				fileName = fileList[i];
				System.out.println("Parsing file " + fileName + " ...");
				if (fileName != null)
				{
					lineList = readLines(stagingPath(stagingDir, unixPlatform, "oswvmstat", fileName));
					lineCounter = -1;

					// captureHeader stays true until a header with four tokens is read, so later
					// files are tried when the first one's header is short; hostOs, version and
					// hostName are overwritten from it.
					if (captureHeader && lineList.length > 0)
					{
						try
						{
							// header line: platform, unused token, version, host name
							StringTokenizer st = new StringTokenizer(lineList[0]);
							platform = st.nextToken();
							hostOs = platform;								
							junk = st.nextToken();
							version = st.nextToken();
							hostName = st.nextToken();
							captureHeader = false;
						}
						catch (NoSuchElementException n)
						{
							platform = "UNKNOWN";
						}
					}

					vmstatTrigger = false;

					for (int j = 0; j < lineList.length; j++)
					{
						lineCounter = lineCounter + 1;
						lineK = j;
						
						try
						{
							StringTokenizer st = new StringTokenizer(lineList[j]);
							// Holds this line's tokens with their positions; it is cleared on
							// every line and is kept only when buildIndexMap copies it.
							mapToken.clear();
							int mapTokenIndex = 0;

							while (st.hasMoreTokens())
							{
								token = st.nextToken();
								mapToken.put(token, new Integer(mapTokenIndex));
								mapTokenIndex = mapTokenIndex + 1;
							}

						}
						catch (NoSuchElementException n)
						{
							System.out.println("An exception occured in parseVmstat on line " + lineK);
						}
						

						// A line containing "zzz" is a timestamp marker; the resulting string, or
						// null for a short line, is used for every later sample until the next
						// marker.
						if (mapToken.containsKey("zzz"))
						{
							timeStamp = getTimeStamp(lineList[j]);
						}

						// A line with token "r" is the column header. Only the first header of the
						// whole run sets column positions, so later files must share its layout.
						if (mapToken.containsKey("r"))
						{
							vmstatTrigger = true;
							lineCounter = 0;

							// Build the map index for the first occurrence

							if (firstTime)
							{
								mapIndex = buildIndexMap(mapToken);
								firstTime = false;
							}
						}

						// One sample per header: the counter reaches 3 on the third line after the
						// header, and the trigger is then cleared. A header on line n captures
						// line n+3 unless another header or a new file comes first.
						if ((lineCounter == 3) && vmstatTrigger)
						{

							// continue with processing the data
							try
							{
							    list.clear();
								StringTokenizer st = new StringTokenizer(lineList[j]);
							

								while (st.hasMoreTokens())
								{
									token = st.nextToken();
									list.add(token);
								}
								

								// call method to process the data	
							   processVmstatData (mapIndex, list, timeStamp, analysisID);
								
							}
							catch (NoSuchElementException n)
							{
								System.out.println("An exception occured in parseVmstat on line " + lineK);
							}
							vmstatTrigger = false;
						}
					}
				}
			}
		}
		catch (IOException e)
		{
			System.out.println("An IOexception occured in parseVmstat on line " + lineK);
		}
	}    // end of parseVmstat

	/**
	* The determineIOstatConfig determines if the iostat configuration is one that
	* the utility accepts. It returns the status TRUE or FALSE.
	**/
	public static boolean determineIOstatConfig( String stagingDir, boolean unixPlatform )
	{
		String fileName = null;
		String[] fileList = null;
		String[] lineList = null;
		int timeStampCounter = 0;
		int sampleCounter = 0;
		Map mapToken = new HashMap();
		Map mapIndex = new HashMap();
		ArrayList list = new ArrayList();
		String token = null;
		boolean firstTime = true;
		boolean iostatTrigger = false;
		boolean finished = false;
		boolean ioStatus = false;
		String junk = null;
		
		try
		{
			// Only the lexically first iostat file is examined.
			fileList = listFiles(stagingPath(stagingDir, unixPlatform, "oswiostat", null));

			// only look at the first file

			if (fileList.length > 0)
			{
				fileName = fileList[ 0];

				if (fileName != null)
				{

					lineList = readLines(stagingPath(stagingDir, unixPlatform, "oswiostat", fileName));

					if (lineList.length > 0)
					{
						try
						{
							// header line: platform, unused token, version
							StringTokenizer st = new StringTokenizer(lineList[ 0]);
						
							// These write the static platform, hostOs and version; an empty first
							// file leaves them as they were, and a header with fewer than three
							// tokens sets platform to "UNKNOWN".
							platform = st.nextToken();
							hostOs = platform;
							junk = st.nextToken();
							version = st.nextToken();
														
						}
						catch (NoSuchElementException n)
						{
							platform = "UNKNOWN";
						}
					}

					// when an AIX iostat file is encountered launch another method

					if ((platform.equals("SunOS")) || (platform.equals("Linux")))
					{
						ioStatus = true;
						for (int j = 0; j < lineList.length; j++)
						{
							try
							{
								StringTokenizer st = new StringTokenizer(lineList[j]);
								mapToken.clear();
								int mapTokenIndex = 0;

								while (st.hasMoreTokens())
								{
									token = st.nextToken();
									mapToken.put(token, new Integer(mapTokenIndex));
									mapTokenIndex = mapTokenIndex + 1;
								}
							}
							catch (NoSuchElementException n)
							{
								System.out.println("An exception occured in determineIOStatConfig on line " + lineK);
							}
														
							// Each "zzz" line resets sampleCounter, to 1 on Linux and 0 on SunOS,
							// and each "r/s" header adds 1. The trigger is set at the header that
							// finds 2, so the devices listed under the second header (Linux) or
							// the third (SunOS) after a timestamp are read.
							if (mapToken.containsKey("zzz"))
							{
								timeStampCounter = timeStampCounter + 1;

								if (platform.equals("Linux"))
								{
									sampleCounter = 1;
								}
								else
								{
									sampleCounter = 0;
								}
							}
							
							// get the device list

							if (iostatTrigger && (timeStampCounter == 2) && (!finished))
							{
								finished = true;
							}

							if (iostatTrigger && (!finished))
							{
								try
								{
									list.clear();
									StringTokenizer st = new StringTokenizer(lineList[j]);

									while (st.hasMoreTokens())
									{
										token = st.nextToken();
										list.add(token);
									}

								}
								catch (NoSuchElementException n)
								{
									System.out.println("An exception occured in determineIOStatConfig on line " + lineK);
								}

								// A blank line ends the device block.
								if (list.size() == 0)
								{
									iostatTrigger = false;
								}

								else
								{
									String deviceName = getDeviceName (mapIndex, list);
									addDeviceToMap (deviceName);
									
								}

							}

							// This test follows the trigger check, so the header that sets the
							// trigger is not itself read as a device row.
							if (mapToken.containsKey("r/s") && (!finished))
							{

								if (firstTime)
								{
									mapIndex = buildIndexMap(mapToken);
									firstTime = false;
								}

								if (sampleCounter == 2)
								{
									iostatTrigger = true;
								}
								sampleCounter = sampleCounter + 1;
							}
						}
					} 

					else
					{
						ioStatus = false;
					}
				}
			}

			// platform is the static field, so an AIX header read above leads here; the result is
			// still subject to the version test below.
			if (platform.equals("AIX"))
			{
				ioStatus = determineIOstatConfigAix(stagingDir, unixPlatform);
			}
		}
		catch (IOException e)
		{
			ioStatus = false;
		}

		// Whatever the platform, a version not starting with "v2." forces false, including the
		// "UNKNOWN" default.
		if (version.startsWith("v2."))
		{
			junk = " ";
		}
		else
		{
			ioStatus = false;
		}

		return ioStatus;
	}    // end of determineIOStatConfig

	public static boolean determineIOstatConfigAix ( String stagingDir, boolean unixPlatform )
	{
		String fileName = null;
		String platform = "UNKNOWN";
		String[] fileList = null;
		int lineCounter = 0;
		Map mapToken = new HashMap();
		Map mapIndex = new HashMap();
		String token = null;
		boolean firstTime = true;
		boolean ioStatus = true;
		boolean finished = false;
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		DataInputStream dis = null;
		String line;
		String deviceName = null;
		boolean deviceFirstTime = true;
		String firstDevice = null;


		try
		{
			fileList = listFiles(stagingPath(stagingDir, unixPlatform, "oswiostat", null));

			// only look at the first file

			if (fileList.length > 0)
			{

				fileName = stagingPath(stagingDir, unixPlatform, "oswiostat", fileList[ 0]);

				if (fileName != null)
				{
					File file = new File(fileName);
								
					// DataInputStream.readLine converts bytes without a charset; the loop ends
					// when available() reports no bytes left.
					fis = new FileInputStream(file);
					bis = new BufferedInputStream(fis);
					dis = new DataInputStream(bis);

					while ((dis.available() != 0) && ioStatus && !finished)
					{

						line = dis.readLine();
						lineCounter = lineCounter + 1;

						// Only the first line sets the local platform, and lines are examined only
						// while it is "AIX".
						if (lineCounter == 1)
						{
							try
							{
								// the first token of the first line is the platform
								StringTokenizer st = new StringTokenizer(line);
								platform = st.nextToken();
							}
							catch (NoSuchElementException n)
							{
								platform = "UNKNOWN";
							}
						}
						

						if (platform.equals("AIX"))
							{
								ioStatus = true;
								try
								{
									StringTokenizer st = new StringTokenizer(line);
									mapToken.clear();
									int mapTokenIndex = 0;

									while (st.hasMoreTokens())
									{
										token = st.nextToken();
										mapToken.put(token, new Integer(mapTokenIndex));
										mapTokenIndex = mapTokenIndex + 1;
									}
								}
								catch (NoSuchElementException n)
								{
									System.out.println("An exception occured in determineIOStatConfig on line " + lineK);
								}

							// The first token of the first "bread" line is taken as the first
							// device name.
							if (mapToken.containsKey("bread"))
							{
								if (deviceFirstTime)
								{
									deviceFirstTime = false;

									try
									{
										StringTokenizer st = new StringTokenizer(line);
										firstDevice = st.nextToken();
									}
									catch (NoSuchElementException n)
									{
										System.out.println("An exception occured in parseIOstat on line " + lineK);
									}

								}
							}

							
							// The first line holding firstDevice, which is that first "bread"
							// line, sets the column map. The next such line marks finished, so the
							// loop ends after this pass and only the first report's devices are
							// registered.
							if (mapToken.containsKey (firstDevice))
							{
								if (firstTime)
									{
										mapIndex = buildIndexMap(mapToken);
										firstTime = false;
									}
									else
									{
										finished = true;
									} 
								}
								
								// The first token of each "bread" line is registered as a device,
								// including the line on the pass that sets finished.
								if (mapToken.containsKey ("bread"))
								{
									try
									{
										StringTokenizer st = new StringTokenizer(line);
										deviceName = st.nextToken();
										addDeviceToMap (deviceName);
									}
									catch (NoSuchElementException n)
									{
										System.out.println("An exception occured in parseIOstat on line " + lineK);
									}
								}
							} // if platform.equals("AIX")
						} // while dis.available
					fis.close();
					bis.close();
					dis.close();
				} // if fileName != null
			} // end of if fileList.length > 0
		} // end of generalized try
		
		catch (IOException e)
		{
			ioStatus = false;
		}

		// ioStatus turns false only on an IOException; parseIOstatAix later reads the deviceMap
		// filled here.
		return ioStatus;
	} // end of determineIOstatConfigAix


	/**
	* The parseIOstat reads the iostat data from the designated directory and populates the argument lists.
	**/
	public static void parseIOstat( String stagingDir, boolean unixPlatform )
	{
		String timeStamp = null;
		String fileName = null;
		String[] fileList = null;
		String[] lineList = null;
		int skipCounter = 0;
		Map mapToken = new HashMap();
		Map mapIndex = new HashMap();
		ArrayList list = new ArrayList();
		String token = null;
		boolean firstTime = true;
		boolean iostatTrigger = false;
		boolean timeStamped = false;

		// hostOs comes from determineIOstatConfig, which must run first; parseOSW keeps that
		// order.
		if (hostOs.equals("AIX"))
		{
			parseIOstatAix( stagingDir, unixPlatform );
		}
		else
		{
			try
			{

				fileList = listFiles(stagingPath(stagingDir, unixPlatform, "oswiostat", null));

				for (int i = 0; i < fileList.length; i++)
				{
					fileName = fileList[i];

					System.out.println("Parsing file " + fileName + " ...");

					if (fileName != null)
					{
						lineList = readLines(stagingPath(stagingDir, unixPlatform, "oswiostat", fileName));
						// Each file starts outside a block; skipCounter and timeStamped carry over
						// from the previous file.
						iostatTrigger = false;
                    
						for (int j = 0; j < lineList.length; j++)
						{
							lineK = j;
							
							try
							{
								StringTokenizer st = new StringTokenizer(lineList[j]);
								mapToken.clear();
								int mapTokenIndex = 0;

								while (st.hasMoreTokens())
								{
									token = st.nextToken();
									mapToken.put(token, new Integer(mapTokenIndex));
									mapTokenIndex = mapTokenIndex + 1;
								}
							}
							catch (NoSuchElementException n)
							{
								System.out.println("An exception occured in parseIOstat on line " + lineK);
							}

							if (mapToken.containsKey("zzz"))
							{
								timeStamp = getTimeStamp(lineList[j]);

								// An unparseable timestamp is not appended, and its sample block is
								// not captured, so ioTimeStampList stays aligned with the devices.
								timeStamped = insertIOtimeStamp(analysisID, timeStamp);

								iostatTrigger = false;

								// Each "r/s" header adds 1 to skipCounter, and the header that
								// finds 2 opens capture. On Linux the marker sets 1, the first
								// header moves it to 2 and the second header captures its block;
								// on SunOS capture starts under the third header.
								if (hostOs.equals("Linux"))
								{
									skipCounter = 1;
								}
								else
								{
									skipCounter = 0;
								}
							}

							// This runs before the header test, so rows are read from the line
							// after the header that set the trigger; a marker line clears the
							// trigger first and is never read as a row.
							if (iostatTrigger)
							{
								try
								{
									list.clear();
									StringTokenizer st = new StringTokenizer(lineList[j]);

									while (st.hasMoreTokens())
									{
										token = st.nextToken();
										list.add(token);
									}
								}
								catch (NoSuchElementException n)
								{
									System.out.println("An exception occured in parseIOstat on line " + lineK);
								}

								// A blank line ends the block. Rows are matched to columns by the
								// first header seen in the run.
								if (list.size() == 0)
								{
									iostatTrigger = false;
								}

								else
								{
									// call method to process the data	
									processIOstatData(mapIndex, list, analysisID);
								}
							}

							if (mapToken.containsKey("r/s"))
							{
								if (firstTime)
								{
									// Only the first header sets column positions, so later files
									// must match its layout.
									mapIndex = buildIndexMap(mapToken);
									firstTime = false;
								}

								if ((skipCounter == 2) && timeStamped)
								{
									iostatTrigger = true;
								}

								skipCounter = skipCounter + 1;
							}
						}
					}		 
				}
			}
			catch (IOException e)
			{
				System.out.println("A IO exception occured in parseIOstat on line " + lineK);
			}
		}
	}    // end of parseIOstat

	/**
	* The parseIOstatAix reads the AIX iostat data from the designated directory and populates the argument lists.
	**/
	public static void parseIOstatAix( String stagingDir, boolean unixPlatform )
	{
		String timeStamp = null;
		String fileName = null;
		String[] fileList = null;
		int skipCounter = 0;
		Map mapToken = new HashMap();
		Map mapIndex = new HashMap();
		ArrayList list = new ArrayList();
		String token = null;
		boolean firstTime = true;
		boolean deviceFirstTime = true;
		boolean iostatTrigger = false;
		boolean timeStamped = false;
		// processFile keeps its initial value, so each file is read until available() reports no
		// bytes left.
		boolean processFile = true;
		boolean skipFirstEntry = true;
		String line = null;

		FileInputStream fis = null;
		BufferedInputStream bis = null;
		DataInputStream dis = null;

		// iostat fields and positions

		String firstDevice = null;
		// Pending values for the device being assembled; they stay "0" unless a label line is
		// followed by a value, and insertIOstatLists turns "0" into 0.0.
		String ioReadsPerSec = "0";
		String ioWritesPerSec = "0";
		String ioServiceTime = "0";
		String ioPercentBusy = "0";
		String ioDeviceName = "0";
		// Each flag is set by a line carrying its label and consumed by the next nonblank captured
		// line, whose first token becomes the value; two labels on one line take the same token.
		boolean getRps = false;
		boolean getWps = false;
		boolean getSt = false;
		boolean getPb = false;

		try
		{

			fileList = listFiles(stagingPath(stagingDir, unixPlatform, "oswiostat", null));

			for (int i = 0; i < fileList.length; i++)
			{
				fileName = stagingPath(stagingDir, unixPlatform, "oswiostat", fileList[i]);

				System.out.println("Parsing file " + fileName + " ...");
				File file = new File(fileName);

				fis = new FileInputStream(file);
				bis = new BufferedInputStream(fis);
				dis = new DataInputStream(bis);

				while ((dis.available() != 0) && processFile )
				{
					line = dis.readLine();
					
					try
					{
						StringTokenizer st = new StringTokenizer(line);
						mapToken.clear();
						int mapTokenIndex = 0;

						while (st.hasMoreTokens())
						{
							token = st.nextToken();
							mapToken.put(token, new Integer(mapTokenIndex));
							mapTokenIndex = mapTokenIndex + 1;
						}
					}
					catch (NoSuchElementException n)
					{
						System.out.println("An exception occured in parseIOstat on line " + lineK);
					}

					if (mapToken.containsKey("zzz"))
					{
						timeStamp = getTimeStamp(line);

						timeStamped = insertIOtimeStamp(analysisID, timeStamp);

						iostatTrigger = false;
						// A new timestamp restarts the count of first-device lines and stops
						// capture.
						skipCounter = 0;
					}

					if (mapToken.containsKey("bread"))
					{
						// firstDevice comes from the first "bread" line of the run, captured or
						// not, and is kept across files.
						if (deviceFirstTime)
						{

							deviceFirstTime = false;

							try
							{
								StringTokenizer st = new StringTokenizer(line);
								firstDevice = st.nextToken();
							}
							catch (NoSuchElementException n)
							{
								System.out.println("An exception occured in parseIOstat on line " + lineK);
							}

						}
					}


					// skipCounter counts appearances of the first device's line since the last
					// timestamp. Capture starts on the third appearance, if that timestamp was
					// appended.
					if (mapToken.containsKey (firstDevice))
					{
						if (firstTime)
						{
							mapIndex = buildIndexMap(mapToken);
							firstTime = false;
						}

						if ( skipCounter == 2 && timeStamped )
						{
							// The trigger is set before the capture test below, so the line that
							// opens capture is itself processed.
							iostatTrigger = true;
						}
						skipCounter = skipCounter + 1;
							
					}


					if (iostatTrigger)
					{
						try
						{
								list.clear();
								StringTokenizer st = new StringTokenizer(line);

								while (st.hasMoreTokens())
								{
									token = st.nextToken();
									list.add(token);
								}
						}
						catch (NoSuchElementException n)
						{
							System.out.println("An exception occured in parseIOstat on line " + lineK);
						}

						// A blank line stops capture until the next timestamp, since skipCounter
						// has already passed 2 and cannot match again before the reset.
						if (list.size() == 0)
						{
							iostatTrigger = false;
						}

						else
						{
							// look for data

							if (getRps)
							{
								ioReadsPerSec = ( String ) list.get(0);
								getRps = false;
							}

							if (getWps)
							{
								ioWritesPerSec = ( String ) list.get(0);
								getWps = false;
							}

							if (getSt)
							{
								ioServiceTime = ( String ) list.get(0);
								getSt = false;
							}

							if (getPb)
							{
								ioPercentBusy = ( String ) list.get(0);
								getPb = false;
							}

							if (mapToken.containsKey("bread"))
							{
								// skipFirstEntry is not reset between files. The first "bread"
								// line of the whole run only records the device name. Each later
								// one first stores the previous device's values under the previous
								// name; the last device's are stored after the last file.
								if (skipFirstEntry)
								{
									ioDeviceName = firstDevice;
									skipFirstEntry = false;
								}
								else
								{
									insertIOstatLists(analysisID, ioReadsPerSec, ioWritesPerSec,
										ioServiceTime, ioPercentBusy, ioDeviceName);


									ioReadsPerSec = "0";
									ioWritesPerSec = "0";
									ioServiceTime = "0";
									ioPercentBusy = "0";
								
									ioDeviceName = "0";

									try
									{
										StringTokenizer st = new StringTokenizer(line);
										ioDeviceName = st.nextToken();
									}
									catch (NoSuchElementException n)
									{
										System.out.println("An exception occured in parseIOstat on line " + lineK);
									}
								}
							}

							if (mapToken.containsKey("rps"))
							{
								getRps = true;
							}

							if (mapToken.containsKey("wps"))
							{
								getWps = true;
							}

							if (mapToken.containsKey("avgtime"))
							{
								getSt = true;
							}

							if (mapToken.containsKey("%tm_act"))
							{
								getPb = true;
							}

						}
					}
				}
				fis.close();
				bis.close();
				dis.close();
			}

			// The last device's values have no following "bread" line to store them.
			if (!skipFirstEntry)
			{
				insertIOstatLists(analysisID, ioReadsPerSec, ioWritesPerSec,
					ioServiceTime, ioPercentBusy, ioDeviceName);
			}
		}

		catch (IOException e)
		{
				System.out.println("A IO exception occured in parseIOstat on line " + lineK);
		}
		finally
		{
			// dis wraps bis and fis: this closes a file that an exception left open.
			try
			{
				if (dis != null) dis.close();
			}
			catch (IOException e) {}
		}
	}    // end of parseIOstatAix




	/**
	* The processVmstatData uses the list data to populate the vmstat variables.
	**/
	public static void processVmstatData( Map mapIndex, ArrayList list, String timeStamp, int analysisId )
	{
		int indexB = 0;
		String procsR = null;
		String procsB = null;
		String procsW = null;
		String memSwap = null;
		String memFree = null;
		String memSr = null;
		String faultsIn = null;
		String faultsCs = null;
		String cpuUs = null;
		String cpuSy = null;
		String cpuId = null;

		// Populate only the fields present in the header

		try
		{
		// Columns are found by header token. A row shorter than a header position throws
		// IndexOutOfBoundsException, which is caught below, and the whole row is dropped.
		if (mapIndex.containsKey("r"))
		{
			indexB = ((Integer) mapIndex.get("r")).intValue();
			procsR = (String) list.get(indexB);
		}

		if (mapIndex.containsKey("b"))
		{
			indexB = ((Integer) mapIndex.get("b")).intValue();
			procsB = (String) list.get(indexB);
		}

		if (mapIndex.containsKey("w"))
		{
			indexB = ((Integer) mapIndex.get("w")).intValue();
			procsW = (String) list.get(indexB);
		}

		// "swap", "avm" and "swpd" all feed memSwap, and the later test wins: with both "swap" and
		// "swpd" columns, memSwap takes "swpd". Likewise "fre" overrides "free".
		if (mapIndex.containsKey("swap"))
		{
			indexB = ((Integer) mapIndex.get("swap")).intValue();
			memSwap = (String) list.get(indexB);
		}

		if (mapIndex.containsKey("avm"))
		{
			indexB = ((Integer) mapIndex.get("avm")).intValue();
			memSwap = (String) list.get(indexB);
		}

		if (mapIndex.containsKey("swpd"))
		{
			indexB = ((Integer) mapIndex.get("swpd")).intValue();
			memSwap = (String) list.get(indexB);
		}

		if (mapIndex.containsKey("free"))
		{
			indexB = ((Integer) mapIndex.get("free")).intValue();
			memFree = (String) list.get(indexB);
		}

		if (mapIndex.containsKey("fre"))
		{
			indexB = ((Integer) mapIndex.get("fre")).intValue();
			memFree = (String) list.get(indexB);
		}

		if (mapIndex.containsKey("in"))
		{
			indexB = ((Integer) mapIndex.get("in")).intValue();
			faultsIn =  (String) list.get(indexB);
		}

		if (mapIndex.containsKey("cs"))
		{
			indexB = ((Integer) mapIndex.get("cs")).intValue();
			faultsCs =  (String) list.get(indexB);
		}

		if (mapIndex.containsKey("us"))
		{
			indexB = ((Integer) mapIndex.get("us")).intValue();
			cpuUs =  (String) list.get(indexB);
		}

		if (mapIndex.containsKey("sy"))
		{
			indexB = ((Integer) mapIndex.get("sy")).intValue();
			cpuSy =  (String) list.get(indexB);
		}

		if (mapIndex.containsKey("id"))
		{
			indexB = ((Integer) mapIndex.get("id")).intValue();
			cpuId =  (String) list.get(indexB);
		}

		if (mapIndex.containsKey("sr"))
		{
			indexB = ((Integer) mapIndex.get("sr")).intValue();
			memSr =  (String) list.get(indexB);
		}

		// Example: header "r b swpd free" gives r→0, b→1, swpd→2 and free→3, so row "2 0 0 812"
		// yields procsR "2", procsB "0", memSwap "0" and memFree "812"; absent columns stay null.
		insertVmstatLists( analysisId, timeStamp, procsR, procsB, procsW, memSwap, memFree,
			memSr, faultsIn, faultsCs, cpuUs, cpuSy, cpuId );
		}

		catch (Exception e)
		{
			// Also reached by the NumberFormatException from insertVmstatLists, so such a row adds
			// nothing.
			System.out.println("Invalid data found on line " + lineK);
		}
	}    // end of processVmstatData

	/**
	* The processIOstatData uses the list data to populate the iostat variables.
	**/
	public static void processIOstatData( Map mapIndex, ArrayList list, int analysisId )
	{
		int indexB = 0;
		String ioReadsPerSec = null;
		String ioWritesPerSec = null;
		String ioServiceTime = null;
		String ioPercentBusy = null;
		String ioDeviceName = null;

		// Populate only the fields present in the header
		try
		{
		// "svctm" overrides "asvc_t", "%util" overrides "%b" and "Device:" overrides "device".
		// Fields absent from the header stay null and are stored as 0.0 by insertIOstatLists.
		if (mapIndex.containsKey("r/s"))
		{
			indexB = ((Integer) mapIndex.get("r/s")).intValue();
			ioReadsPerSec = (String) list.get(indexB);
		}

		if (mapIndex.containsKey("w/s"))
		{
			indexB = ((Integer) mapIndex.get("w/s")).intValue();
			ioWritesPerSec = (String) list.get(indexB);
		}

		if (mapIndex.containsKey("asvc_t"))
		{
			indexB = ((Integer) mapIndex.get("asvc_t")).intValue();
			ioServiceTime = (String) list.get(indexB);
		}

		if (mapIndex.containsKey("svctm"))
		{
			indexB = ((Integer) mapIndex.get("svctm")).intValue();
			ioServiceTime = (String) list.get(indexB);
		}

		if (mapIndex.containsKey("%b"))
		{
			indexB = ((Integer) mapIndex.get("%b")).intValue();
			ioPercentBusy = (String) list.get(indexB);
		}

		if (mapIndex.containsKey("%util"))
		{
			indexB = ((Integer) mapIndex.get("%util")).intValue();
			ioPercentBusy = (String) list.get(indexB);
		}

		if (mapIndex.containsKey("device"))
		{
			indexB = ((Integer) mapIndex.get("device")).intValue();
			ioDeviceName = (String) list.get(indexB);
		}

		if (mapIndex.containsKey("Device:"))
		{
			indexB = ((Integer) mapIndex.get("Device:")).intValue();
			ioDeviceName = (String) list.get(indexB);
		}

		insertIOstatLists( analysisId, ioReadsPerSec, ioWritesPerSec,
			ioServiceTime, ioPercentBusy, ioDeviceName );
		}

		catch (Exception e)
		{
			// A row too short for a header position is caught here before anything is appended.
			System.out.println("Invalid data found on line " + lineK);
		}

	}    // end of processIOstatData

	public static String getDeviceName( Map mapIndex, ArrayList list )
	{

		int indexB = 0;
		String ioDeviceName = null;
		
		// Uses the same device columns as processIOstatData, with "Device:" winning. It returns
		// null if the header has neither, and the row must reach that column.
		if (mapIndex.containsKey("device"))
		{
			indexB = ((Integer) mapIndex.get("device")).intValue();
			ioDeviceName = (String) list.get(indexB);
		}

		if (mapIndex.containsKey("Device:"))
		{
			indexB = ((Integer) mapIndex.get("Device:")).intValue();
			ioDeviceName = (String) list.get(indexB);
		}
		return ioDeviceName;
		
	}

public static void computeAverageServiceTimes()
{
   
   Set st = deviceMap.entrySet();
   Iterator p = st.iterator();
   String deviceName = null;
   
   while (p.hasNext())
   {
   	  Map.Entry me = (Map.Entry) p.next();
      DeviceObject dob = (DeviceObject) me.getValue();
      deviceName = (String) me.getKey();
      // Mean of the device's service times; a device with no samples gives 0.0/0, which is NaN.
      double totalServiceTime = 0.0;
      
      for (int i = 0; i < dob.ioServiceTimeList.size(); i++)
      {   
      	 Double serviceTime = (Double) dob.ioServiceTimeList.get(i);
      	 totalServiceTime = totalServiceTime + serviceTime;
      }
      deviceTotalServiceTimeMap.put(deviceName, new Double (totalServiceTime / dob.ioServiceTimeList.size()));
   }
   
   // false sorts highest first; the call also empties deviceTotalServiceTimeMap.
   deviceAvgServiceTime = sortHashMapByValues (deviceTotalServiceTimeMap, false);
  
}

public static void computeAverageReadsPerSecond()
{
   
   Set st = deviceMap.entrySet();
   Iterator p = st.iterator();
   String deviceName = null;
   
   while (p.hasNext())
   {
   	  Map.Entry me = (Map.Entry) p.next();
      DeviceObject dob = (DeviceObject) me.getValue();
      deviceName = (String) me.getKey();
      double totalReadsPerSec = 0.0;
      
      for (int i = 0; i < dob.ioReadsPerSecList.size(); i++)
      {   
      	 Double readsPerSec = (Double) dob.ioReadsPerSecList.get(i);
      	 totalReadsPerSec = totalReadsPerSec + readsPerSec;
      }
      // Divides by the service-time count, which equals the read count because insertIOstatLists
      // appends to all four lists together.
      deviceTotalRdsPerSecMap.put(deviceName, new Double (totalReadsPerSec / dob.ioServiceTimeList.size()));
   }
   
   deviceAvgRdsPerSec = sortHashMapByValues (deviceTotalRdsPerSecMap, false);
  
}

public static void computeAverageWritesPerSecond()
{
   
   Set st = deviceMap.entrySet();
   Iterator p = st.iterator();
   String deviceName = null;
   
   while (p.hasNext())
   {
   	  Map.Entry me = (Map.Entry) p.next();
      DeviceObject dob = (DeviceObject) me.getValue();
      deviceName = (String) me.getKey();
      double totalWritesPerSec = 0.0;
      
      for (int i = 0; i < dob.ioWritesPerSecList.size(); i++)
      {   
      	 Double writesPerSec = (Double) dob.ioWritesPerSecList.get(i);
      	 totalWritesPerSec = totalWritesPerSec + writesPerSec;
      }
      // Same divisor as the read average, for the same reason.
      deviceTotalWrtsPerSecMap.put(deviceName, new Double (totalWritesPerSec / dob.ioServiceTimeList.size()));
   }
   
   deviceAvgWrtsPerSec = sortHashMapByValues (deviceTotalWrtsPerSecMap, false);
  
}

public static void computeAveragePercentBusy()
{
   
   Set st = deviceMap.entrySet();
   Iterator p = st.iterator();
   String deviceName = null;
   
   while (p.hasNext())
   {
   	  Map.Entry me = (Map.Entry) p.next();
      DeviceObject dob = (DeviceObject) me.getValue();
      deviceName = (String) me.getKey();
      double totalPercentBusy = 0.0;
      
      for (int i = 0; i < dob.ioPercentBusyList.size(); i++)
      {   
      	 Double percentBusy = (Double) dob.ioPercentBusyList.get(i);
      	 totalPercentBusy = totalPercentBusy + percentBusy;
      }
      // Same divisor as the read average; each call appended one busy value per service time.
      deviceTotalPercentBusyMap.put(deviceName, new Double (totalPercentBusy / dob.ioServiceTimeList.size()));
   }
   
   deviceAvgPercentBusy = sortHashMapByValues (deviceTotalPercentBusyMap, false);
  
}

public static LinkedHashMap sortHashMapByValues(HashMap passedMap, boolean ascending) 
{
    // Values are paired back to keys by their text. The values are sorted, and reversed for
    // descending order; for each value the keys are scanned in ascending order, and the first
    // unplaced key whose value has the same string is placed. Ties therefore follow key order:
    // {d2=5.0, d1=7.0, d3=5.0} descending gives d1, d2, d3. Double.compareTo ranks NaN above all
    // numbers, so NaN averages come first in descending order.
    List mapKeys = new ArrayList(passedMap.keySet());
    List mapValues = new ArrayList(passedMap.values());
    Collections.sort(mapValues);
    Collections.sort(mapKeys);
    
    if (!ascending)
    {
        Collections.reverse(mapValues);
    }     
        
    LinkedHashMap sortedMap = new LinkedHashMap();
    Iterator valueIt = mapValues.iterator();
    while ( valueIt.hasNext() )
    {
        Object val = valueIt.next();
        Iterator keyIt = mapKeys.iterator();

        while ( keyIt.hasNext() )
        {
            Object key = keyIt.next();
            
            String comp1 = passedMap.get(key).toString();
            String comp2 = val.toString();
            
             if (comp1.equals(comp2))
            {
               // Removing the placed key from passedMap and mapKeys keeps a tied key from being
               // chosen twice, and leaves the caller's map empty. The break that follows means the
               // key iterator is not used after mapKeys changes.
               passedMap.remove(key);
               mapKeys.remove(key);
               sortedMap.put(key, val);
               break;
            } //end if
            
        } //end keyIt iterator

     } //end valueIt iterator
     
    return sortedMap;
}

/**
   * The ParseOSW method populates the designated data lists and stores them in a container
   * object that is returned to the caller.
   **/
	public static ContainerObject parseOSW( String stagingDir, boolean unixPlatform )
	{
		boolean ioStatus = false;
		// determineIOstatConfig must come first: it sets hostOs, which parseIOstat uses to choose
		// a reader, and it fills deviceMap, for whose devices alone samples are kept.
		ioStatus = determineIOstatConfig(stagingDir, unixPlatform);

		if (ioStatus)
		{
			parseIOstat(stagingDir, unixPlatform);
			computeAverageServiceTimes();
			computeAverageReadsPerSecond();
			computeAverageWritesPerSecond();
			computeAveragePercentBusy();
		}
		// vmstat is parsed whether or not iostat was accepted; it also sets the hostName used
		// below.
		parseVmstat(stagingDir, unixPlatform);
		

		ContainerObject co = new ContainerObject();
		// The container receives the static collections themselves, so later parsing in this
		// process appends to what it holds.
		co.vmTimeStampList = vmTimeStampList;
		co.ioTimeStampList = ioTimeStampList;
		co.procsRlist = procsRlist;
		co.procsBlist = procsBlist;
		co.procsWlist = procsWlist;

		co.cpuUslist = cpuUslist;
		co.cpuSylist = cpuSylist;
		co.cpuIdlist = cpuIdlist;

		co.memSwaplist = memSwaplist;
		co.memFreelist = memFreelist;
		co.memSrlist = memSrlist;

		co.faultsInlist = faultsInlist;
		co.faultsCslist = faultsCslist;

		co.deviceMap = deviceMap;
		co.deviceAvgServiceTime = deviceAvgServiceTime;
		co.deviceAvgRdsPerSec = deviceAvgRdsPerSec;
		co.deviceAvgWrtsPerSec = deviceAvgWrtsPerSec;
		co.deviceAvgPercentBusy = deviceAvgPercentBusy;

		co.ioStatus = ioStatus;
		// hostName is "UNKNOWN" unless a vmstat header had four tokens.
		co.host = hostName.toUpperCase();
		co.hostString = hostName;
		co.hostOs = hostOs;

		// These stay zero until determineTimeSeriesDataPoints sets the window.
		co.startIndex = 0;
		co.stopIndex = 0;

		return co;
	    }    // end of parseOSW

}    // end of class
