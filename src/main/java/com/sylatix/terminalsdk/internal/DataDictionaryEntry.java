/*
 * Holds one data dictionary record. Its fields have no initializers, so a field missing from the
 * input stays null, or 0 for the two lengths. The getters only return the fields.
 */
package com.sylatix.terminalsdk.internal;

/** One data object of the data dictionary, as read by Gson. */
final class DataDictionaryEntry {
    private String tag;
    /**
     * Kept as text here, whereas Tag holds its format as the Format enum.
     */
    private String format;
    /**
     * Kept as strings, whereas Tag holds SourceSignal values.
     */
    private String[] sourceSignals;
    private String name;
    private int minLength;
    private int maxLength;
    private String template;
    private String updateCondition;
    private String description;

    final String getTag() {
        return tag;
    }

    final String getFormat() {
        return format;
    }

    final String[] getSourceSignals() {
        return sourceSignals;
    }

    final String getName() {
        return name;
    }

    final int getMinLength() {
        return minLength;
    }

    final int getMaxLength() {
        return maxLength;
    }

    final String getTemplate() {
        return template;
    }

    final String getUpdateCondition() {
        return updateCondition;
    }

    final String getDescription() {
        return description;
    }
}
