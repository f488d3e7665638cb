/*
 * Paints a board's background into given bounds from the board's tile. Without an image it fills a
 * solid colour, a gradient or a multi-gradient according to the tile's fill type. With an image it
 * scales, tiles or aligns that image. When a fallback painter was supplied, it paints only the
 * overlay drawable instead.
 */
package unnamed;

final class TilePainter implements Painter {
	private Drawable overlay;
	private final Board owner;
	private Painter fallback;

	public TilePainter(Board board) {
		owner = board;
	}

	public TilePainter(Board board, Drawable drawable, Painter painter) {
		owner = board;
		fallback = painter;
	}

	public final void setOverlay(Drawable drawable) {
		overlay = drawable;
	}

	public final Drawable getOverlay() {
		return overlay;
	}

	public final void paint(Graphics graphics, Bounds bounds) {
		// With a fallback set, the tile is never consulted: only the overlay is painted, and
		// without an overlay nothing is drawn.
		if (this.fallback != null) {
			if (overlay != null) {
				overlay.paint(graphics);
			}
		} else {
			Tile tile = owner.getTile();
			int x = bounds.getX();
			int y = bounds.getY();
			int width = bounds.getSize().getWidth();
			int height = bounds.getSize().getHeight();
			// Empty or negative bounds draw nothing, which also avoids scaling to a zero size.
			if (width <= 0 || height <= 0) {
				return;
			}
			Image image;
			if ((image = tile.getImage()) == null) {
				// Fill types 6 and 7 both draw a two-colour gradient, differing only in the last
				// flag. Type 8 adds the tile's mid colour, mid point and style. Any other value
				// from 6 up falls back to a solid fill.
				if (tile.getFillType() >= 6) {
					switch (tile.getFillType()) {
					case 6:
						graphics.fillGradient(tile.getStartColor(), tile.getEndColor(), x, y, width,
								height, false);
						return;
					case 7:
						graphics.fillGradient(tile.getStartColor(), tile.getEndColor(), x, y, width,
								height, true);
						return;
					case 8:
						graphics.fillMultiGradient(tile.getStartColor(), tile.getEndColor(), x,
								y, width, height, tile.getGradientMidColor(), tile.getGradientMidPoint(),
								tile.getGradientStyle());
						return;
					default:
						graphics.setColor(tile.getColor());
						graphics.fillRect(x, y, width, height, tile
								.getFillStyle());
						return;
					}
				}
				// Below 6 and without an image, the area gets a solid fill in the tile colour and
				// fill style.
				graphics.setColor(tile.getColor());
				graphics.fillRect(x, y, width, height, tile.getFillStyle());
				return;
			}
			int imageWidth = image.getWidth();
			int imageHeight = image.getHeight();
			// 1: scaled, 2: tiled, 3: tiled vertically, 4: tiled horizontally, 5: aligned
			switch (tile.getFillType()) {
			case 1:
				// Scales only when the sizes differ and stores the result back in the tile, so
				// later paints at the same size reuse it instead of rescaling.
				if (imageWidth != width || imageHeight != height) {
					tile.setImage(image.scale(width, height), true);
				}
				graphics.drawImage(tile.getImage(), x, y);
				break;
			case 2:
				// Steps by the image size and includes the far edge: a 100-wide area with a
				// 30-wide image draws at 0, 30, 60 and 90, and the last copy overhangs by 20.
				for (int i = 0; i <= width; i += imageWidth) {
					for (int j = 0; j <= height; j += imageHeight) {
						graphics.drawImage(tile.getImage(), x + i, y + j);
					}
				}
				break;
			case 3:
				for (int i = 0; i <= height; i += imageHeight) {
					graphics.drawImage(tile.getImage(), x, y + i);
				}
				break;
			case 4:
				for (int i = 0; i <= width; i += imageWidth) {
					graphics.drawImage(tile.getImage(), x + i, y);
				}
				break;
			case 5:
				// The offsets give these positions: -95 top right, -94 bottom right, -93 left and
				// vertically centred, -92 right and vertically centred, and -91 centred both ways
				// (width 100 with a 40-wide image gives x + 30). Other values draw nothing.
				switch (tile.getAlignment()) {
				case -95:
					graphics.drawImage(tile.getImage(), x + width - imageWidth, y);
					break;
				case -94:
					graphics.drawImage(tile.getImage(), x + width - imageWidth, y + (height - imageHeight));
					break;
				case -93:
					graphics.drawImage(tile.getImage(), x, y + (height / 2 - imageHeight / 2));
					break;
				case -92:
					graphics.drawImage(tile.getImage(), x + width - imageWidth, y + (height / 2 - imageHeight / 2));
					break;
				case -91:
					graphics.drawImage(tile.getImage(), x + (width / 2 - imageWidth / 2), y
							+ (height / 2 - imageHeight / 2));
					break;
				}
				break;
			// With an image, fill type 0 or anything above 5 draws nothing.
			default:
				break;
			}
		}
	}
}
