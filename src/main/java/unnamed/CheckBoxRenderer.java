package unnamed;

public final class CheckBoxRenderer extends Renderer implements FocusListener
{
	private boolean updatesEnabled = true;

	public final void register(Board component)
	{
		// Only labels receive focus events, and only while updatesEnabled is set.
		if ((updatesEnabled) && ((component instanceof Label)))
			((Label)component).addFocusListener(this);
	}

	public final void paint(Graphics paramGraphics, Button paramButton)
	{
		layoutItem(paramGraphics, paramButton, paramButton.getStateIcon(), null, 0);
	}

	public final void paintSelected(Graphics g, Button check)
	{
		Tile tile = check.getTile();
		int fontHeight = check.getTile().getFont().getHeight();
		// Passing fontHeight as the leading offset keeps the text clear of the box, which ends
		// near 13/16 of fontHeight.
		layoutItem(g, check, check.getStateIcon(), null, fontHeight);
		g.setColor(tile.getForegroundColor());
		int background = tile.getBackgroundColor();

		int size = scale(12, 16, fontHeight);

		int x = check.getX();
		if(check.isRTL())
		{
			x += check.getWidth() - tile.getPadding(check.isRTL(), 1) - size;
		}
		else
			x += tile.getPadding(check.isRTL(), 1);

		// Centres a fontHeight-tall square vertically in the padded content area.
		int y = check.getY() + tile.getPadding(false, 0) + (check.getHeight() - tile.getPadding(false, 0) - tile.getPadding(false, 2)) / 2 - fontHeight / 2;
		g.translate(x, y);

		// With fontHeight 16, the box sits at x 1 (1.04 rounds down) and y 4, and is 12 by 12.
		int boxX = scale(1.04F, 16, fontHeight);
		int boxY = scale(4, 16, fontHeight);

		int boxHeight = scale(12, 16, fontHeight);

		g.fillLinearGradient(background, shade(background), boxX + 1, boxY + 1, size - 2, boxHeight - 1, false);
		g.drawRoundRect(boxX, boxY, size, boxHeight, 5, 5);
		if (check.isSelected())
		{
			int color = g.getColor();
			// dark copy one pixel lower, then the check itself in the current color
			g.setColor(0x111111);
			g.translate(0, 1);
			drawCheck(g, fontHeight, fontHeight);
			g.setColor(color);
			g.translate(0, -1);
			drawCheck(g, fontHeight, fontHeight);
		}
		// Undoes the outer translate; the inner ±1 pair already cancels out.
		g.translate(-x, -y);
	}

	/**
	 * Two triangles sharing the edge (x2,y2)-(x3,y3) form the tick. At 16 they are (2,9), (6,14),
	 * (6,11) and (14,0), (6,14), (6,11).
	 */
	private static void drawCheck(Graphics g, int width, int height)
	{
		int x1 = scale(2.0450494F, 16, width);
		int y1 = scale(9.422772F, 16, height);
		int x2 = scale(5.8675723F, 16, width);
		int y2 = scale(13.921746F, 16, height);
		int x3 = scale(5.8675723F, 16, width);
		int y3 = scale(11, 16, height);
		g.fillTriangle(x1, y1, x2, y2, x3, y3);
		int x4 = scale(14.38995F, 16, width);
		int y4 = scale(0, 16, height);
		g.fillTriangle(x4, y4, x2, y2, x3, y3);
	}

	/**
	 * Maps a coordinate on a 16-unit design grid onto a target length and rounds to nearest, with
	 * an exact half rounding down. The second argument is not read; the divisor is always 16. For
	 * example, scale(12, 16, 20) gives 15, and scale(4, 16, 18) gives 4.5, which becomes 4.
	 */
	private static int scale(float value, float grid, int length)
	{
		int i = (int)(value / 16.0F * length);
		return (value / 16.0F * length) - i > 0.5F ? i + 1 : i;
	}

	public final void paint(Graphics paramGraphics, Label paramLabel)
	{
		layoutItem(paramGraphics, paramLabel, paramLabel.getIcon(), null, 0);
	}

