package unnamed;

/**
 * The depth of a React Native panel's page stack, posted on the SDK event bus by
 * TYRCTRNStackManager.currentStack.
 */
public class StackEvent {

    private final int stack;

    public StackEvent(int stack) {
        this.stack = stack;
    }

    public int getStack() {
        return stack;
    }
}
