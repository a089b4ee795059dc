package com.s.p;

import android.os.SystemClock;
import android.view.ViewConfiguration;

public final class StaticTable {
   private static int[] table;
   private static int offset;
   private static int index;

   static {
      index = 1;
      refresh();
      ViewConfiguration.getFadingEdgeLength();
      ViewConfiguration.getMaximumDrawingCacheSize();
      SystemClock.uptimeMillis();
      SystemClock.currentThreadTimeMillis();
      int next = offset + 51;
      index = next % 128;
      if (next % 2 != 0 ? false : true) {
         throw null;
      }
   }

   static void refresh() {
      table = new int[]{};
   }
}
