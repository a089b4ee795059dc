package tags;

/** EMV's Transaction Type tag (9C). */
public final class TransactionTypeTag {
    private TransactionTypeTag() {}

    public static int id() {
        return 0x9C;
    }
}
