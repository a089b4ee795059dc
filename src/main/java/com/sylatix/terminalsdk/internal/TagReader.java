/*
 * Builds a map from integer tag ids to Tag objects out of a JSON data dictionary. readTagMap gets
 * the entries from readDataDictionary, which parses them with Gson and rejects a missing or empty
 * list. For each entry, static helper methods are called by reflection to turn tag text into
 * bytes, source signal names into enum values, and bytes into the map key. The class and method
 * names come from decodeString, which reads the shared keyBytes that the static initializer sets
 * first.
 */
package com.sylatix.terminalsdk.internal;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.exception.ExceptionCode;
import com.sylatix.terminalsdk.exception.LibraryUncheckedException;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

final class TagReader {
  /**
   * Shared key read by decodeString and by readTagMap, which takes seeds, lengths and offsets from
   * fixed positions in it.
   */
  public static byte[] keyBytes = null;
  
  public static int keyOffset = 0;
  
  static {
    initKeyBytes();
  }
  
  /**
   * Gson target: the JSON must hold a dataDictionary array of entries.
   */
  class DataDictionaryHolder {
    public ArrayList<DataDictionaryEntry> dataDictionary;
    
    /**
     * Fails with X6F31 when the array was absent and X6F32 when it was empty, so callers get at
     * least one entry.
     */
    public ArrayList<DataDictionaryEntry> getDataDictionary() throws LibraryUncheckedException {
      ArrayList<DataDictionaryEntry> entries = this.dataDictionary;
      if (entries == null) {
        throw new LibraryUncheckedException(ExceptionCode.X6F31);
      }
      if (entries.size() == 0) {
        throw new LibraryUncheckedException(ExceptionCode.X6F32);
      }
      return entries;
    }
  }
  
  // Decodes a string from keyBytes, starting at the given offset.
  private static void decodeString(byte seed, int length, short offset, Object[] out) {
    // Output is length*2+14 bytes, so length 3 gives 20. The first byte is 115-seed, and each
    // later byte is the previous value minus the next key byte minus 2, kept to its low 8 bits.
    // index is advanced before each read, so the first key byte used is key[offset+5].
    int value = 115 - seed;
    int index = offset + 4;
    int size = length * 2 + 14;
    byte[] key = keyBytes;
    byte[] decoded = new byte[size];
    int position;
    if (key == null) {
      value = size + -value - 2;
      position = 0;
    } else {
      position = 0;
    }
    while (true) {
      decoded[position] = (byte) value;
      index++;
      if (++position == size) {
        // The hibyte constructor with 0 maps each byte to one char whose high byte is zero.
        out[0] = new String(decoded, 0);
        return;
      }
      value = value + -key[index] - 2;
    }
  }
  
  /**
   * Gson I/O and syntax failures become X0132 and X0133.
   */
  private static final ArrayList<DataDictionaryEntry> readDataDictionary(BufferedReader reader) throws LibraryUncheckedException {
    try {
      DataDictionaryHolder dataDictionaryHolder;
      try {
        dataDictionaryHolder = new Gson().fromJson(reader, DataDictionaryHolder.class);
      } catch (JsonIOException jsonIOException) {
        throw new LibraryUncheckedException(ExceptionCode.X0132);
      } catch (JsonSyntaxException jsonSyntaxException) {
        throw new LibraryUncheckedException(ExceptionCode.X0133);
      }
      return dataDictionaryHolder.getDataDictionary();
    } catch (Throwable undeclared) {
      // Rethrows whatever was caught, unchanged and unwrapped.
      throw rethrowUnchecked(undeclared);
    }
  }
  