	public final void paint(Graphics g, ListBox l) {
		Tile tile = l.getTile();
		int leftPadding = tile.getPadding(l.isRTL(), 1);
		int rightPadding = tile.getPadding(l.isRTL(), 3);
		paintBackground(g, l);
		ListModel model = l.getModel();
		CellRenderer renderer = l.getRenderer();
		Object selected = model.getItemAt(model.getSelectedIndex());
		int arrowSize = tile.getFont().getHeight();
		int cellX = l.getX();
		cellX += leftPadding;
		// In right-to-left, the arrow button is on the left, so the cell starts arrowSize further
		// right.
		if (l.isRTL())
			cellX += arrowSize;
		if (model.getSize() > 0) {
			Board cell = renderer.getCellComponent(selected, model.getSelectedIndex(), l.isHighlighted());
			cell.setX(cellX);
			cell.setY(l.getY() + tile.getPadding(false, 0));
			cell.setWidth((l.getWidth() - arrowSize - (rightPadding * 2)) - leftPadding);
			cell.setHeight(l.getHeight() - tile.getPadding(false, 0) - tile.getPadding(false, 2));
			cell.paint(g);
		}
		g.setColor(tile.getBackgroundColor());
		int top = l.getY();
		int buttonHeight = l.getHeight();
		// Matches the arrow width in measure(ListBox), which reserves font height + 2 for this
		// button.
		int buttonWidth = arrowSize + 2;
		int buttonX = l.getX();
		if (l.isRTL())
			buttonX += leftPadding;
		else
			buttonX += (l.getWidth() - arrowSize) - rightPadding;
		int color = g.getColor();
		int shadeColor = shade(color);
		g.fillLinearGradient(g.getColor(), shadeColor, buttonX, top, buttonWidth, buttonHeight, false);
		g.setColor(color);
		g.drawRect(buttonX, top, buttonWidth, buttonHeight - 1);
		int arrowWidth = buttonWidth - 1;
		int arrowHeight = buttonHeight - 1;
		int dx = buttonX + 1;
		int dy = top + 1;
		// The translations add up: buttonX + 1 and top + 1 for the shadow, then -1, -1, so the
		// foreground arrow lands at exactly buttonX, top.
		g.translate(dx, dy);
		g.setColor(0x111111);
		// Down arrow on the 16-unit grid, with y3 = y1 so the top edge is flat. At 16 by 16 its
		// points are (3,4), (8,10) and (14,4).
		int x1 = scale(2.5652082F, 16, arrowWidth);
		int y1 = scale(4.4753666F, 16, arrowHeight);
		int x2 = scale(8.287269F, 16, arrowWidth);
		int y2 = scale(10, 16, arrowHeight);
		int x3 = scale(13.516078F, 16, arrowWidth);
		int y3 = y1;
		g.fillTriangle(x1, y1, x2, y2, x3, y3);
		dx = -1;
		dy = -1;
		g.translate(dx, dy);
		g.setColor(tile.getForegroundColor());
		g.fillTriangle(x1, y1, x2, y2, x3, y3);
		// Net translation is buttonX, top at this point; undoing it hands the shared Graphics back
		// unchanged.
		g.translate(-buttonX, -top);
	}
	
	/**
	 * Derives a contrast colour for gradients. If every channel is above 128, each channel is
	 * halved; otherwise each is doubled and capped at 255. For example, 0xC0C0C0 becomes 0x606060
	 * and 0x405060 becomes 0x80A0C0. The top byte is always dropped from the result.
	 */
	private static int shade(int color)
	{
		int red = (color >> 16) & 0xFF;
		int green = (color >> 8) & 0xFF;
		int blue = color & 0xFF;

		if ((red > 128) && (green > 128) && (blue > 128))
		{
			red = Math.max(red >> 1, 0);
			green = Math.max(green >> 1, 0);
			blue = Math.max(blue >> 1, 0);
		}
		else if (color == 0)
		{
			// Doubling zero would leave it at zero, so a value of exactly 0 gets a fixed colour
			// instead.
			return 2236962;
		}else {
			red = Math.min(red << 1, 255);
			green = Math.min(green << 1, 255);
			blue = Math.min(blue << 1, 255);
		}

		return red << 16 & 0xFF0000 | green << 8 & 0xFF00 | blue & 0xFF;
	}
	
	public final void paint(Graphics g, TextField field) {
		paintBackground(g, field);
		int lines = field.getLines();
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		Font font = field.getTile().getFont();
		int lineHeight = font.getHeight();
		int align = field.getAlignment();
		int start = field.getTile().getPadding(field.isRTL(), 1);
		int end = field.getTile().getPadding(field.isRTL(), 3);
		int topPadding = field.getTile().getPadding(false, 0);
		boolean drawn = false;
		for (int line = 0; line < lines; line++)
		{
			int x = field.getX() + start;
			int y = field.getY() + topPadding + (field.getRowSpacing() + lineHeight) * line;
			if (Bounds.intersects(x, y, field.getWidth(), lineHeight, clipX, clipY, clipWidth, clipHeight))
			{
				String text = field.getLine(line);
				String shown = "";
				// The PASSWORD constraint masks every character with '*'; displayText uses the
				// same test.
				if ((field.getConstraint() & javax.microedition.lcdui.TextField.PASSWORD) != 0)
					for (int n = 0; n < text.length(); n++)
						shown = shown + "*";
				else {
					shown = text;
				}
				switch (align) {
				// Alignment 3 right-aligns against the end padding and 4 centres; any other value
				// leaves the text at the start padding.
				case 3:
					x = field.getX() + field.getWidth() - end - 
							font.stringWidth(shown);
					break;
				case 4:
					x += (field.getWidth() - start - end - 
							font.stringWidth(shown)) / 2;
					break;
				default:
					break;
				}

				g.drawString(shown, x, y);
				drawn = true;
			}
			else if (drawn)
			{
				// Lines run down the field in order, so once one was drawn and a later one falls
				// outside the clip, no line below it can be inside.
				break;
			}
		}
	}

