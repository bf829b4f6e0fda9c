/*
 * Encodes one small image with both of GraphObject's GIF writers into a temporary folder and
 * requires the two files to be byte for byte equal. The high-quality path must therefore add
 * nothing to what the plain encoder writes.
 */
package RaldaLix;

import static org.junit.Assert.assertArrayEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GraphObjectTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void highQualityGifHoldsTheImageOnce() throws Exception {
        BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        // One red pixel at (1,1) on a black ground gives the image two colours.
        image.setRGB(1, 1, 0xff0000);
        File plain = new File(folder.getRoot(), "plain.gif");
        File hq = new File(folder.getRoot(), "hq.gif");
        GraphObject.EncodeGifFile(image, plain.getPath());
        GraphObject.EncodeHqGifFile(image, hq.getPath());
        assertArrayEquals(Files.readAllBytes(plain.toPath()), Files.readAllBytes(hq.toPath()));
    }
}
