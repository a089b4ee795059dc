/*
 * Gson fills one string field per JSON key named in SerializedName, each field holding the hash of
 * one terminal configuration file. getHash maps a HashType to its field and wraps that string in a
 * ByteArrayWrapper. The result of decodeChars is the starting value and is kept only when the
 * switch matches no case. decodeChars reverses its input and maps each element through a lookup
 * table minus a fixed offset. The two static flags choose which of its three inputs it reads.
 */
package com.sylatix.terminalsdk.internal;

import com.google.gson.annotations.SerializedName;
import com.sylatix.terminalsdk.utility.ByteArrayWrapper;
import java.nio.charset.StandardCharsets;

/**
 * Holds the hashes of the terminal configuration files, as read by Gson.
 */
final class TerminalHashes {

  // when not decoding bytes: decode the char input instead of the int array input
  private static boolean finished = true;
  // decode the byte input
  private static boolean state = true;

  /**
   * No code shown assigns these fields, so a key missing from the JSON leaves its field null and
   * getHash passes that null on.
   */
  @SerializedName("capKeys")
  private String mCapKeysHash;

  @SerializedName("certificateRevocationList")
  private String mCertificateRevocationListHash;

  @SerializedName("readerData")
  private String mReaderDataHash;

  @SerializedName("readerInit")
  private String mReaderInitHash;

  @SerializedName("readerProfile")
  private String mReaderProfileHash;

  @SerializedName("rederActivate")
  private String mReaderActivateHash;

  @SerializedName("additionalInfo")
  private String mAdditionalInformation;

  @SerializedName("emvDataDictionary")
  private String mEmvDataDictionaryHash;

  @SerializedName("v3DataDictionary")
  private String mV3DataDictionaryHash;

  @SerializedName("nonv3TagNames")
  private String mNonV3TagNamesHash;

  @SerializedName("terminalDictionary")
  private String mTerminalDictionaryHash;

  @SerializedName("defaultTerminalData")
  private String mDefaultTerminalDataHash;

  @SerializedName("exceptionFile")
  private String mExceptionFileHash;

  @SerializedName("referenceTags")
  private String mReferenceTagsHash;

  /**
   * Offset subtracted from each looked-up table character.
   */
  private static int getOffset() {
    // Every character in decodeChars's output is its table entry minus this value.
    return 186;
  }

  public final ByteArrayWrapper getHash(HashType hashType) {
    // The decoded string is interned, and the switch replaces it for every listed HashType. Only
    // the default branch returns it.
    String hash = decodeChars(null, null, "\u0081\u0081\u0081\u0081", 127).intern();
    switch (hashType) {
      case CA_PUBLIC_KEYS:
        hash = mCapKeysHash;
        break;
      case CERTIFICATE_REVOCATION_LIST:
        hash = mCertificateRevocationListHash;
        break;
      case READER_PROFILE:
        hash = mReaderProfileHash;
        break;
      case READER_INIT:
        hash = mReaderInitHash;
        break;
      case READER_DATA:
        hash = mReaderDataHash;
        break;
      case READER_ACTIVATE:
        hash = mReaderActivateHash;
        break;
      case V3_DATA_DICTIONARY:
        hash = mV3DataDictionaryHash;
        break;
      case TERMINAL_DICTIONARY:
        hash = mTerminalDictionaryHash;
        break;
      case EMV_DATA_DICTIONARY:
        hash = mEmvDataDictionaryHash;
        break;
      case DEFAULT_TERMINAL_DATA:
        hash = mDefaultTerminalDataHash;
        break;
      case NON_V3_TAG_NAMES:
        hash = mNonV3TagNamesHash;
        break;
      case EXCEPTION_FILE:
        hash = mExceptionFileHash;
        break;
      case REFERENCE_TAGS:
        hash = mReferenceTagsHash;
        break;
      case ADDITIONAL_INFO:
        hash = mAdditionalInformation;
        break;
      default:
        break;
    }
    return new ByteArrayWrapper(hash);
  }

  /**
   * Lookup table for decoding.
   */
  private static char[] getCharTable() {
    // A new one-element array is built on each call, so every lookup in decodeChars must land on
    // index 0.
    return new char[]{(char) 234};
  }

  // Decodes the input in reverse order through the lookup table.
  private static String decodeChars(int[] bytes, String encodedChars,
      String nullableData, int mask) {
    // ISO-8859-1 turns each char into exactly one byte, and Java bytes are signed, so mask is
    // added to shift the index.
    byte[] data = nullableData != null ? nullableData
        .getBytes(StandardCharsets.ISO_8859_1) : null;
    final char[] inputBuffer =
        encodedChars != null ? encodedChars.toCharArray() : null;
    char[] table = getCharTable();
    int offset = getOffset();
    int value;
    char[] buffer;
    if (state) {
      buffer = new char[data.length];
      for (value = 0; value < buffer.length; value++) {
        // Output position value reads input from the end; for four bytes, position 0 reads data[3]
        // and position 3 reads data[0].
        byte index = data[data.length - 1 - value];
        char t = table[index + mask];
        buffer[value] = (char) (t - offset);
      }
      return new String(buffer);
    }
    if (!finished) {
      buffer = new char[bytes.length];
      for (value = 0; value < bytes.length; value++) {
        int index = bytes[bytes.length - 1 - value];
        // On the int and char paths the mask is subtracted, not added as on the byte path.
        char t = table[index - mask];
        buffer[value] = (char) (t - offset);
      }
      return new String(buffer);
    }
    // Reached only when both state and finished are false.
    buffer = new char[inputBuffer.length];
    for (value = 0; value < buffer.length; value++) {
      char index = inputBuffer[buffer.length - 1 - value];
      char t = table[index - mask];
      buffer[value] = (char) (t - offset);
    }
    return new String(buffer);
  }

  @Override
  public final String toString() {
    // Object's form is the class name and identity hash code, so no hash values appear in logs.
    return super.toString();
  }
}