	public final Dimension measure(Button paramButton)
	{
		Image[] arrayOfImage = new Image[3];
		arrayOfImage[0] = paramButton.getIcon();
		arrayOfImage[1] = paramButton.getPressedIcon();
		arrayOfImage[2] = paramButton.getRolloverIcon();
		return measureItem(paramButton, arrayOfImage, null);
	}

	public final Dimension measureWithPadding(Button paramButton)
	{
		Image[] arrayOfImage = new Image[3];
		arrayOfImage[0] = paramButton.getIcon();
		arrayOfImage[1] = paramButton.getPressedIcon();
		arrayOfImage[2] = paramButton.getRolloverIcon();
		Dimension size = measureItem(paramButton, arrayOfImage, null);

		int fontHeight = paramButton.getTile().getFont().getHeight();

		size.setHeight(Math.max(fontHeight, size.getHeight()));
		// Reserves a font-height square plus the gap in front of the text for the box drawn by
		// paintSelected.
		size.setWidth(size.getWidth() + fontHeight + paramButton.getGap());

		return size;
	}

	public final Dimension measure(Label paramLabel)
	{
		Image[] arrayOfImage = new Image[1];
		arrayOfImage[0] = paramLabel.getIcon();
		return measureItem(paramLabel, arrayOfImage, null);
	}

	/**
	 * Size of a label: the largest given icon combined with the text, stacked for text positions 0
	 * and 2 and side by side for 1 and 3. An extra image, if given, goes beside them with a gap.
	 */
	private static Dimension measureItem(Label paramLabel, Image[] paramArrayOfImage, Image paramImage)
	{
		int width = 0;
		int height = 0;
		Tile tile = paramLabel.getTile();
		int gap = paramLabel.getGap();

		for (int m = 0; m < paramArrayOfImage.length; m++)
		{
			Image icon = paramArrayOfImage[m];
			if (icon != null)
			{
				width = Math.max(width, icon.getWidth());
				height = Math.max(height, icon.getHeight());
			}
		}

		String text = paramLabel.getText();

		Font font = tile.getFont();
		if (font == null)
		{
			System.out.println("Missing font for " + paramLabel);
			font = Font.getDefaultFont();
		}
		if ((text != null) && (text.length() > 0))
		{
			switch (paramLabel.getTextPosition())
			{
			case 2:
			case 0:
				width = Math.max(width, font.stringWidth(text));
				height += font.getHeight();
				break;
			case 1:
			case 3:
				width += font.stringWidth(text);
				height = Math.max(height, font.getHeight());
			}
		}

		if (paramImage != null)
		{
			width += paramImage.getWidth() + gap;
			height = Math.max(height, paramImage.getHeight());
		}
		// The gap counts only when the first icon and some text are both present.
		if ((paramArrayOfImage[0] != null) && (text != null) && (text.length() > 0))
		{
			switch (paramLabel.getTextPosition())
			{
			case 1:
			case 3:
				width += gap;
				break;
			case 2:
			case 0:
				height += gap;
			}

		}

		// Padding is added per axis only when that axis has content, so an empty label measures 0
		// by 0.
		if (height != 0)
			height += tile.getPadding(false, 0) + tile.getPadding(false, 2);
		if (width != 0)
			width += tile.getPadding(paramLabel.isRTL(), 3) + tile.getPadding(paramLabel.isRTL(), 1);
		return new Dimension(width, height);
	}

