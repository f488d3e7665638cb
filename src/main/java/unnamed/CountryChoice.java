package unnamed;

/**
 * A drop-down list: the fire key or a press opens the phone's own list to choose from.
 */
public class CountryChoice extends ListBox {
    CountryChoice(Object[] items) {
        super(items, 2);
    }

    final void fire() {
        EventQueue.getInstance().choose(this);
    }
}
