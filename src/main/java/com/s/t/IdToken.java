package com.s.t;

import android.graphics.Color;
import android.os.Process;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.o.CipherState;

public final class IdToken {
   private final int value;
   private static long seed = -1548636284466333768L;
   private static char mask;
   private static int salt;
   private static int cursor;
   private static int phase = 1;

    public IdToken(int value) {
      this.value = value;
   }

   public final int getValue() {
      int start = cursor;
      int next = start + 91;
      phase = next % 128;
      int parity = next % 2;
      int result = value;
      int second = start + 7;
      phase = second % 128;
      int secondParity = second % 2;
      return result;
   }

   // Decodes the encoded text into out[0] using the shared cipher state.
   private static void decode(String key, String state, String data, int shift, char first, Object[] out) {
      char[] input = data != null ? data.toCharArray() : null;
      char[] stateChars = state != null ? state.toCharArray() : null;
      char[] keyChars = key != null ? key.toCharArray() : null;
      String decoded;
      synchronized (CipherState.lock) {
         char[] keyCopy = keyChars.clone();
         char[] stateCopy = stateChars.clone();
         keyCopy[0] = (char) (first ^ keyCopy[0]);
         stateCopy[2] += (char) shift;
         int length = input.length;
         char[] output = new char[length];
         CipherState.position = 0;
         while (CipherState.position < length) {
            int ahead = (CipherState.position + 2) % 4;
            int behind = (CipherState.position + 3) % 4;
            CipherState.current = (char) ((keyCopy[CipherState.position % 4] * 32718 + stateCopy[ahead]) % 65535);
            stateCopy[behind] = (char) ((keyCopy[behind] * 32718 + stateCopy[ahead]) / 65535);
            keyCopy[behind] = CipherState.current;
            int index = CipherState.position;
            char encoded = input[CipherState.position];
            output[index] = (char) (int) (keyCopy[behind] ^ encoded ^ seed ^ salt ^ mask);
            CipherState.position++;
         }
         decoded = new String(output);
      }
      out[0] = decoded;
   }

   @Override
   public final boolean equals(Object other) {
      int start = phase;
      int next = start + 121;
      cursor = next % 128;
      if (next % 2 == 0) {
         if ((this == other ? 79 : 14) != 14) {
            return true;
         }
         if ((!(other instanceof IdToken) ? 0 : 1) != 0) {
            IdToken token = (IdToken) other;
            return this.value == token.value;
         }
         start += 87;
         cursor = start % 128;
         int parity = start % 2;
         return false;
      }
      throw null;
   }

   @Override
   public final String toString() {
      int current = this.value;
      StringBuilder builder = new StringBuilder(44);
      int prefixShift = ExpandableListView.getPackedPositionGroup(0L);
      char prefixKey = (char) (Color.blue(0) + 52691);
      Object[] prefix = new Object[1];
      decode("", "",
              "",
              prefixShift, prefixKey, prefix);
      StringBuilder withValue = builder.append(((String) prefix[0]).intern()).append(current);
      int suffixShift = 425273584 - (Process.myPid() >> 22);
      char suffixKey = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 53318);
      Object[] suffix = new Object[1];
      decode("", "", "", suffixShift, suffixKey, suffix);
      String result = withValue.append(((String) suffix[0]).intern()).toString();
      int next = cursor + 29;
      phase = next % 128;
      int parity = next % 2;
      return result;
   }

   @Override
   public final int hashCode() {
      int start = cursor;
      int next = start + 57;
      phase = next % 128;
      int branch;
      if (next % 2 == 0) {
         branch = 55;
      } else {
         branch = 74;
      }

      int current = value;
      int check = 0;
      int hash;
      if (branch != 74) {
         hash = Integer.hashCode(current);
         int failure = 1 / 0;
      } else {
         hash = Integer.hashCode(current);
      }

      int last = phase;
      int after = last + 91;
      cursor = after % 128;
      if (after % 2 == 0) {
         check = 1;
      }

      if (check != 0) {
         return hash;
      } else {
         throw null;
      }
   }
}
