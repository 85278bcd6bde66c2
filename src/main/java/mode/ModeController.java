package mode;

// An action mode; finish() ends it.
public class ModeController {
    public boolean finished;

    public void finish() {
        finished = true;
    }
}
