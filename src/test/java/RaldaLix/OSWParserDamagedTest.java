/*
 * Parses the damaged archive once into co and checks that only whole good samples survive. Two
 * vmstat samples and two iostat blocks remain, and every series holds exactly one value for each
 * of them.
 */
package RaldaLix;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * parseOSW on an archive with damaged samples: a bad date, a non-numeric field, a short
 * timestamp line. Each such sample is dropped whole, so every series stays aligned with its
 * timestamps.
 */
public class OSWParserDamagedTest {

    static ContainerObject co;

    @BeforeClass
    public static void parse() {
        co = OSWParser.parseOSW("src/test/resources/damaged", true);
    }

    @Test
    public void dropsVmstatSamplesWithABadDateOrField() {
        // The expected timestamps come from isValidDate itself, so they compare equal to the Dates
        // the parser stored.
        assertEquals(Arrays.asList(OSWParser.isValidDate("Dec 18 14:00:00 2006").date,
            OSWParser.isValidDate("Dec 18 14:01:30 2006").date), co.vmTimeStampList);
        assertEquals(Arrays.asList(1.0, 4.0), co.procsRlist);
        assertEquals(Arrays.asList(100.0, 130.0), co.faultsInlist);
        assertEquals(Arrays.asList(85.0, 85.0), co.cpuIdlist);
    }

    @Test
    public void dropsTheIostatBlockOfAShortTimestampLine() {
        assertEquals(2, co.ioTimeStampList.size());
        assertEquals(Arrays.asList(10.0, 30.0), ((DeviceObject) co.deviceMap.get("sda")).ioReadsPerSecList);
    }
}
