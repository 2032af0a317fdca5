package app.ui.touch;

/** Background thread that keeps calling onHold while the button is held still. */
final class PollThread extends Thread {
  final DraggableButton target;
  PollThread(DraggableButton button) { this.target = button; }
  @Override
  public final void run() {
    try {
      // Runs for as long as it is not interrupted. onHold is called from this thread, not the UI
      // thread.
      while (true) {
        if (this.target.isHeld) {
          target.onHold(target.dragDx, target.dragDy);
          sleep(50L);
        } else {
          sleep(50L);
        }
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }
}
