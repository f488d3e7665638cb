package unnamed;

/**
 * A component's style: colours, font, padding and margin per side (0 top, 1 left, 2 bottom, 3
 * right), background image or gradient and how it fills (0 plain, 1 scaled, 2 tiled, 3 tiled
 * down, 4 tiled across, 5 aligned, 6 and 7 gradient down and across, 8 gradient with a middle
 * stop), and opacity.
 */
public final class Tile {
    private int color;
    private int foregroundColor;
    private byte fillStyle;
    private Font font = Font.getDefaultFont();
    private int[] padding = new int[4];
    private int[] margin = new int[4];
    private Image image;
    private int fillType;
    private int alignment;
    private int startColor;
    private int endColor;
    private int gradientMidColor;
    private int gradientMidPoint;
    private int gradientStyle;

    /**
     * opacity runs from 0 (not drawn) to 255; padding and margin apply to every side.
     */
    Tile(int color, int foregroundColor, int opacity, int padding, int margin) {
        this.color = color;
        this.foregroundColor = foregroundColor;
        this.fillStyle = (byte) opacity;
        for (int side = 0; side < 4; side++) {
            this.padding[side] = padding;
            this.margin[side] = margin;
        }
    }

    final Tile copy() {
        Tile tile = new Tile(color, foregroundColor, fillStyle, 0, 0);
        tile.font = font;
        tile.padding = copy(padding);
        tile.margin = copy(margin);
        tile.image = image;
        tile.fillType = fillType;
        tile.alignment = alignment;
        tile.setGradient(fillType, startColor, endColor, gradientMidColor, gradientMidPoint, gradientStyle);
        return tile;
    }

    private static int[] copy(int[] sides) {
        int[] copied = new int[4];
        System.arraycopy(sides, 0, copied, 0, 4);
        return copied;
    }

    final void setGradient(int fillType, int startColor, int endColor, int midColor, int midPoint, int style) {
        this.fillType = fillType;
        this.startColor = startColor;
        this.endColor = endColor;
        this.gradientMidColor = midColor;
        this.gradientMidPoint = midPoint;
        this.gradientStyle = style;
    }

    public final int getColor() {
        return color;
    }

    public final int getBackgroundColor() {
        return getColor();
    }

    public final int getForegroundColor() {
        return foregroundColor;
    }

    public final byte getFillStyle() {
        return fillStyle;
    }

    public final Font getFont() {
        return font;
    }

    /**
     * In right-to-left, sides 1 and 3 trade places.
     */
    public final int getPadding(boolean rtl, int side) {
        return padding[flip(rtl, side)];
    }

    public final int getMargin(boolean rtl, int side) {
        return margin[flip(rtl, side)];
    }

    private static int flip(boolean rtl, int side) {
        return rtl && (side & 1) == 1 ? 4 - side : side;
    }

    /**
     * Sets the margin on one side.
     */
    public final void setInset(int side, int px) {
        margin[side] = px;
    }

    public final Image getImage() {
        return image;
    }

    public final void setImage(Image image) {
        setImage(image, false);
    }

    /**
     * cached marks a copy made from the tile's own image, such as a scaled one; it is kept the
     * same way.
     */
    public final void setImage(Image image, boolean cached) {
        this.image = image;
    }

    public final int getFillType() {
        return fillType;
    }

    final void setFill(int fillType, int alignment) {
        this.fillType = fillType;
        this.alignment = alignment;
    }

    public final int getAlignment() {
        return alignment;
    }

    public final int getStartColor() {
        return startColor;
    }

    public final int getEndColor() {
        return endColor;
    }

    public final int getGradientMidColor() {
        return gradientMidColor;
    }

    public final int getGradientMidPoint() {
        return gradientMidPoint;
    }

    public final int getGradientStyle() {
        return gradientStyle;
    }
}