	public final Dimension measure(ListBox paramList)
	{
		int cellWidth = 0;
		int cellHeight = 0;

		ListModel model = paramList.getModel();
		int size = model.getSize();

		int count = Math.max(size, 0);

		Object prototype = null;
		Tile cellTile = null;
		Tile selectedTile;
		int selectedHeight;
		int selectedWidth;
		if (prototype != null)
		{
			CellRenderer renderer = paramList.getRenderer();
			Board cell = renderer.getCellComponent(prototype, 0, false);
			cellHeight = cell.getPreferredHeight();
			cellWidth = cell.getPreferredWidth();
			cellTile = cell.getTile();
			Board selectedCell = renderer.getCellComponent(prototype, 0, true);
			selectedTile = selectedCell.getTile();
			selectedHeight = Math.max(cellHeight, selectedCell.getPreferredHeight());
			selectedWidth = Math.max(cellWidth, selectedCell.getPreferredWidth());
		}
		else
		{
			// only the first few items are measured
			int measured = Math.min(5, count);
			Object firstItem = null;
			if (model.getSize() > 0 && firstItem == null)
			{
				firstItem = model.getItemAt(0);
			}
			CellRenderer renderer = paramList.getRenderer();
			for (int index = 0; index < measured; index++)
			{
				Object item;
				if (index < model.getSize())
				{
					item = model.getItemAt(index);
				}
				else
				{
					item = firstItem;
				}
				Board cell = renderer.getCellComponent(item, index, false);
				cellTile = cell.getTile();
				cellHeight = Math.max(cellHeight, cell.getPreferredHeight());
				cellWidth = Math.max(cellWidth, cell.getPreferredWidth());
			}
			selectedTile = cellTile;
			selectedHeight = cellHeight;
			selectedWidth = cellWidth;

			if (model.getSize() > 0)
			{
				// The selected size comes from item 0 rendered as selected and is never below the
				// unselected size.
				Board cell = renderer.getCellComponent(model.getItemAt(0), 0, true);
				selectedHeight = Math.max(cellHeight, cell.getPreferredHeight());
				selectedWidth = Math.max(cellWidth, cell.getPreferredWidth());
				selectedTile = cell.getTile();
			}

		}

		// Margins are added only when at least one cell was measured.
		if (cellTile != null)
		{
			selectedWidth += selectedTile.getMargin(false, 1) + selectedTile.getMargin(false, 3);

			selectedHeight += selectedTile.getMargin(false, 0) + selectedTile.getMargin(false, 2);

			cellWidth += cellTile.getMargin(false, 1) + cellTile.getMargin(false, 3);

			cellHeight += cellTile.getMargin(false, 0) + cellTile.getMargin(false, 2);
		}

		Tile localTile = paramList.getTile();
		int verticalPadding = localTile.getPadding(false, 0) + localTile.getPadding(false, 2);
		int horizontalPadding = localTile.getPadding(false, 3) + localTile.getPadding(false, 1);

		// An empty list is exactly as large as its padding.
		if (count == 0)
		{
			return new Dimension(horizontalPadding, verticalPadding);
		}
		// Orientations above 1 show only the selected cell plus the arrow button. 0 stacks
		// vertically; any other value lays out horizontally. For 0, three items with selected
		// height 24, cell height 20 and gap 2 give 24 + 2 * 22 = 68, plus vertical padding.
		if (paramList.getOrientation() > 1)
		{
			int arrowWidth = paramList.getTile().getFont().getHeight() + 2;
			return new Dimension(arrowWidth + selectedWidth + horizontalPadding, selectedHeight + verticalPadding);
		}
		if (paramList.getOrientation() == 0)
		{
			return new Dimension(selectedWidth + horizontalPadding, selectedHeight + (cellHeight + paramList.getItemGap()) * (count - 1) + verticalPadding);
		}

		return new Dimension(selectedWidth + (cellWidth + paramList.getItemGap()) * (count - 1) + horizontalPadding, selectedHeight + verticalPadding);
	}

	public final Dimension measureCurrent(ListBox paramList) {
		return measure(paramList); }

	public final Dimension measure(TextField paramField) {
		return measure(paramField, true); }

	/**
	 * The flag picks the configured row count when true and the current line count when false.
	 */
	public final Dimension measure(TextField paramField, boolean configuredRows)
	{
		Font localFont = paramField.getTile().getFont();

		int width = 0;
		if (paramField.getMaxLines() == 1)
		{
			width = localFont.stringWidth(paramField.getText());
		}
		else
		{
			// Multi-line width assumes every column holds the widest character.
			width = localFont.charWidth(TextField.getWidestChar()) * paramField.getColumns();
		}

		int rows = 0;
		if (configuredRows)
			rows = paramField.getRows();
		else
			rows = paramField.getLines();
		int height = (localFont.getHeight() + paramField.getRowSpacing()) * rows;

		int columns = paramField.getColumns();
		String row = "";
		for (int i = 0; i < columns; i++)
		{
			row = row + TextField.getWidestChar();
		}

		if (columns > 0) {
			width = Math.max(width, localFont.stringWidth(row));
		}
		// Keeps a negative row spacing from shrinking the height below rows times the font height.
		height = Math.max(height, rows * localFont.getHeight());
		return new Dimension(width + paramField.getTile().getPadding(false, 3) + paramField.getTile().getPadding(false, 1), height + paramField.getTile().getPadding(false, 0) + paramField.getTile().getPadding(false, 2));
	}

	/**
	 * In right-to-left, swaps side values 1 and 3. Every other value, and every value in
	 * left-to-right, passes through unchanged.
	 */
	private static int flipSide(Board board, int side)
	{
		if (board.isRTL())
			switch (side)
			{
			case 1:
				side = 3;
				break;
			case 3:
				side = 1;
			case 2:
			}
		return side;
	}