  protected static final HashMap<Integer, Tag> readTagMap(BufferedReader reader) throws LibraryUncheckedException {
    try {
      HashMap<Integer, Tag> hashMap = new HashMap<>();
      Iterator<DataDictionaryEntry> iterator = readDataDictionary(reader).iterator();
      while (true) {
        if (!iterator.hasNext()) {
          return hashMap;
        }
        DataDictionaryEntry entry = iterator.next();
        String tagText = entry.getTag();
        byte[] key;
        byte[] tagBytes;
        // Class and method names are decoded at runtime and called via reflection.
        try {
          Object[] args = { tagText };
          key = keyBytes;
          // The class name is decoded from the same key positions in all three reflective calls,
          // so one class supplies the tag-bytes, signal and id methods. key is assigned here and
          // reused by the later blocks.
          byte classSeed = (byte) (key[57] - 1);
          byte classOffset = (byte) key[31];
          Object[] className = new Object[1];
          decodeString(classSeed, (byte) classSeed, classOffset, className);
          Class<?> helper = Class.forName((String) className[0]);
          byte methodSeed = (byte) key[24];
          byte methodLength = (byte) key[21];
          byte methodOffset = (byte) (key[59] + 1);
          Object[] methodName = new Object[1];
          decodeString(methodSeed, methodLength, methodOffset, methodName);
          tagBytes = (byte[]) helper.getMethod((String) methodName[0], String.class).invoke(null, args);
        } catch (Throwable e) {
          // Unwraps the reflection wrapper so the helper's own exception surfaces; with no cause,
          // the caught throwable is rethrown.
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        // valueOf throws if the format text names no Tag.Format constant.
        Tag.Format format = Tag.Format.valueOf(entry.getFormat());
        String[] arrayOfString = entry.getSourceSignals();
        Tag tag;
        // Source signals are optional; without them the Tag constructor lacking that argument is
        // used.
        if (arrayOfString != null) {
          Object converted;
          try {
            Object[] args = new Object[2];
            args[1] = Tag.SourceSignal.class;
            args[0] = arrayOfString;
            byte classSeed = (byte) (key[57] - 1);
            byte classOffset = (byte) key[31];
            Object[] className = new Object[1];
            decodeString(classSeed, (byte) classSeed, classOffset, className);
            Class<?> helper = Class.forName((String) className[0]);
            byte methodSeed = (byte) key[5];
            byte methodLength = (byte) key[22];
            Object[] methodName = new Object[1];
            decodeString(methodSeed, methodLength, (byte) (methodLength | 0x3d), methodName);
            // The enum class is passed as the second argument, and the result is cast to
            // Tag.SourceSignal[].
            converted = helper.getMethod((String) methodName[0], String[].class, Class.class).invoke(null, args);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          Tag.SourceSignal[] arrayOfSourceSignal = (Tag.SourceSignal[]) converted;
          tag = new Tag(tagBytes, format, entry.getName(), entry.getMinLength(), entry.getMaxLength(), entry.getTemplate(), entry.getUpdateCondition(), arrayOfSourceSignal, entry.getDescription());
        } else {
          tag = new Tag(tagBytes, format, entry.getName(), entry.getMinLength(), entry.getMaxLength(), entry.getTemplate(), entry.getUpdateCondition(), entry.getDescription());
        }
        int tagId;
        try {
          Object[] args = { tagBytes };
          byte classSeed = (byte) (key[57] - 1);
          byte classOffset = (byte) key[31];
          Object[] className = new Object[1];
          decodeString(classSeed, (byte) classSeed, classOffset, className);
          Class<?> helper = Class.forName((String) className[0]);
          byte methodSeed = (byte) key[57];
          byte methodLength = (byte) key[5];
          Object[] methodName = new Object[1];
          decodeString(methodSeed, methodLength, (byte) (methodLength | 0x50), methodName);
          // The id is derived from the tag bytes, not the tag text, and is unboxed from the
          // returned Integer.
          tagId = (Integer) helper.getMethod((String) methodName[0], byte[].class).invoke(null, args);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        // An entry whose id repeats replaces the earlier one, so the last in the file wins.
        hashMap.put(tagId, tag);
      }
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }
  
  /**
   * Run by the static initializer, so keyBytes is set before any decodeString call.
   */
  static void initKeyBytes() {
    keyBytes = new byte[] {};
    keyOffset = 35;
  }
  
  /**
   * The cast to the erased type T is unchecked, so the original throwable leaves unwrapped whether
   * checked or not. The RuntimeException return type lets callers write throw, so the compiler
   * treats the path as ending.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
