/*
 * Parses the Linux sample archive once into the shared co and checks the vmstat and iostat series,
 * the host fields, and the device averages with their largest-first order. It then tests two
 * helpers against the state that parse left. determineTimeSeriesDataPoints maps a start and a stop
 * time to sample indices. RaldaLix_2.getTopDevices takes the first three names of an averages map
 * together with the matching series from the device map. Both helpers read that state, so they
 * rely on the @BeforeClass parse having run.
 */
package RaldaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/** parseOSW on the Linux sample archive; the parser's state is static, so one parse a class. */
public class OSWParserLinuxTest {

    static ContainerObject co;

    @BeforeClass
    public static void parse() {
        co = OSWParser.parseOSW("src/test/resources/linux", true);
    }

    static DeviceObject device(String name) {
        return (DeviceObject) co.deviceMap.get(name);
    }

    @Test
    public void keepsTheThirdVmstatRowOfEachSample() {
        assertEquals(5, co.vmTimeStampList.size());
        assertEquals(Arrays.asList(1.0, 2.0, 3.0, 4.0, 5.0), co.procsRlist);
        assertEquals(Arrays.asList(0.0, 100.0, 200.0, 300.0, 400.0), co.memSwaplist);
        assertEquals(Arrays.asList(85.0, 83.0, 81.0, 79.0, 77.0), co.cpuIdlist);
        // Linux vmstat has no w or sr column
        assertTrue(co.procsWlist.isEmpty());
        assertTrue(co.memSrlist.isEmpty());
        assertEquals("Linux", co.hostOs);
        assertEquals("LNXHOST", co.host);
    }

    @Test
    public void footnoteNamesTheHost() {
        // hostString is lower case here, while host above is upper case.
        assertEquals("lnxhost", co.hostString);
    }

    @Test
    public void keepsTheSecondIostatBlockOfEachSample() {
        assertTrue(co.ioStatus);
        assertEquals(Set.of("sda", "sdb", "sdc"), co.deviceMap.keySet());
        assertEquals(5, co.ioTimeStampList.size());
        assertEquals(Arrays.asList(2.0, 3.0, 4.0, 5.0, 6.0), device("sda").ioServiceTimeList);
        assertEquals(Arrays.asList(20.0, 21.0, 22.0, 23.0, 24.0), device("sdb").ioReadsPerSecList);
        assertEquals(Arrays.asList(5.0, 6.0, 7.0, 8.0, 9.0), device("sdc").ioWritesPerSecList);
        assertEquals(Arrays.asList(10.0, 11.0, 12.0, 13.0, 14.0), device("sda").ioPercentBusyList);
    }

    @Test
    public void averagesAreSortedLargestFirst() {
        // Order follows the mean service times 8.0, 6.0 and 4.0; sda's 4.0 is the mean of 2, 3, 4,
        // 5 and 6.
        assertEquals(List.of("sdb", "sdc", "sda"), new ArrayList(co.deviceAvgServiceTime.keySet()));
        assertEquals(8.0, co.deviceAvgServiceTime.get("sdb"));
        assertEquals(4.0, co.deviceAvgServiceTime.get("sda"));
        assertEquals(List.of("sdc", "sdb", "sda"), new ArrayList(co.deviceAvgRdsPerSec.keySet()));
        assertEquals(32.0, co.deviceAvgRdsPerSec.get("sdc"));
        assertEquals(List.of("sda", "sdb", "sdc"), new ArrayList(co.deviceAvgWrtsPerSec.keySet()));
        assertEquals(List.of("sdc", "sdb", "sda"), new ArrayList(co.deviceAvgPercentBusy.keySet()));
    }

    @Test
    public void timeSeriesIndicesAreTheFirstSamplesAtOrAfterTheTimes() {
        // The first sample at or after 14:00:15 is index 1, and the stop time 14:01:30 falls on
        // index 3.
        ContainerObject c = OSWParser.determineTimeSeriesDataPoints(
            OSWParser.isValidDate("Dec 18 14:00:15 2006").date,
            OSWParser.isValidDate("Dec 18 14:01:30 2006").date, new ContainerObject());
        assertEquals(1, c.startIndex);
        assertEquals(3, c.stopIndex);
        // no sample at or after the stop time
        c = OSWParser.determineTimeSeriesDataPoints(
            OSWParser.isValidDate("Dec 18 14:00:00 2006").date,
            OSWParser.isValidDate("Dec 18 15:00:00 2006").date, new ContainerObject());
        assertEquals(0, c.startIndex);
        assertEquals(0, c.stopIndex);
    }

    @Test
    public void topDevicesAreTheFirstThreeOfTheAverages() {
        // Going by the assertions, the first argument picks which series of each device fills d1
        // to d3: 1 gives ioServiceTimeList, 2 gives ioReadsPerSecList and 4 gives
        // ioPercentBusyList. counter counts the names taken from the averages map.
        SortObject top = RaldaLix_2.getTopDevices(1, co.deviceAvgServiceTime, co.deviceMap);
        assertEquals(3, top.counter);
        assertEquals("sdb", top.name1);
        assertEquals("sdc", top.name2);
        assertEquals("sda", top.name3);
        assertSame(device("sdb").ioServiceTimeList, top.d1);
        top = RaldaLix_2.getTopDevices(4, co.deviceAvgPercentBusy, co.deviceMap);
        assertSame(device("sdc").ioPercentBusyList, top.d1);

        // a name the device map lacks is passed over but still counted
        LinkedHashMap averages = new LinkedHashMap();
        // Insertion order sets the slots: "gone" takes the first and leaves name1 null, so sda
        // lands in name2 and d2, and name3 stays null.
        averages.put("gone", 9.0);
        averages.put("sda", 1.0);
        top = RaldaLix_2.getTopDevices(2, averages, co.deviceMap);
        assertEquals(2, top.counter);
        assertNull(top.name1);
        assertEquals("sda", top.name2);
        assertSame(device("sda").ioReadsPerSecList, top.d2);
        assertNull(top.name3);
    }
}