	/**
	 * icon is laid out with the text. image is an extra leading image; when present, its width
	 * plus the gap replaces leadingOffset. All calls shown here pass null for image.
	 */
	private void layoutItem(Graphics g, Label item, Image icon, Image image, int leadingOffset)
	{
		paintBackground(g, item);
		int gap = item.getGap();
		int xOffset = 0;
		int yOffset = 0;

		int imageWidth = 0;

		String label = item.getText();
		Tile tile = item.getTile();
		
		int start = tile.getPadding(item.isRTL(), 1);
		int end = tile.getPadding(item.isRTL(), 3);
		Font font = tile.getFont();
		int textHeight = 0;

		if (label == null) {
			label = "";
		}
		if (label.length() > 0) {
			textHeight = font.getHeight();
		}

		if (image != null) {
			imageWidth = image.getWidth();
			yOffset = item.getY() + item.getTile().getPadding(false, 0) + (item.getHeight() - item.getTile().getPadding(false, 0) - item.getTile().getPadding(false, 2)) / 2 - image.getHeight() / 2;

			leadingOffset = imageWidth + gap;
			xOffset += item.getX();
			
			if(item.isRTL())
			{
				xOffset += item.getWidth() - tile.getPadding(item.isRTL(), 1) - image.getWidth();
			}else
				xOffset += tile.getPadding(item.isRTL(), 1);
			
			g.drawImage(image, xOffset, yOffset);
			
		}

		xOffset = item.getX() + item.getTile().getPadding(item.isRTL(), 1);
		xOffset += leadingOffset;
		yOffset = item.getY() + item.getTile().getPadding(false, 0);
		// Because of flipSide, left alignment in right-to-left takes the right-aligned branch, and
		// the reverse.
		int align = flipSide(item, item.getAlignment());
		int textPosition = flipSide(item, item.getTextPosition());
		switch (align) {
		case 1:
			switch (textPosition) {
			case 1:
			case 3:
				yOffset = yOffset + ((item.getHeight() - (item.getTile().getPadding(false, 0) + item.getTile().getPadding(false, 2) + Math.max(icon != null ? icon.getHeight() : 0, textHeight))) / 2);

				break;
			case 2:
			case 0:
				yOffset = yOffset + ((item.getHeight() - (item.getTile().getPadding(false, 0) + item.getTile().getPadding(false, 2) + (icon != null ? icon.getHeight() + gap : 0) + textHeight)) / 2);
			}

			break;
		case 4:
			switch (textPosition) {
			case 1:
			case 3:
				xOffset += (item.getWidth() - (leadingOffset + start + end + (icon != null ? icon.getWidth() + item.getGap() : 0) + font.stringWidth(label))) / 2;
				// Centring never pushes the text left of the start padding plus leadingOffset.
				xOffset = Math.max(xOffset, item.getX() + start + leadingOffset);
				yOffset = yOffset + ((item.getHeight() - (tile.getPadding(false, 0) + tile.getPadding(false, 2) + Math.max(icon != null ? icon.getHeight() : 0, textHeight))) / 2);

				break;
			case 2:
			case 0:
				xOffset += (item.getWidth() - (leadingOffset + start + end + Math.max(icon != null ? icon.getWidth() + item.getGap() : 0, font.stringWidth(label)))) / 2;
				xOffset = Math.max(xOffset, item.getX() + start + leadingOffset);
				yOffset = yOffset + ((item.getHeight() - (tile.getPadding(false, 0) + tile.getPadding(false, 2) + (icon != null ? icon.getHeight() + gap : 0) + textHeight)) / 2);

				break;
			}
			break;

		case 3: 
			switch (textPosition) {
			case 2:
			case 0:
				xOffset = Math.max(
						xOffset = item.getX() + item.getWidth() - end - Math.max(icon != null ? icon.getWidth()
								: 0, font.stringWidth(label)),
						item.getX() + start + leadingOffset);
				yOffset = yOffset + ((item.getHeight() - (tile.getPadding(false, 0) + tile.getPadding(false, 2) + (icon != null ? icon.getHeight() + gap : 0) + textHeight)) / 2);
				break;
			case 1:
			case 3:
				xOffset = item.getX()
						+ item.getWidth()
						- end
						- ((icon != null ? icon
								.getWidth() + gap : 0) + font
								.stringWidth(label));
				// In right-to-left, the leading offset comes off the right-aligned position, and
				// only the start padding limits it.
				if (item.isRTL())
					xOffset = Math.max(
							xOffset -= leadingOffset, item.getX()
							+ start);
				else
					xOffset = Math
							.max(xOffset, item.getX() + start + leadingOffset);
				yOffset = yOffset
						+ ((item.getHeight() - (tile.getPadding(false, 0)
								+ tile.getPadding(false, 2) + Math
								.max(icon != null ? icon
										.getHeight() : 0, textHeight))) / 2);
			}
		default:

			break;
		}

		// Room left for the text: the inner width minus a side-placed icon and minus the leading
		// image or offset.
		int maxWidth = item.getWidth() - tile.getPadding(false, 3) - tile.getPadding(false, 1);
		if ((icon != null) && ((textPosition == 3) || (textPosition == 1))) {
			maxWidth -= icon.getWidth();
		}
		if (image != null)
			maxWidth -= image.getWidth();
		else {
			maxWidth -= leadingOffset;
		}
		if (icon == null)

		{
			drawText(g, item, label, xOffset, yOffset, maxWidth);
			
			return;
		}

		int labelWidth = item.getTile().getFont().stringWidth(label);
		int iconWidth = icon.getWidth();
		int iconHeight = icon.getHeight();

		// Text position 0 puts the text above the icon, 2 the icon above the text, 1 the icon
		// after the text and 3 the icon before it. The narrower of icon and text is centred on the
		// wider.
		switch (textPosition) {
		case 0:
			if (iconWidth > labelWidth) {
				drawText(g, item, label, xOffset + (iconWidth - labelWidth) / 2, yOffset, maxWidth);
				g.drawImage(icon, xOffset, yOffset + textHeight + gap);
				return;
			}
			int iconShift = (Math.min(labelWidth, maxWidth) - iconWidth) / 2;
			drawText(g, item, label, xOffset, yOffset, maxWidth);
			g.drawImage(icon, xOffset + iconShift, yOffset + textHeight + gap);
			break;
		case 1:
			if (iconHeight > textHeight) {
				g.drawImage(icon, xOffset + drawAligned(g, item, label, xOffset, yOffset, (iconHeight - textHeight) / 2, iconHeight, maxWidth, textHeight, leadingOffset) + gap, yOffset);
				return;
			}
			int iconDrop = (textHeight - iconHeight) / 2;
			// drawText returns the width it drew, so the icon follows the visible text even when
			// the text was cut.
			g.drawImage(icon, xOffset + drawText(g, item, label, xOffset, yOffset, maxWidth) + gap, yOffset + iconDrop);
			return;
		case 2:
			if (iconWidth > labelWidth) {
				int textShift = (iconWidth - labelWidth) / 2;
				g.drawImage(icon, xOffset, yOffset);
				drawText(g, item, label, xOffset + textShift, yOffset + iconHeight + gap, maxWidth);
				return;
			}
			g.drawImage(icon, xOffset + (Math.min(labelWidth, maxWidth) - iconWidth) / 2, yOffset);
			drawText(g, item, label, xOffset, yOffset + iconHeight + gap, maxWidth);
			return;
		case 3:
			if (iconHeight > textHeight) {
				int textDrop = (iconHeight - textHeight) / 2;
				g.drawImage(icon, xOffset, yOffset);
				drawAligned(g, item, label, xOffset + iconWidth + gap, yOffset, textDrop, iconHeight, maxWidth, textHeight, leadingOffset);
				return;
			}
			g.drawImage(icon, xOffset, yOffset + (textHeight - iconHeight) / 2);
			drawText(g, item, label, xOffset + iconWidth + gap, yOffset, maxWidth);
			return;
		default:
			break;
		}
	}

