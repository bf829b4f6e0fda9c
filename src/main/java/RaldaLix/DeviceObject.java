package RaldaLix;

import java.util.ArrayList;

/**
 * Device Object
 * This holds relevent iostat information for each discovered device.
 */
public class DeviceObject {

	// define contents of the object
    ArrayList ioReadsPerSecList  = new ArrayList();
    /**
     * Each list holds one value per sample. Graphing any of them against timestamps needs equal
     * lengths.
     */
    ArrayList ioWritesPerSecList = new ArrayList();
    ArrayList ioServiceTimeList = new ArrayList();
    ArrayList ioPercentBusyList = new ArrayList();
    long      totalServiceTime;
}
