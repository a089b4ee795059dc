/*
 * Wraps a single int as a value object whose equality and hash depend on that int alone. toString
 * decodes two fixed encoded strings with a private routine and puts the value between the decoded
 * prefix and suffix. That routine works on cipher state shared under a lock.
 */
package com.s.t;

import android.graphics.Color;
import android.os.Process;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.o.CipherState;

public final class IdToken {
   private final int value;
   /**
    * seed, mask and salt are XORed into every character that decode produces.
    */
   private static long seed = -1548636284466333768L;
   private static char mask;
   private static int salt;

    public IdToken(int value) {
      this.value = value;
   }

   public final int getValue() {
      return value;
   }

   // Decodes the encoded text into out[0] using the shared cipher state.
   private static void decode(String key, String state, String data, int shift, char first, Object[] out) {
      char[] input = data != null ? data.toCharArray() : null;
      char[] stateChars = state != null ? state.toCharArray() : null;
      char[] keyChars = key != null ? key.toCharArray() : null;
      String decoded;
      // The lock is required because position and current live in the shared CipherState, so
      // concurrent decodes would corrupt each other's progress.
      synchronized (CipherState.lock) {
         // The loop rewrites the key and state copies on every character. Both need at least four
         // characters because indices cycle through 0 to 3, and null arguments throw at these
         // clone calls.
         char[] keyCopy = keyChars.clone();
         char[] stateCopy = stateChars.clone();
         keyCopy[0] = (char) (first ^ keyCopy[0]);
         stateCopy[2] += (char) shift;
         int length = input.length;
         char[] output = new char[length];
         CipherState.position = 0;
         while (CipherState.position < length) {
            // At position 5, ahead is (5+2)%4=3 and behind is (5+3)%4=0. That step reads state
            // slot 3 and rewrites key and state slot 0, always the slot just before the current
            // one in the cycle.
            int ahead = (CipherState.position + 2) % 4;
            int behind = (CipherState.position + 3) % 4;
            CipherState.current = (char) ((keyCopy[CipherState.position % 4] * 32718 + stateCopy[ahead]) % 65535);
            stateCopy[behind] = (char) ((keyCopy[behind] * 32718 + stateCopy[ahead]) / 65535);
            keyCopy[behind] = CipherState.current;
            int index = CipherState.position;
            char encoded = input[CipherState.position];
            // Each output char is the new key value XORed with the input char and the three static
            // fields, then cut to 16 bits.
            output[index] = (char) (int) (keyCopy[behind] ^ encoded ^ seed ^ salt ^ mask);
            CipherState.position++;
         }
         decoded = new String(output);
      }
      out[0] = decoded;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (other instanceof IdToken) {
         IdToken token = (IdToken) other;
         // Only the wrapped value is compared, which keeps equals consistent with hashCode.
         return this.value == token.value;
      }
      return false;
   }

   @Override
   public final String toString() {
      int current = this.value;
      // 44 is only an initial capacity; the builder grows if the text is longer.
      StringBuilder builder = new StringBuilder(44);
      int prefixShift = ExpandableListView.getPackedPositionGroup(0L);
      char prefixKey = (char) (Color.blue(0) + 52691);
      Object[] prefix = new Object[1];
      decode("", "",
              "",
              prefixShift, prefixKey, prefix);
      // intern returns the pooled canonical copy of the decoded prefix.
      StringBuilder withValue = builder.append(((String) prefix[0]).intern()).append(current);
      int suffixShift = 425273584 - (Process.myPid() >> 22);
      char suffixKey = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 53318);
      Object[] suffix = new Object[1];
      decode("", "", "", suffixShift, suffixKey, suffix);
      return withValue.append(((String) suffix[0]).intern()).toString();
   }

   @Override
   public final int hashCode() {
      // Integer.hashCode returns the value itself, so equal tokens hash equally.
      return Integer.hashCode(value);
   }
}
