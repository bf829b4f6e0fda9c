/*
 * Stand-in for the chart library's GIFEncoder (the library is not served by any registry):
 * hands the image on to the JDK's javax.imageio GIF writer.
 */
package oracle.charts.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.ImageIO;

public class GIFEncoder {
    private final OutputStream out;

    public GIFEncoder(OutputStream out) {
        this.out = out;
    }

    public void encode(RenderedImage image) throws IOException {
        if (!ImageIO.write(image, "gif", out)) {
            throw new IOException("No GIF writer for this image");
        }
        out.flush();
    }
}