	/**
	 * Vertical alignment 4 centres the text on the icon height and 0 puts it at the top; any other
	 * value uses iconOff.
	 */
	private int drawAligned(Graphics g, Label item, String label, int x, int y, int iconOff, int iconHeight, int maxW, int textHeight, int textOff)
	{
		switch (item.getVerticalAlignment()) {
		case 4:
			return drawText(g, item, label, x, y + iconHeight / 2 - textHeight / 2, maxW);
		case 0:
			return drawText(g, item, label, x, y, maxW);
		}
		return drawText(g, item, label, x, y + iconOff, maxW);
	}

	private int drawText(Graphics g, Label item, String label, int x, int y, int maxW)
	{
		Tile tile = item.getTile();
		int cx = g.getClipX();
		int cy = g.getClipY();
		int cw = g.getClipWidth();
		int ch = g.getClipHeight();
		// Narrows the horizontal clip to the text area and keeps the vertical clip. clipRect only
		// intersects, so the saved clip is put back with setClip before returning.
		g.clipRect(x, cy, maxW, ch);

		boolean tickerRunning = item.isTickerRunning();

		// wrap the ticker offset once the text has scrolled out of view
		if (tickerRunning) {
			if (item.getShiftText() > 0) {
				if (item.getShiftText() > maxW) {
					// Once the shift passes the area width, it restarts at about minus one label
					// width, so the text comes back in from the left.
					item.setShiftText(x - item.getX() - (tile.getFont().stringWidth(label)));
				}
			} else if (item.getShiftText() + tile.getFont().stringWidth(label) < 0) {
				// Once the text has scrolled fully off the left, it restarts at the right edge of
				// the area.
				item.setShiftText(maxW);
			}
		}

		Font font = item.getTile().getFont();
		int labelW;
		// Truncation happens only when the text is wider than a positive maxW, and never for a
		// running left-to-right ticker, which scrolls instead.
		if ((!item.isTickerRunning() || item.isRTL()) && (labelW = font.stringWidth(label)) > maxW && maxW > 0)
		{
			if (item.isRTL())
			{
				if ((!item.isTickerRunning()) && (item.isEndsWith3Points())) {
					String ellipsis = "...";
					int ellipsisW = font.stringWidth(ellipsis);
					g.drawString(ellipsis, item.getShiftText() + x, y);
					// The ellipsis sits at the left, and the clip is narrowed past it so the text
					// does not overdraw it.
					g.clipRect(ellipsisW + item.getShiftText() + x, y, maxW - ellipsisW, font.getHeight());
				}
				// Moves the start left so the end of the text meets the right edge; the clip hides
				// the overflow at the start.
				x = x - labelW + maxW;
			} else if (item.isEndsWith3Points())
			{
				String ellipsis = "...";
				int count = 1;
				int charW = font.charWidth('W');
				int ellipsisW = font.stringWidth(ellipsis);
				// Grows count until both a 'W'-width estimate and the real width of the first
				// count characters reach the room left after the ellipsis; count - 1 characters
				// are then kept. With maxW 100, an ellipsis 12 wide and 'W' 10 wide, count reaches
				// at least 9.
				while (true) {	
					if ((count * charW >= maxW - ellipsisW) && 
							(font.substringWidth(label, 0, Math.min(label.length(), count)) >= maxW - ellipsisW)) {
						break;
					}

					count++;
				}

				label = new StringBuffer().append(label.substring(0, count - 1)).append(ellipsis).toString();
			}
		}

		g.drawString(label, item.getShiftText() + x, y);
		// Width of the possibly shortened label as drawn, capped at maxW. Callers place a trailing
		// icon by this value.
		int drawnW = Math.min(font.stringWidth(label), maxW);

		g.setClip(cx, cy, cw, ch);

		return drawnW;
	}

