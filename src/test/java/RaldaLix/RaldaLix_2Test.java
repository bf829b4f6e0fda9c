/*
 * Runs RaldaLix_2 end to end, one child JVM per call, fed typed menu input or batch switches
 * against the Linux sample archive. It checks the printed output and the GIF and profile files
 * written. run() writes all input at once, closes stdin, reads the merged output and requires exit
 * 0 within a minute. assertMenus confirms each choice came back to the menu. assertGifs and
 * assertProfile require the output folder to hold exactly the expected images. Each test gets a
 * fresh working directory.
 */
package RaldaLix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * Each job run as a user runs it: the program in a JVM of its own, in a working directory of
 * the test's own, with typed input. It opens AWT frames, so it needs a display (xvfb-run).
 */
public class RaldaLix_2Test {

    /**
     * Absolute, because the child runs in another working directory where the relative path would
     * not resolve.
     */
    static final String LINUX = new File("src/test/resources/linux").getAbsolutePath();
    static final String MENU = "Please Select an Option";
    static final List<String> CPU_GIFS = Arrays.asList("OS_Run_Queue", "OS_Block_Queue", "OS_Cpu_Idle",
        "OS_Cpu_System", "OS_Cpu_User", "OS_Cpu_Interrupts", "OS_Context_Switches");
    static final List<String> MEMORY_GIFS = Arrays.asList("OS_Memory_Swap", "OS_Memory_Free");
    /**
     * Filled by the static block: four graphs, RPS, WPS, ST and PB, for each of sda, sdb and sdc,
     * named like sda_OS_IO_RPS, twelve in all.
     */
    static final List<String> IO_GIFS = new ArrayList<String>();
    static {
        for (String device : new String[] {"sda", "sdb", "sdc"}) {
            for (String metric : new String[] {"RPS", "WPS", "ST", "PB"}) {
                IO_GIFS.add(device + "_OS_IO_" + metric);
            }
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public Timeout timeout = Timeout.seconds(300);

    File dir;

    @Before
    public void workingDirectory() throws Exception {
        dir = folder.newFolder("run");
    }

    String run(String input, String... args) throws Exception {
        // Uses the same java binary and this test's classpath, so the child finds the compiled
        // program and its libraries.
        List<String> command = new ArrayList<String>(Arrays.asList(
            System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
            "RaldaLix.RaldaLix_2"));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        // All input is written up front and the stream closed, so the child reaches end of input
        // after the last line.
        try (OutputStream in = process.getOutputStream()) {
            in.write(input.getBytes());
        }
        // Output is read in full before waiting; readAllBytes returns only once the child closes
        // its output.
        String out = new String(process.getInputStream().readAllBytes());
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        assertEquals(out, 0, process.exitValue());
        return out;
    }

    static int count(String text, String part) {
        // With limit -1 trailing empty pieces are kept, so pieces minus one is the count of
        // occurrences: "aXbX" split on X gives a, b and "" for 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    static void assertMenus(String out, int menus) {
        assertFalse(out, out.contains("Input Error"));
        // The prompt prints each time control reaches the menu: "1\n2\n3\n4\nQ\n" shows it 5
        // times, and Q alone once.
        assertEquals(out, menus, count(out, MENU));
    }

    /** The folder holds just these graphs, each a valid GIF of the given size. */
    static void assertGifs(File folder, int width, int height, List<String>... lists) throws Exception {
        int expected = 0;
        for (List<String> names : lists) {
            for (String name : names) {
                // ImageIO.read gives null for content no reader recognises, and throws for a file
                // it cannot read.
                BufferedImage image = ImageIO.read(new File(folder, "OSWg_" + name + ".gif"));
                assertNotNull(name, image);
                assertEquals(width, image.getWidth());
                assertEquals(height, image.getHeight());
                expected++;
            }
        }
        // expected counts the listed names, so any extra file in the folder fails here.
        assertEquals(expected, folder.list().length);
    }

    /** The one folder the program made under gif/. */
    File gifFolder() {
        File[] folders = new File(dir, "gif").listFiles();
        // Each test here makes at most one folder under gif/, whatever it writes.
        assertEquals(1, folders.length);
        return folders[0];
    }

    @Test
    public void withoutTheInputSwitchPrintsUsage() throws Exception {
        assertTrue(run("").contains("You must run the program with the -i option."));
        assertTrue(run("", "-x", LINUX).contains("You must run the program with the -i option."));
    }

    @Test
    public void anEmptyArchiveHasNoData() throws Exception {
        String out = run("", "-i", folder.newFolder("archive").getPath());
        assertTrue(out.contains("No data found in input archive directory"));
        assertMenus(out, 0);
    }

    @Test
    public void menuQuits() throws Exception {
        assertMenus(run("Q\n", "-i", LINUX), 1);
    }

    @Test
    public void menuShowsCpuAndMemoryGraphs() throws Exception {
        assertMenus(run("1\n2\n3\n4\nQ\n", "-i", LINUX), 5);
    }

    @Test
    public void menuShowsTheGraphsOfANamedDevice() throws Exception {
        // sdx is not in the archive, so it draws one error and another name prompt, which sdb
        // answers. The listing printed before shows each device with its mean service time,
        // largest first.
        String out = run("5\nsdx\nsdb\nQ\n", "-i", LINUX);
        assertTrue(out, out.matches("(?s).*\nsdb +8\\.0\nsdc +6\\.0\nsda +4\\.0\n.*"));
        assertEquals(1, count(out, "You Did Not Specify a Valid Device Name."));
        assertMenus(out, 2);
    }

    @Test
    public void menuRemovesGraphs() throws Exception {
        assertMenus(run("1\nR\nQ\n", "-i", LINUX), 3);
    }

    @Test
    public void menuGeneratesGifFiles() throws Exception {
        // 6, 7 and 8 write the CPU, memory and IO graphs, all 1200 by 300, into one folder under
        // gif/.
        assertMenus(run("6\n7\n8\nQ\n", "-i", LINUX), 4);
        assertGifs(gifFolder(), 1200, 300, CPU_GIFS, MEMORY_GIFS, IO_GIFS);
    }

    @Test
    public void menuPlacesGifFilesInAnotherFolder() throws Exception {
        File out = new File(folder.getRoot(), "elsewhere");
        // L takes the next line as the output folder; it is not created beforehand, and gif/ is
        // then never made.
        assertMenus(run("L\n" + out + "\n7\nQ\n", "-i", LINUX), 3);
        assertGifs(out, 1200, 300, MEMORY_GIFS);
        assertFalse(new File(dir, "gif").exists());
    }

    @Test
    public void menuSetsAndResetsTheTimeScale() throws Exception {
        File full = folder.newFolder("full");
        File scaled = folder.newFolder("scaled");
        File reset = folder.newFolder("reset");
        // In T, a date with no time is rejected as invalid, and one in 1999 lies outside the
        // archive's span. The last two are then accepted as start and end. D resets the scale
        // before the third folder is written.
        String out = run("L\n" + full + "\n6\n"
            + "T\nDec 18 2006\nJan 01 00:00:00 1999\nDec 18 14:00:30 2006\nDec 18 14:01:30 2006\n"
            + "L\n" + scaled + "\n6\nD\nL\n" + reset + "\n6\nQ\n", "-i", LINUX);
        assertTrue(out.contains("Invalid date. Please re-enter..."));
        assertTrue(out.contains("The Date You Entered Was Not Between the Valid Start and End Times."));
        assertTrue(out.contains("Dates accepted. Recalibrating charts..."));
        assertMenus(out, 9);
        byte[] fullGif = Files.readAllBytes(new File(full, "OSWg_OS_Cpu_Idle.gif").toPath());
        assertFalse(Arrays.equals(fullGif, Files.readAllBytes(new File(scaled, "OSWg_OS_Cpu_Idle.gif").toPath())));
        // After D the idle graph matches the unscaled one byte for byte, while the scaled one
        // differs.
        assertArrayEquals(fullGif, Files.readAllBytes(new File(reset, "OSWg_OS_Cpu_Idle.gif").toPath()));
    }

    @Test
    public void batchGeneratesGifFiles() throws Exception {
        assertMenus(run("", "-i", LINUX, "-6", "-7", "-8"), 0);
        assertGifs(gifFolder(), 1200, 300, CPU_GIFS, MEMORY_GIFS, IO_GIFS);
    }

    @Test
    public void batchTimeScaleNamesTheGifFolderByItsStart() throws Exception {
        // -B and -E each take the next four arguments: month, day, time and year.
        String out = run("", "-i", LINUX, "-6", "-B", "Dec", "18", "14:00:30", "2006",
            "-E", "Dec", "18", "14:01:30", "2006");
        assertTrue(out.contains("Dates accepted. Recalibrating charts..."));
        // The folder name starts with the start time run together, Dec 18 14:00:30 giving
        // Dec18140030, then an underscore.
        assertTrue(gifFolder().getName().startsWith("Dec18140030_"));
        assertGifs(gifFolder(), 1200, 300, CPU_GIFS);
    }

    @Test
    public void batchPlacesGifFilesInAFolderItMakes() throws Exception {
        File out = new File(folder.getRoot(), "out");
        run("", "-i", LINUX, "-6", "-L", out.getPath());
        assertGifs(out, 1200, 300, CPU_GIFS);
        assertFalse(new File(dir, "gif").exists());
    }

    @Test
    public void batchRunsEachLineOfAFile() throws Exception {
        File out = new File(dir, "out");
        out.mkdir();
        // Each line runs as its own set of switches. The first writes CPU graphs to out, a path
        // relative to the working directory and created above. The second writes memory graphs to
        // gif/.
        Files.write(new File(dir, "runs.txt").toPath(), "-6 -L out\n-7\n".getBytes());
        assertMenus(run("", "-i", LINUX, "-F", "runs.txt"), 0);
        assertGifs(out, 1200, 300, CPU_GIFS);
        assertGifs(gifFolder(), 1200, 300, MEMORY_GIFS);
    }

    /** Lays the working directory out as the project root is: src/ with the profile files, profile/. */
    void projectRoot() throws Exception {
        // Copies the template page and four images from the project's src/ into the run
        // directory's src/; assertProfile later expects those images in the output.
        new File(dir, "src").mkdir();
        new File(dir, "profile").mkdir();
        for (String name : new String[] {"OSW_profile.htm", "coe_logo.gif", "missing_graphic.gif", "watch.gif", "tombody.gif"}) {
            Files.copy(new File("src", name).toPath(), new File(dir, "src/" + name).toPath());
        }
    }

    void assertProfile(String name) throws Exception {
        File profile = new File(dir, "profile/" + name);
        assertTrue(new File(profile, "OSW_profile.htm").isFile());
        File files = new File(profile, "OSW_profile_files");
        List<String> graphs = new ArrayList<String>(CPU_GIFS);
        graphs.addAll(MEMORY_GIFS);
        graphs.addAll(Arrays.asList("OS_IO_ST", "OS_IO_RPS", "OS_IO_WPS", "OS_IO_PB"));
        for (String graph : graphs) {
            BufferedImage image = ImageIO.read(new File(files, "OSWg_" + graph + ".gif"));
            assertEquals(1000, image.getWidth());
            assertEquals(250, image.getHeight());
        }
        for (String image : new String[] {"coe_logo.gif", "missing_graphic.gif", "watch.gif", "tombody.gif"}) {
            assertNotNull(ImageIO.read(new File(files, image)));
        }
        String data = new String(Files.readAllBytes(new File(files, "OSWdata.xml").toPath()));
        assertTrue(data, data.contains("<hostname>LNXHOST</hostname>"));
        // The device table holds the same names and averages, largest first, that option 5 prints.
        assertTrue(data, data.matches("(?s).*<device_name_tbl>.*\nsdb +8\\.0\nsdc +6\\.0\nsda +4\\.0\n</device_name_tbl>.*"));
        // 13 graphs at 1000 by 250, plus the four copied images and OSWdata.xml make graphs.size()
        // + 5, so nothing else may be present.
        assertEquals(graphs.size() + 5, files.list().length);
    }

    @Test
    public void menuGeneratesAProfile() throws Exception {
        projectRoot();
        // P reads the next line as the profile name, which becomes the folder under profile/.
        String out = run("P\nmine\nQ\n", "-i", LINUX);
        assertFalse(out, out.contains("exit value was"));
        assertMenus(out, 2);
        assertProfile("mine");
    }

    @Test
    public void batchGeneratesAProfile() throws Exception {
        projectRoot();
        assertFalse(run("", "-i", LINUX, "-P", "nightly").contains("exit value was"));
        assertProfile("nightly");
    }
}
