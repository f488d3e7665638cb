package unnamed;

/**
 * Runs on the event queue: shows the file in progress in the main screen's file list.
 */
final class ProgressTask implements Runnable {
    private final MainScreen screen;
    private final int current;
    private final int total;

    ProgressTask(MainScreen screen, int current, int total) {
        this.screen = screen;
        this.current = current;
        this.total = total;
    }

    public final void run() {
        // current is zero-based. The list selects it and numbers it current + 1.
        MainScreen.getFileList(screen).setProgress(current, total);
    }
}
