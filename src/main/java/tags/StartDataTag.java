package tags;

/** A tag of the reader's session data; its number is hidden data that this build doesn't ship. */
public final class StartDataTag {
    private StartDataTag() {}

    public static int id() {
        throw new IllegalStateException("the tag of StartDataTag is hidden data that isn't shipped");
    }
}