	/**
	 * For multi-line fields, only the cursor row is returned, with a following newline or space
	 * appended when the text has one there.
	 */
	private static String displayText(TextField paramField)
	{
		String text = paramField.getText();
		String line;
		if (paramField.isSingleLine())
		{
			line = text;
		}
		else {
			line = paramField.getLine(paramField.getCursorRow());
			if (paramField.getCursorPosition() + line.length() < text.length())
			{
				char c = text.charAt(paramField.getCursorPosition() + line.length());
				if (c == '\n')
				{
					line = line + "\n";
				} else if (c == ' ')
				{
					line = line + " ";
				}
			}
		}

		String shown = "";
		if ((paramField.getConstraint() & javax.microedition.lcdui.TextField.PASSWORD) != 0)
			if (paramField.isTyping())
			{
				// mask everything except the last typed character
				if (line.length() > 0)
				{
					for (int i = 0; i < line.length() - 1; i++) {
						shown = shown + "*";
					}
					shown = shown + line.charAt(line.length() - 1);
				}

			}
			else
			{
				for (int i = 0; i < line.length(); i++) {
					shown = shown + "*";
				}

			}
		else {
			shown = line;
		}

		return shown;
	}

	public final void paintText(Graphics paramGraphics, TextField paramField)
	{
		paintBackground(paramGraphics, paramField);
		String text = displayText(paramField);

		Tile localTile = paramField.getTile();
		int scroll = 0;
		int cursor = paramField.getCursorPosition();

		Font localFont = paramField.getTile().getFont();

		int align = paramField.getAlignment();
		String mode = paramField.getInputMode();
		int modeWidth = localFont.stringWidth(mode);
		if ((paramField.isInputModeHidden()) || (EventQueue.getInstance().isNativeInput())) {
			mode = "";
			modeWidth = 0;
		}
		if (paramField.isSingleLine())
		{
			int textX;
			if (align == 1)
			{
				if (cursor > 0) {
					int beforeCursor = localFont.stringWidth(text.substring(0, Math.min(text.length(), cursor)));

					int cursorX = paramField.getX() + localTile.getPadding(paramField.isRTL(), 1) + beforeCursor;

					// With only one input mode the indicator is never drawn, so it takes no room.
					if ((modeWidth > 0) && (paramField.getInputModeOrder() != null) && (paramField.getInputModeOrder().length == 1))
						modeWidth = 0;
					// Scrolls left one pixel at a time until the text before the cursor fits
					// before the indicator. This happens only with auto-scroll on and a field
					// wider than twice the font height.
					if ((paramField.isAutoScroll()) && (paramField.getWidth() > localFont.getHeight() << 1) && (cursorX >= paramField.getWidth() - modeWidth - localTile.getPadding(paramField.isRTL(), 1)))
					{
						while (scroll + beforeCursor >= paramField.getWidth() - modeWidth - (localTile.getPadding(paramField.isRTL(), 1) << 1)) scroll--;
					}
				}
				textX = paramField.getX() + scroll + localTile.getPadding(paramField.isRTL(), 1);
			}
			else
			{
				int shift = 0;
				int caret = caretX(paramField);
				// Other alignments right-align the text and shift it so the caret stays between
				// the start padding plus the indicator and the end padding.
				int minX = paramField.getX() + localTile.getPadding(false, 1) + modeWidth;
				int maxX = paramField.getX() + paramField.getWidth() - localTile.getPadding(false, 3);
				if (caret < minX) {
					shift = minX - caret;
				} else if (caret > maxX) {
					shift = maxX - caret;
				}
				textX = paramField.getX() + paramField.getWidth() - localTile.getPadding(false, 3) - localFont.stringWidth(text) + shift;
			}
			paramGraphics.drawString(text, textX, paramField.getY() + localTile.getPadding(false, 0));
		}
		else
		{
			paint(paramGraphics, paramField);
		}

		// input mode indicator at the bottom of the field
		if ((modeWidth > 0) && (paramField.getInputModeOrder() != null) && (paramField.getInputModeOrder().length > 1) && (paramField.hasFocus()) && (paramField.getWidth() / 2 > modeWidth))
		{
			int modeX = paramField.getX() + localTile.getPadding(paramField.isRTL(), 1);
			// Moves the indicator to the far side for alignment 1 in left-to-right or 3 in
			// right-to-left.
			if (((!paramField.isRTL()) && (paramField.getInputModeAlignment() == 1)) || ((paramField.isRTL()) && (paramField.getInputModeAlignment() == 3)))
			{
				modeX = modeX + paramField.getWidth() - modeWidth - localTile.getPadding(false, 3) - localTile.getPadding(false, 1);
			}

			paramGraphics.setColor(localTile.getForegroundColor());
			// Adding getScrollY keeps the indicator at the visible bottom while the field is
			// scrolled.
			int modeY = paramField.getY() + paramField.getScrollY() + paramField.getHeight() - localTile.getPadding(false, 2) - localFont.getHeight();

			paramGraphics.fillRect(modeX, modeY, modeWidth, localFont.getHeight(), (byte)140);

			// The indicator is drawn inverted: a block in the foreground colour with the mode text
			// in the background colour.
			paramGraphics.setColor(localTile.getBackgroundColor());
			paramGraphics.drawString(mode, modeX, modeY);
		}
	}

