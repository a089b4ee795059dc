/*
 * Runs on its own thread to hand the owner's TLV list and a byte payload to the owner's listener
 * through a reflected method. The owner's list is copied before loadTlvList runs, so the listener
 * gets that earlier snapshot. If the reflective call fails, run builds an eight-byte method name,
 * calls that method on the caught Throwable, and throws the result if it is non-null. Otherwise it
 * throws the original error. Every throwable, checked or not, leaves run through rethrow.
 */
package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.iso8825.TlvList;

class DispatchThread extends Thread {

  /**
   * Source of the byte differences read while building the method name in the catch block.
   */
  private static byte[] cipherBytes = {};

  // reference to outer CardReaderThread
  final CardReaderThread owner;
  // data to pass to listener
  final byte[] payload;

  /** {@inheritDoc} */
  @Override
  public void run() {
    try {
      // The copy must be taken before loadTlvList, which changes the owner's list.
      final TlvList tlvList = owner.copyTlvList();
      owner.loadTlvList();
      final Object iCardReaderListener = CardReaderThread.getCallbackTarget(owner);
      final byte[] data = payload;

      try {
        final Class<?> classType =
            (Class<?>) ReflectionHelper.loadClass(964, '\u86cb', 37);
        final java.lang.reflect.Method method =
            classType.getMethod("", TlvList.class, byte[].class);

        method.invoke(iCardReaderListener, tlvList, data);
        return;
      } catch (Throwable ex) {
        Throwable cause;
        try {
          byte[] methodNameBytes = cipherBytes;
          // Eight slots are filled one per loop pass, and the loop stops once the index after the
          // current one reaches 8.
          byte[] array = new byte[8];
          int b = 3;
          int i;
          if (methodNameBytes == null) {
            i = 103 - 8 - 9;
          } else {
            i = 103;
          }
          int position = 0;
          // builds the name of the Throwable method to call
          while (true) {
            // Each later byte is the previous one minus methodNameBytes[b] and minus 9; b is
            // raised before it is read, so the first index read is 4.
            int next = position + 1;
            array[position] = (byte) i;
            b++;
            if (next == 8) {
              // With a high byte of 0, each byte becomes one char.
              final String methodName = new String(array, 0);
              cause = (Throwable) Throwable.class.getMethod(methodName).invoke(ex);
              break;
            }
            position = next;
            i = i - methodNameBytes[b] - 9;
          }
        } catch (Throwable exc) {
          // Errors raised inside the reflected call arrive wrapped, so their cause is thrown when
          // there is one.
          final Throwable inner = exc.getCause();
          if (inner != null) {
            throw inner;
          } else {
            throw exc;
          }
        }
        if (cause != null) {
          throw cause;
        }
        throw ex;
      }
    } catch (Throwable thrown) {
      // run cannot declare checked exceptions, so rethrow lets them through unchanged.
      throw rethrow(thrown);
    }
  }

  /**
   * Constructor.
   *
   * @param cardReaderThread the owner whose listener receives the data
   * @param data             the payload
   */
  DispatchThread(final CardReaderThread cardReaderThread, final byte[] data) {
    // set reference on outer object
    this.owner = cardReaderThread;
    // set data
    this.payload = data;
  }

  // Throws any Throwable unchecked.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is erased, so the original throwable is thrown as it is. The RuntimeException
    // return type lets callers write "throw rethrow(...)".
    throw (T) thrown;
  }
}
