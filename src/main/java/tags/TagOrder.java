package tags;

/** A tag of the reader's session data; its number is hidden data that this build doesn't ship. */
public final class TagOrder {
    private TagOrder() {}

    public static int id() {
        throw new IllegalStateException("the tag of TagOrder is hidden data that isn't shipped");
    }
}