	/**
	 * The caret must land where paintText put the text, so the scrolling here follows the same
	 * pixel-by-pixel idea.
	 */
	private int caretX(TextField paramField)
	{
		Tile localTile = paramField.getTile();
		Font localFont = localTile.getFont();
		String text = displayText(paramField);
		int modeWidth = localFont.stringWidth(paramField.getInputMode());
		if ((paramField.isInputModeHidden()) || (EventQueue.getInstance().isNativeInput())) {
			modeWidth = 0;
		}

		int textWidth = 0;

		int column = paramField.getCursorColumn();
		int scroll = 0;

		int caret;
		if (paramField.getAlignment() == 3)
		{
			if (EventQueue.getInstance().isBidiEnabled())
			{
				// Visual index of the character before the cursor. With -1 the caret goes to the
				// full width; right-to-left characters and spaces are measured up to themselves,
				// others including themselves.
				int index = EventQueue.getInstance().getVisualIndex(text, column - 1);
				if (index == -1)
				{
					textWidth = localFont.stringWidth(text);
				} else {
					text = EventQueue.getInstance().toVisualOrder(text);
					char c = text.charAt(index);
					if ((EventQueue.getInstance().isRTLChar(c) == true) || (c == ' '))
					{
						textWidth = localFont.stringWidth(text.substring(0, index));
					}
					else {
						textWidth = localFont.stringWidth(text.substring(0, index + 1));
					}

				}

			}

			caret = paramField.getX() + paramField.getWidth() - localTile.getPadding(paramField.isRTL(), 1) - localFont.stringWidth(text) + textWidth;
			scroll = 0;
		} else {
			if (column > 0) {
				textWidth = localFont.stringWidth(text.substring(0, Math.min(text.length(), column)));
			}

			caret = paramField.getX() + localTile.getPadding(paramField.isRTL(), 1) + textWidth;

			if ((paramField.isSingleLine()) && (paramField.getWidth() > localFont.getHeight() << 1) && (caret >= paramField.getWidth() - modeWidth - localTile.getPadding(paramField.isRTL(), 1))) {
				while (scroll + textWidth >= paramField.getWidth() - modeWidth - localTile.getPadding(false, 1) - localTile.getPadding(false, 3)) scroll--;
			}
		}

		return caret + scroll;
	}

	public final void paintCaret(Graphics paramGraphics, TextField paramField)
	{
		Tile localTile = paramField.getTile();
		Font localFont = localTile.getFont();

		int shift = 0;
		int y = paramField.getY() + localTile.getPadding(false, 0) + paramField.getCursorRow() * (paramField.getRowSpacing() + localFont.getHeight());

		int x = caretX(paramField);
		switch (paramField.getAlignment())
		{
		case 2:
			shift = 0;
			break;

		// Keeps the caret right of the start padding plus the input-mode width.
		case 3:
			int minX = paramField.getX() + localTile.getPadding(false, 1) + localFont.stringWidth(paramField.getInputMode());
			if (x < minX) {
				shift = minX - x;
			}

		}

		int color = paramGraphics.getColor();

		paramGraphics.setColor(localTile.getForegroundColor());

		paramGraphics.drawLine(x + shift, y, x + shift, y + localFont.getHeight());
		paramGraphics.setColor(color);
	}

	/**
	 * The ticker starts on focus only when the label asks for it and has it enabled; focusLost
	 * stops it.
	 */
	public final void focusGained(Board e)
	{
		if (((e instanceof Label)) && (((Label)e).shouldTickerStart()) && 
				(((Label)e).isTickerEnabled())) {
			((Label)e).startTicker(getTickerSpeed(), true);
		}
	}

	public final void focusLost(Board e)
	{
		if (((e instanceof Label)) && 
				(((Label)e).isTickerRunning()))
		{
			((Label)e).stopTicker();
		}
	}
}
