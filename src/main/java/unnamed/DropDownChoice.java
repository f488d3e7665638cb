package unnamed;

/**
 * A drop-down of the given texts.
 */
public final class DropDownChoice extends CountryChoice {
    public DropDownChoice(String[] items) {
        super(items);
    }
}
