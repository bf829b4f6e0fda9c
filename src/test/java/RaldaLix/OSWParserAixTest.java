/*
 * Parses the AIX sample archive once into the shared co, then checks what parseOSW read. From
 * vmstat it checks the host's OS and one value per sample in each column. From iostat it checks
 * one block per sample, split into per-device series. It also checks the device averages and their
 * largest-first order. Every test reads the same co, so none may change it.
 */
package RaldaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

/** parseOSW on the AIX sample archive; the parser's state is static, so one parse a class. */
public class OSWParserAixTest {

    static ContainerObject co;

    @BeforeClass
    public static void parse() {
        co = OSWParser.parseOSW("src/test/resources/aix", true);
    }

    static DeviceObject device(String name) {
        // co.deviceMap hands back values that need a cast to DeviceObject; a name missing from the
        // map gives null here.
        return (DeviceObject) co.deviceMap.get(name);
    }

    @Test
    public void readsTheAixVmstatColumns() {
        assertEquals("AIX", co.hostOs);
        assertEquals(Arrays.asList(2.0, 3.0, 4.0), co.procsRlist);
        assertEquals(Arrays.asList(123456.0, 123457.0, 123458.0), co.memSwaplist);
        assertEquals(Arrays.asList(2345.0, 2344.0, 2343.0), co.memFreelist);
        assertEquals(Arrays.asList(0.0, 10.0, 20.0), co.memSrlist);
        // sy stands twice in the header: the cpu column, the later one, is read
        assertEquals(Arrays.asList(3.0, 3.0, 3.0), co.cpuSylist);
    }

    @Test
    public void keepsTheThirdIostatBlockOfEachSample() {
        assertTrue(co.ioStatus);
        assertEquals(Set.of("hdisk0", "hdisk1"), co.deviceMap.keySet());
        assertEquals(3, co.ioTimeStampList.size());
        DeviceObject hdisk0 = device("hdisk0");
        assertEquals(Arrays.asList(1.5, 2.5, 3.5), hdisk0.ioServiceTimeList);
        assertEquals(Arrays.asList(5.0, 6.0, 7.0), hdisk0.ioReadsPerSecList);
        assertEquals(Arrays.asList(7.0, 8.0, 9.0), hdisk0.ioWritesPerSecList);
        assertEquals(Arrays.asList(20.0, 21.0, 22.0), hdisk0.ioPercentBusyList);
        // a device's values are stored when the next device line comes, the last one's at the end
        assertEquals(Arrays.asList(3.5, 4.5, 5.5), device("hdisk1").ioServiceTimeList);
    }

    @Test
    public void averagesAreSortedLargestFirst() {
        // The keys' iteration order is the sort order: hdisk1 averages 4.5 (3.5, 4.5, 5.5), so it
        // comes before hdisk0 at 2.5 (1.5, 2.5, 3.5).
        assertEquals(List.of("hdisk1", "hdisk0"), new ArrayList(co.deviceAvgServiceTime.keySet()));
        assertEquals(4.5, co.deviceAvgServiceTime.get("hdisk1"));
        assertEquals(2.5, co.deviceAvgServiceTime.get("hdisk0"));
    }
}
