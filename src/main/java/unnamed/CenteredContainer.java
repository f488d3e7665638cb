/*
 * Container that, when built with true, fills its bounds with a rounded rectangle in its tile
 * colour and then paints its children over it.
 */
package unnamed;

final class CenteredContainer extends Container {
	private boolean centered;

	public CenteredContainer(boolean centered) {
		this.centered = centered;
	}
	
    public final void paint(Graphics g) {
        if (centered) {
            g.setColor(getTile().getColor());
            g.fillRoundRect(getX(), getY(), getWidth(), getHeight(), 5, 5);
        }
        super.paint(g);
    }
}
