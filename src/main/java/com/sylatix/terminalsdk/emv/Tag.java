/*
 * Holds one EMV tag's data dictionary definition in final fields, with getters for only some of
 * them. The shorter constructor stores null for the source signals. copy clones only the tag bytes
 * and shares every other field with the original, including the sourceSignals array.
 */
package com.sylatix.terminalsdk.emv;

/** An EMV tag with its definition from the data dictionary. */
public class Tag {
    /** The data formats of EMV's data dictionary. */
    public enum Format {
        /**
         * Follow EMV's format codes: alphabetic, alphanumeric, alphanumeric special, binary,
         * compressed numeric and numeric.
         */
        A, AN, ANS, B, CN, N
    }

    /** The signals that may carry the data object. */
    public enum SourceSignal {
    }

    private final byte[] tag;
    private final Format format;
    private final String name;
    private final int minLen;
    private final int maxLen;
    private final String template;
    private final String updateCondition;
    /**
     * SourceSignal has no constants, so any element of this array can only be null, and the array
     * itself is null when the shorter constructor is used.
     */
    private final SourceSignal[] sourceSignals;
    private final String description;

    public Tag(byte[] tag, Format format, String name, int minLen, int maxLen, String template, String updateCondition,
            SourceSignal[] sourceSignals, String description) {
        this.tag = tag;
        this.format = format;
        this.name = name;
        this.minLen = minLen;
        this.maxLen = maxLen;
        this.template = template;
        this.updateCondition = updateCondition;
        this.sourceSignals = sourceSignals;
        this.description = description;
    }

    public Tag(byte[] tag, Format format, String name, int minLen, int maxLen, String template, String updateCondition,
            String description) {
        // Passes null for sourceSignals and the other arguments unchanged.
        this(tag, format, name, minLen, maxLen, template, updateCondition, null, description);
    }

    public final byte[] getTag() {
        return tag;
    }

    public final Format getFormat() {
        return format;
    }

    public final int getMinLen() {
        return minLen;
    }

    public final Tag copy() {
        return new Tag(tag.clone(), format, name, minLen, maxLen, template, updateCondition, sourceSignals, description);
    }
}
