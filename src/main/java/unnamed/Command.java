/*
 * A labelled menu command that is also its own listener: action does nothing by default, so
 * subclasses override it with their behaviour. Image and priority are optional and default to null
 * and 0, and every command starts enabled.
 */
package unnamed;

public class Command implements CommandListener {
    private boolean enabled;
    private Image image;
    private String label;
    private int priority;

    
    public Command(String label) {
    	enabled = true;
    	this.label = label;
    }

    public Command(String label, Image image) {
    	enabled = true;
    	this.label = label;
        this.image = image;
    }

    public Command(String label, int priority) {
    	enabled = true;
    	this.label = label;
        this.priority = priority;
    }

    public final int getPriority() {
        return priority;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final Image getImage() {
        return image;
    }

    public String toString() {
        return label;
    }

    /**
     * Equal only for the exact same class, equal labels (two null labels count as equal), the very
     * same image object and the same priority.
     */
    public boolean equals(Object object) {
        if (!(object instanceof Command)) return false;
        return ((Command) object).label == null ? object != null && object.getClass() == this.getClass() && label == null && ((Command) object).image == image && ((Command) object).priority == priority :
                object != null && object.getClass() == this.getClass() && ((Command) object).label.equals(label) && ((Command) object).image == image && ((Command) object).priority == priority;
    }

    /**
     * Uses only class and priority, so commands that are equal under equals always hash alike;
     * commands differing only in label or image simply collide.
     */
    public int hashCode() {
        return this.getClass().hashCode() + priority;
    }

    public void action(CommandEvent ev) {}

     /**
      * Always clears the enabled flag; nothing in this class sets it back to true.
      */
     final void disable(boolean value) {
        enabled = false;
    }

    final boolean isEnabled() {
        return enabled;
    }
}
