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
  public static byte[] keyBytes = null;
  
  public static int keyOffset = 0;
  
  // Counters that only steer the obfuscated control flow.
  private static int controlState;
  
  private static int controlCounter;
  
  static {
    initKeyBytes();
    controlState = 0;
    controlCounter = 1;
  }
  
  class DataDictionaryHolder {
    private static int controlCounter = 1;
    
    private static int controlState;
    
    public ArrayList<DataDictionaryEntry> dataDictionary;
    
    public ArrayList<DataDictionaryEntry> getDataDictionary() throws LibraryUncheckedException {
      try {
        int next = controlCounter + 89;
        controlState = next % 128;
        if ((next % 2 == 0 ? 78 : 46) == 78) {
          ArrayList<DataDictionaryEntry> entries = this.dataDictionary;
          if (entries == null) {
            throw new LibraryUncheckedException(ExceptionCode.X6F31);
          }
          if (entries.size() == 0) {
            throw new LibraryUncheckedException(ExceptionCode.X6F32);
          }
          ArrayList<DataDictionaryEntry> arrayList = this.dataDictionary;
          int counter = controlCounter;
          int after = (counter & ~0x65 | ~counter & 0x65) + ((counter & 0x65) << 1);
          controlState = after % 128;
          return arrayList;
        }
        try {
          ((DataDictionaryHolder) null).superHashCode();
          throw null;
        } catch (Throwable e) {
          throw e;
        }
      } catch (Throwable undeclared) {
        throw rethrowUnchecked(undeclared);
      }
    }
    
    private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
    }
    
    private int superHashCode() {
      return super.hashCode();
    }
  }
  
  // Decodes a string from keyBytes, starting at the given offset.
  private static void decodeString(byte seed, int length, short offset, Object[] out) {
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
        out[0] = new String(decoded, 0);
        return;
      }
      value = value + -key[index] - 2;
    }
  }
  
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
      int sum = controlState + 62;
      int next = ~sum + (sum << 1);
      controlCounter = next % 128;
      ArrayList<DataDictionaryEntry> arrayList = dataDictionaryHolder.getDataDictionary();
      int counter = controlCounter;
      int common = counter & 0x41;
      int after = ((counter | 0x41) & ~common) - ~(common << 1) - 1;
      controlState = after % 128;
      if ((after % 2 == 0 ? 0 : 1) != 1) {
        return arrayList;
      }
      try {
        throw new ArithmeticException();
      } catch (Throwable e) {
        throw e;
      }
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }
  
  protected static final HashMap<Integer, Tag> readTagMap(BufferedReader reader) throws LibraryUncheckedException {
    try {
      HashMap<Integer, Tag> hashMap = new HashMap<>();
      Iterator<DataDictionaryEntry> iterator = readDataDictionary(reader).iterator();
      int counter = controlCounter;
      int common = counter & 0x35;
      int shifted = (counter ^ 0x35 | common) << 1;
      int negated = -((counter | 0x35) & ~common);
      int next = (shifted ^ negated) + ((negated & shifted) << 1);
      controlState = next % 128;
      while (true) {
        if ((!iterator.hasNext() ? 0 : 1) != 1) {
          int lastCounter = controlCounter;
          int exclusive = lastCounter & ~0x51 | ~lastCounter & 0x51;
          int carry = (lastCounter & 0x51) << 1;
          int lastState = (exclusive & carry) + (carry | exclusive);
          controlState = lastState % 128;
          return hashMap;
        }
        int loopCounter = controlCounter;
        int loopState = (loopCounter ^ 0x67) + ((loopCounter & 0x67) << 1);
        controlState = loopState % 128;
        DataDictionaryEntry entry = iterator.next();
        String tagText = entry.getTag();
        byte[] key;
        byte[] tagBytes;
        // Class and method names are decoded at runtime and called via reflection.
        try {
          Object[] args = { tagText };
          key = keyBytes;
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
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        Tag.Format format = Tag.Format.valueOf(entry.getFormat());
        String[] arrayOfString = entry.getSourceSignals();
        Tag tag;
        int tagState;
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
          int state = controlState;
          tagState = (state & 0x65) + (state | 0x65);
          controlCounter = tagState % 128;
        } else {
          tag = new Tag(tagBytes, format, entry.getName(), entry.getMinLength(), entry.getMaxLength(), entry.getTemplate(), entry.getUpdateCondition(), entry.getDescription());
          int tagCounter = controlCounter;
          tagState = (tagCounter & 0x2f) + (tagCounter | 0x2f);
          controlState = tagState % 128;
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
          tagId = (Integer) helper.getMethod((String) methodName[0], byte[].class).invoke(null, args);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        hashMap.put(tagId, tag);
        int endCounter = controlCounter;
        int endCommon = endCounter & 0xb;
        int widened = -(-(endCounter | 0xb));
        int endState = ((endCommon | widened) << 1) - (widened ^ endCommon);
        controlState = endState % 128;
      }
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }
  
  static void initKeyBytes() {
    keyBytes = new byte[] {};
    keyOffset = 35;
  }
  
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
