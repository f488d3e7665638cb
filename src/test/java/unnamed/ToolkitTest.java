package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class ToolkitTest {
    private static final int WHITE = 0xFFFFFF;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    private static Board at(Board board, int x, int y, int width, int height) {
        board.setX(x);
        board.setY(y);
        board.setWidth(width);
        board.setHeight(height);
        return board;
    }

    /**
     * A 20 by 20 white canvas with the tile's background painted at 5, 5, 10 by 10.
     */
    private static Image fill(Tile tile) {
        Label board = new Label(null);
        Tile own = board.getTile();
        own.setFill(tile.getFillType(), tile.getAlignment());
        own.setGradient(tile.getFillType(), tile.getStartColor(), tile.getEndColor(), tile.getGradientMidColor(), tile.getGradientMidPoint(), tile.getGradientStyle());
        own.setImage(tile.getImage());
        Image image = Image.create(20, 20, WHITE);
        new TilePainter(at(board, 5, 5, 10, 10)).paint(image.getGraphics(), board.getBounds());
        return image;
    }

    private static Tile tile(int fillType, int alignment, Image image) {
        Tile tile = new Tile(0, 0, 255, 0, 0);
        tile.setFill(fillType, alignment);
        tile.setImage(image);
        return tile;
    }

    @Test
    public void theLogInScreenIsPaintedThroughTheRendererAndTilePainter() {
        LoginForm form = (LoginForm) Phone.form();
        EventQueue queue = EventQueue.getInstance();
        Image screen = Image.create(queue.getScreenWidth(), queue.getScreenHeight(), 0);
        form.paint(screen.getGraphics());
        InputField phone = LoginForm.getPhoneField(form);
        assertEquals(0xFFF2B3, pixel(screen, phone.getX() + phone.getWidth() - 3, phone.getY() + 1));
        assertEquals(0x99D9E6, pixel(screen, 1, queue.getScreenHeight() / 2));
        Board button = Phone.find(form, "Login/Register");
        assertNotEquals(pixel(screen, button.getX() + 1, button.getY() + 1), pixel(screen, button.getX() + 1, button.getY() + button.getHeight() - 2));
    }

    @Test
    public void textWrapsAtSpacesAndLineBreaksToTheFieldsWidth() {
        TextField field = new TextField("one two three\nfour");
        Font font = field.getTile().getFont();
        field.setWidth(font.stringWidth("one two") + 1);
        assertEquals(3, field.getLines());
        assertEquals("one two", field.getLine(0));
        assertEquals("three", field.getLine(1));
        assertEquals("four", field.getLine(2));
        field.setText("unbreakable words");
        field.setWidth(font.stringWidth("unbr"));
        assertEquals("unbreakable", field.getLine(0));
        assertEquals(2, field.getLines());
    }

    @Test
    public void rowsStretchTheirLastChildColumnsCentreAndTheSouthGoesToTheBottom() {
        Container row = new Container(new RowLayout(1));
        Label first = new Label("a");
        Label last = new Label("b");
        row.add(first);
        row.add(last);
        at(row, 0, 0, 100, 20).getPreferredSize();
        row.doLayout();
        assertEquals(first.getPreferredWidth(), last.getX());
        assertEquals(100, last.getX() + last.getWidth());

        Container centred = new Container(new ColumnLayout(4));
        Label only = new Label("c");
        centred.add(only);
        at(centred, 0, 0, 100, 20);
        centred.doLayout();
        assertEquals((100 - only.getPreferredWidth()) / 2, only.getX());

        BaseForm form = new BaseForm(new Command("x"));
        form.setScreenStyle(new ScreenStyle());
        Label south = new Label("d");
        Label centre = new Label("e");
        centre.getTile().setInset(0, 7);
        form.addAt("South", south);
        form.addAt("Center", centre);
        at(form, 0, 0, 100, 200);
        form.doLayout();
        assertEquals(7, centre.getY());
        assertEquals(200, south.getY() + south.getHeight());
    }

    @Test
    public void focusSkipsWhatCannotTakeItAndStopsAtTheEnds() {
        BaseForm form = new BaseForm(new Command("x"));
        Button first = new Button("1");
        Label text = new Label("not focusable");
        Button second = new Button("2");
        form.add(first);
        form.add(text);
        form.add(second);
        form.moveFocus(1);
        assertTrue(first.hasFocus());
        form.moveFocus(-1);
        assertTrue(first.hasFocus());
        form.moveFocus(1);
        assertTrue(second.hasFocus());
        form.moveFocus(1);
        assertTrue(second.hasFocus());
        assertFalse(first.hasFocus());
    }

    @Test
    public void aModalDialogWaitsForItsAnswer() throws Exception {
        final boolean[] answers = new boolean[2];
        Thread asking = new Thread() {
            public void run() {
                answers[0] = Alerts.show("Confirm", "Go on?", "Yes", "No");
                answers[1] = Alerts.show("Confirm", "Go on?", "Yes", "No");
            }
        };
        asking.start();
        Phone.waitUntil("the first dialog", new Phone.Check() {
            public boolean ok() {
                return Phone.dialog() != null;
            }
        });
        Container first = Phone.dialog();
        Phone.key(Canvas.RIGHT);
        Phone.fire();
        Phone.waitUntil("the second dialog", new Phone.Check() {
            public boolean ok() {
                return Phone.dialog() != null;
            }
        });
        assertTrue(asking.isAlive());
        assertTrue(first != Phone.dialog());
        Phone.fire();
        asking.join(2000);
        assertFalse(answers[0]);
        assertTrue(answers[1]);
    }

    @Test
    public void plainFillsFollowTheirOpacity() {
        Label board = new Label(null);
        Image image = Image.create(20, 20, WHITE);
        new TilePainter(at(board, 5, 5, 10, 10)).paint(image.getGraphics(), board.getBounds());
        assertEquals(WHITE, pixel(image, 7, 7));
        Tile opaque = new Tile(0x123456, 0, 255, 0, 0);
        Theme.getInstance().setStyle("opaque", opaque);
        board.setStyleName("opaque");
        new TilePainter(board).paint(image.getGraphics(), board.getBounds());
        assertEquals(0x123456, pixel(image, 7, 7));
        assertEquals(WHITE, pixel(image, 4, 4));
    }

    @Test
    public void imageFillsScaleTileAndAlign() {
        Image dot = Image.create(4, 4, 0xFF0000);
        Label scaled = new Label(null);
        scaled.getTile().setFill(1, 0);
        scaled.getTile().setImage(dot);
        Image image = Image.create(20, 20, WHITE);
        new TilePainter(at(scaled, 5, 5, 10, 10)).paint(image.getGraphics(), scaled.getBounds());
        assertEquals(10, scaled.getTile().getImage().getWidth());
        assertEquals(0xFF0000, pixel(image, 14, 14));

        Image tiled = fill(tile(2, 0, dot));
        assertEquals(0xFF0000, pixel(tiled, 14, 14));
        Image down = fill(tile(3, 0, dot));
        assertEquals(0xFF0000, pixel(down, 5, 14));
        assertEquals(WHITE, pixel(down, 10, 10));
        Image across = fill(tile(4, 0, dot));
        assertEquals(0xFF0000, pixel(across, 14, 5));
        assertEquals(WHITE, pixel(across, 10, 10));
        Image centred = fill(tile(5, -91, dot));
        assertEquals(0xFF0000, pixel(centred, 9, 9));
        assertEquals(WHITE, pixel(centred, 5, 5));
        Image none = fill(tile(5, 0, dot));
        assertEquals(WHITE, pixel(none, 9, 9));
    }

    @Test
    public void gradientsRunDownAcrossAndThroughTheirMiddle() {
        Tile tile = new Tile(0, 0, 255, 0, 0);
        tile.setGradient(6, 0x000000, 0xFF0000, 0, 0, 0);
        Image down = fill(tile);
        assertEquals(pixel(down, 5, 5), pixel(down, 14, 5));
        assertTrue(pixel(down, 5, 14) > pixel(down, 5, 5));
        tile.setGradient(7, 0x000000, 0xFF0000, 0, 0, 0);
        Image across = fill(tile);
        assertEquals(pixel(across, 5, 5), pixel(across, 5, 14));
        assertTrue(pixel(across, 14, 5) > pixel(across, 5, 5));
        tile.setGradient(8, 0x000000, 0x000000, 0x0000FF, 50, 0);
        Image middle = fill(tile);
        assertEquals(0x0000FF, pixel(middle, 5, 10));
        assertEquals(0, pixel(middle, 5, 5));
    }

    @Test
    public void aSelectedButtonShowsItsCheckInTheRoomMeasuredForIt() {
        CheckBoxRenderer renderer = Theme.getInstance().getRenderer();
        Button box = new Button("x");
        int fontHeight = box.getTile().getFont().getHeight();
        assertEquals(renderer.measure(box).getWidth() + fontHeight + box.getGap(), renderer.measureWithPadding(box).getWidth());
        Image unselected = Image.create(40, 40, WHITE);
        renderer.paintSelected(unselected.getGraphics(), (Button) at(box, 0, 0, 40, 40));
        box.setSelected(true);
        Image selected = Image.create(40, 40, WHITE);
        renderer.paintSelected(selected.getGraphics(), box);
        int differing = 0;
        for (int x = 0; x < fontHeight; x++) {
            for (int y = 0; y < 40; y++) {
                differing += pixel(selected, x, y) != pixel(unselected, x, y) ? 1 : 0;
            }
        }
        assertTrue(differing > 5);
    }

    @Test
    public void aFocusedLabelTooLongForItsRoomScrollsUntilItLosesTheFocus() throws Exception {
        BaseForm form = new BaseForm(new Command("x"));
        Button longer = new Button("a label far too long for its room");
        Button other = new Button("b");
        form.add(longer);
        form.add(other);
        at(longer, 0, 0, 30, 20);
        longer.requestFocus();
        assertTrue(longer.isTickerRunning());
        Thread.sleep(300);
        assertTrue(longer.getShiftText() < 0);
        other.requestFocus();
        assertFalse(longer.isTickerRunning());
        assertEquals(0, longer.getShiftText());
    }

    @Test
    public void rightToLeftRunsAreReversedForDisplay() {
        EventQueue queue = EventQueue.getInstance();
        String text = "ab\u05D0\u05D1\u05D2c\u4E2D\u4E8C";
        assertEquals("ab\u05D2\u05D1\u05D0c\u4E2D\u4E8C", queue.toVisualOrder(text));
        assertEquals(4, queue.getVisualIndex(text, 2));
        assertEquals(5, queue.getVisualIndex(text, 5));
        assertEquals(-1, queue.getVisualIndex(text, -1));
    }
}
