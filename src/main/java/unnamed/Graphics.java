package unnamed;

/**
 * The phone's graphics, wrapped: every position is the top left corner of what is drawn.
 */
public final class Graphics {
    /**
     * Every drawImage and drawString uses this anchor, so x and y are the top left corner.
     */
    private static final int TOP_LEFT = javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT;
    private final javax.microedition.lcdui.Graphics g;

    Graphics(javax.microedition.lcdui.Graphics g) {
        this.g = g;
    }

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }

    public final void clipRect(int x, int y, int width, int height) {
        g.clipRect(x, y, width, height);
    }

    public final void setClip(int x, int y, int width, int height) {
        g.setClip(x, y, width, height);
    }

    public final int getClipX() {
        return g.getClipX();
    }

    public final int getClipY() {
        return g.getClipY();
    }

    public final int getClipWidth() {
        return g.getClipWidth();
    }

    public final int getClipHeight() {
        return g.getClipHeight();
    }

    public final void translate(int x, int y) {
        g.translate(x, y);
    }

    public final int getColor() {
        return g.getColor();
    }

    public final void setColor(int color) {
        g.setColor(color);
    }

    final void setFont(Font font) {
        g.setFont(font.font);
    }

    public final void drawImage(Image image, int x, int y) {
        g.drawImage(image.image, x, y, TOP_LEFT);
    }

    public final void drawString(String s, int x, int y) {
        g.drawString(s, x, y, TOP_LEFT);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
    }

    public final void drawRect(int x, int y, int width, int height) {
        g.drawRect(x, y, width, height);
    }

    public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public final void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
        g.fillTriangle(x1, y1, x2, y2, x3, y3);
    }

    public final void fillRect(int x, int y, int width, int height) {
        g.fillRect(x, y, width, height);
    }

    /**
     * Fills with the current colour at the given opacity, read as 0 (nothing drawn) to 255
     * (opaque).
     */
    public final void fillRect(int x, int y, int width, int height, byte alpha) {
        // The byte is read unsigned, so (byte) -1 is 255: opaque, and filled directly without an
        // image.
        int opacity = alpha & 0xFF;
        if (opacity == 255) {
            fillRect(x, y, width, height);
        } else if (opacity > 0 && width > 0 && height > 0) {
            int[] pixels = new int[width * height];
            // Opacity goes in the top byte over the current RGB. For example, 128 on 0x0000FF
            // gives 0x800000FF.
            int argb = (opacity << 24) | (g.getColor() & 0xFFFFFF);
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = argb;
            }
            // Translucency is drawn as an image with per-pixel alpha. The buffer holds width times
            // height ints.
            g.drawImage(javax.microedition.lcdui.Image.createRGBImage(pixels, width, height, true), x, y, TOP_LEFT);
        }
    }

    public final void fillGradient(int start, int end, int x, int y, int width, int height, boolean horizontal) {
        fillLinearGradient(start, end, x, y, width, height, horizontal);
    }

    /**
     * Blends from start to end colour, left to right when horizontal, else top to bottom. The
     * current colour is kept.
     */
    public final void fillLinearGradient(int start, int end, int x, int y, int width, int height, boolean horizontal) {
        int color = g.getColor();
        // One line per pixel along the blend axis. A zero length draws nothing.
        int steps = horizontal ? width : height;
        for (int i = 0; i < steps; i++) {
            g.setColor(blend(start, end, i, steps));
            if (horizontal) {
                g.drawLine(x + i, y, x + i, y + height - 1);
            } else {
                g.drawLine(x, y + i, x + width - 1, y + i);
            }
        }
        g.setColor(color);
    }

    /**
     * Blends start to mid up to midPoint percent of the length, then mid to end; style 1 runs left
     * to right, any other top to bottom.
     */
    public final void fillMultiGradient(int start, int end, int x, int y, int width, int height, int mid, int midPoint, int style) {
        boolean horizontal = style == 1;
        // midPoint is a percentage of the length. For example, width 200 and midPoint 30 blend
        // over 60 pixels, then over 140.
        int split = (horizontal ? width : height) * midPoint / 100;
        if (horizontal) {
            fillLinearGradient(start, mid, x, y, split, height, true);
            fillLinearGradient(mid, end, x + split, y, width - split, height, true);
        } else {
            fillLinearGradient(start, mid, x, y, width, split, false);
            fillLinearGradient(mid, end, x, y + split, width, height - split, false);
        }
    }

    /**
     * Blends the three 8-bit channels one at a time, and the top byte stays 0. For example, step 1
     * of 4 from 0x000000 to 0x0000FF gives 0x3F.
     */
    private static int blend(int start, int end, int step, int steps) {
        int result = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            int from = (start >> shift) & 0xFF;
            int to = (end >> shift) & 0xFF;
            result |= (from + (to - from) * step / steps) << shift;
        }
        return result;
    }
}
