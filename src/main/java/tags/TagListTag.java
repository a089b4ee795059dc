package tags;

/** A tag of the reader's session data; its number is hidden data that this build doesn't ship. */
public final class TagListTag {
    private TagListTag() {}

    public static int id() {
        throw new IllegalStateException("the tag of TagListTag is hidden data that isn't shipped");
    }
}
