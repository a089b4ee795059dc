/*
 * Keeps a static int array that the class initializer sets through refresh, which resets it to
 * empty.
 */
package com.s.p;

public final class StaticTable {
   private static int[] table;

   static {
      refresh();
   }

   static void refresh() {
      table = new int[]{};
   }
}
