package RaldaLix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Container Object - top level container
 * and parent object for all other objects in OSWG.
 */
public class ContainerObject {
	
	// define contents of the object
	ArrayList vmTimeStampList = new ArrayList();
	/**
	 * The vm and io timestamp lists are separate. When graphed, each metric list is read position
	 * by position against one timestamp list, so the two must stay the same length.
	 */
	ArrayList ioTimeStampList = new ArrayList();	

    ArrayList procsRlist = new ArrayList();
    ArrayList procsBlist = new ArrayList();
    ArrayList procsWlist = new ArrayList();

    ArrayList cpuUslist  = new ArrayList();
    ArrayList cpuSylist  = new ArrayList();
    ArrayList cpuIdlist  = new ArrayList();

    ArrayList memSwaplist = new ArrayList();
    ArrayList memFreelist = new ArrayList();
    ArrayList memSrlist = new ArrayList();
    ArrayList faultsInlist  = new ArrayList();
    ArrayList faultsCslist  = new ArrayList();

    // this holds the DeviceObjects, 1 per Device
    Map deviceMap = new HashMap(); // Devices found

    // averages for iostats
    LinkedHashMap deviceAvgServiceTime = new LinkedHashMap();
    /**
     * LinkedHashMap keeps keys in insertion order, unlike the plain HashMap in deviceMap, so
     * iterating the averages gives a stable order.
     */
    LinkedHashMap deviceAvgRdsPerSec = new LinkedHashMap();
    LinkedHashMap deviceAvgWrtsPerSec = new LinkedHashMap();
    LinkedHashMap deviceAvgPercentBusy = new LinkedHashMap();

    boolean ioStatus;
    int startIndex;
    int stopIndex;
    String hostOs;
    String host;
    String hostString;
}
