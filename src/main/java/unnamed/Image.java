package unnamed;

import java.io.IOException;

/**
 * The phone's image, wrapped.
 */
public final class Image {
    final javax.microedition.lcdui.Image image;

    private Image(javax.microedition.lcdui.Image image) {
        this.image = image;
    }

    /**
     * A mutable image filled with the given colour.
     */
    public static Image create(int width, int height, int color) {
        Image created = new Image(javax.microedition.lcdui.Image.createImage(width, height));
        Graphics g = created.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        return created;
    }

    /**
     * Loaded images are immutable, so getGraphics cannot be used on them.
     */
    public static Image load(String path) throws IOException {
        return new Image(javax.microedition.lcdui.Image.createImage(path));
    }

    public final Graphics getGraphics() {
        return new Graphics(image.getGraphics());
    }

    public final int getWidth() {
        return image.getWidth();
    }

    public final int getHeight() {
        return image.getHeight();
    }

    /**
     * A copy resized to width by height, nearest pixel.
     */
    public final Image scale(int width, int height) {
        int w = getWidth();
        int h = getHeight();
        int[] source = new int[w * h];
        image.getRGB(source, 0, w, 0, 0, w, h);
        int[] scaled = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Each target pixel takes the source pixel at the same fraction. Scaling width 4
                // to 2 takes source columns 0 and 2.
                scaled[y * width + x] = source[(y * h / height) * w + x * w / width];
            }
        }
        // The result is immutable and keeps the source's alpha.
        return new Image(javax.microedition.lcdui.Image.createRGBImage(scaled, width, height, true));
    }
}
