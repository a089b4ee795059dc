/*
 * Runs a small stack machine: each call to execute applies one opcode to five parallel typed
 * arrays and to public input and output fields, so a caller drives it by setting inputs, calling
 * execute in order and then reading the outputs. All five arrays share the one stackTop index, so
 * a stack position can hold an object and an int at once. Fixed slots act as registers: objects at
 * 8, 9 and 12, ints at 10 and 11, and a long at 13. Constructors can seed some of these registers.
 * Opcode 1 opens a read window that opcodes 2, 17 and 60 then walk upward.
 */
package com.stripe.cots.aidlservice;

/**
 * Small stack machine: each opcode passed to {@link #execute(int)} manipulates the typed
 * operand stacks and the public input/output fields.
 */
public class StackMachine {
    /**
     * Each array has 15 slots, and registers live inside the same arrays, so a push at position 8
     * or higher writes the same slot that a register uses.
     */
    private final int[] intStack = new int[15];
    private final long[] longStack = new long[15];
    private final float[] floatStack = new float[15];
    private final double[] doubleStack = new double[15];
    private final Object[] objectStack = new Object[15];

    /**
     * Next free position, shared by every typed array; popping at 0 makes the index -1, which Java
     * rejects with ArrayIndexOutOfBoundsException.
     */
    private int stackTop;

    /**
     * Starts at -1, so opcodes 2, 17 and 60 throw until opcode 1 has set it to a real position.
     */
    private int readIndex;
    public StackMachine(){
        stackTop = 0;
        readIndex = -1;
    }
    /**
     * Set by opcodes 5, 17, 25, 18, 37, 48, 57 and 64; the tests store 0 for the first outcome
     * named in their case comments.
     */
    public int result;

    /**
     * Read by opcode 1 as a count of entries to drop and by opcode 13 as a value to push.
     */
    public int offset;

    public Object objectInput;

    public Object objectOutput;

    public float floatValue;
    /**
     * Puts the object in register 8, which opcodes 4, 33 and 38 push.
     */
    public StackMachine(Object o){
        stackTop = 0;
        readIndex = -1;
        objectStack[8] = o;
    }
    public StackMachine(Object o, Object o2){
        stackTop = 0;
        readIndex = -1;
        objectStack[8] = o;
        objectStack[9] = o2;
    }
    /**
     * Seeds object registers 8 and 9 and int registers 10 and 11, which later opcodes read and
     * overwrite.
     */
    public StackMachine(Object o, Object o2, int i, int j){
        stackTop = 0;
        readIndex = -1;
        objectStack[8] = o;
        objectStack[9] = o2;
        intStack[10] = i;
        intStack[11] = j;
    }

    public long longValue;

    public long longResult;

    public float floatResult;

    public double doubleValue;

    public double doubleResult;

    // Unknown opcodes are returned unchanged; handled ones return 0.
    public int execute(int opcode) {
        // Stays 0 for every listed case, including the no-op 31, so only an unhandled opcode gives
        // a nonzero return.
        int returnMode = 0;
        switch(opcode){
            case 1:
                // Drops offset entries, and their slots become the read window; with stackTop 5
                // and offset 2, stackTop and readIndex both become 3, then opcode 17 reads
                // intStack[3] and then intStack[4].
                stackTop -= offset;
                readIndex = stackTop;
                break;
            case 2:
                // Takes the next object from the read window, clears that slot and moves readIndex
                // up by one.
                objectOutput = objectStack[readIndex];
                objectStack[readIndex] = null;
                this.readIndex = readIndex+1;
                break;
            case 3:
                objectStack[stackTop++] = objectInput;
                break;
            case 4:
                objectStack[stackTop++] = objectStack[8];
                break;
            case 5:
                // Pops an object; result is 1 when it was null and 0 otherwise.
                Object o = objectStack[--stackTop];
                objectStack[stackTop] = null;
                result = o==null?1:0;
                break;
            case 34:
                objectStack[stackTop++] = null;
                objectStack[stackTop++] = objectStack[8];
                break;
            case 6:
                // Duplicates the top object.
                objectStack[stackTop] = objectStack[stackTop-1];
                stackTop++;
                break;
            case 24:
                objectStack[stackTop++] = null;
                break;
            case 7:
                // Clears the top object slot without popping, so stackTop and the int at that
                // position are unchanged.
                objectStack[stackTop-1] = null;
                break;
            case 36:
                // Adds 43 to the top int, for example 5 becomes 48; the pushed 43 is popped again
                // but stays in the slot just above the top.
                intStack[stackTop++] = 43;
                stackTop--;
                intStack[stackTop-1] = intStack[stackTop-1] + intStack[stackTop];
                break;
            case 8:
                // Hands the top object to objectOutput and clears the slot, but does not pop it.
                objectOutput = objectStack[stackTop - 1];
                objectStack[stackTop - 1] = null;
                break;
            case 38:
                objectStack[stackTop++] = null;
                objectStack[stackTop++] = null;
                objectStack[stackTop++] = objectStack[8];
                break;
            case 33:
                // Pushes the int array in register 8, takes its length into the same slot and pops it.
                objectStack[stackTop++] = objectStack[8];
                // The cast throws ClassCastException if register 8 is not an int array, and
                // reading length throws NullPointerException if it is null.
                Object array = objectStack[stackTop-1];
                objectStack[stackTop-1] = null;
                intStack[stackTop-1] = ((int[])array).length;
                stackTop--;
                objectStack[stackTop] = null;
                break;
            case 9:
                intStack[stackTop++] = 2;
                break;
            case 13:
                intStack[stackTop++] = offset;
                break;
            case 87:
                intStack[stackTop++] = 8;
                break;
            case 17:
                // Reads the next int from the read window and advances readIndex, as opcode 2 does
                // for objects.
                result = intStack[readIndex++];
                break;
            case 48:
                result = intStack[stackTop - 1];
                break;
            case 25:
                result = intStack[--stackTop];
                break;
            case 12:
                // Pops one position and clears its object slot.
                objectStack[--stackTop] = null;
                break;
            case 18:
                stackTop--;
                // Pops an int; result is 0 when it was zero and 1 otherwise.
                result = intStack[stackTop] == 0 ? 0 : 1;
                break;
            case 37:
                stackTop--;
                // The opposite test: result is 0 when the popped int is nonzero.
                result = intStack[stackTop] != 0 ? 0 : 1;
                break;
            case 44:
                // Adds 39 to the top int and pushes a copy of the sum, so a top of 1 becomes 40,
                // 40.
                intStack[stackTop] = 39;
                intStack[stackTop-1] = intStack[stackTop-1] + intStack[stackTop];
                intStack[stackTop] = intStack[stackTop-1];
                stackTop++;
                break;
            case 64:
                stackTop-=2;
                // Pops two ints; result is 0 when they are equal and 1 when they differ.
                result = intStack[stackTop] == intStack[stackTop+1] ? 0 : 1;
                break;
            case 45:
                intStack[stackTop++] = 128;
                stackTop--;
                // Java keeps the sign of the dividend, so 300 becomes 44 but -130 becomes -2.
                intStack[stackTop-1] = intStack[stackTop-1] % intStack[stackTop];
                break;
            case 49:
                intStack[stackTop++] = 57;
                break;
            case 28:
                intStack[stackTop++] = 1;
                break;
            case 20:
                stackTop--;
                // Adds the top two ints, then drops that sum as well and clears the object slot at
                // its position, so two entries are removed.
                intStack[stackTop-1] = intStack[stackTop-1] + intStack[stackTop];
                stackTop--;
                objectStack[stackTop] = null;
                break;
            case 10:
                // Takes the top int modulo 2 and then pops that remainder, so the net effect is
                // one pop that also clears the object slot.
                intStack[stackTop] = 2;
                intStack[stackTop-1] = intStack[stackTop-1] % intStack[stackTop];
                stackTop--;
                objectStack[stackTop] = null;
                break;
            case 50:
                // Duplicates the top int and pushes 128, so 7 becomes 7, 7, 128.
                intStack[stackTop] = intStack[stackTop-1];
                stackTop++;
                intStack[stackTop] = 128;
                stackTop++;
                break;
            case 52:
                // Java takes the target index before the increment and the right side after it, so
                // stackTop-2 is the old top and this duplicates the top long.
                longStack[stackTop++] = longStack[stackTop-2];
                break;
            case 60:
                longResult = longStack[readIndex++];
                break;
            case 35:
                // Pushes 2 twice and replaces the pair with 2 % 2, so the net effect is one push
                // of 0.
                intStack[stackTop++] = 2;
                intStack[stackTop++] = 2;
                stackTop--;
                intStack[stackTop-1] = intStack[stackTop-1] % intStack[stackTop];
                break;
            case 41:
                stackTop--;
                // Replaces a, b with a+b, a+b, 128; for example 3, 4 becomes 7, 7, 128.
                intStack[stackTop-1] = intStack[stackTop-1] + intStack[stackTop];
                intStack[stackTop] = intStack[stackTop-1];
                stackTop++;
                intStack[stackTop] = 128;
                stackTop++;
                break;
            case 23:
                intStack[stackTop++] = 2;
                stackTop--;
                intStack[stackTop-1] = intStack[stackTop-1] % intStack[stackTop];
                break;
            case 42:
                objectStack[stackTop++] = null;
                // The null goes into one position and the 1 into the next, and stackTop rises by
                // two.
                intStack[stackTop++] = 1;
                break;
            case 73:
                // Moves the top object into register 9, puts int register 10 in the freed position
                // and pushes 1.
                objectStack[9] = objectStack[stackTop-1];
                objectStack[stackTop-1] = null;
                intStack[stackTop-1] = intStack[10];
                intStack[stackTop++] = 1;
                break;
            case 43:
                intStack[stackTop++] = 121;
                stackTop--;
                intStack[stackTop-1] = intStack[stackTop-1] + intStack[stackTop];
                intStack[stackTop] = intStack[stackTop-1];
                stackTop++;
                break;
            case 89:
                intStack[stackTop++] = 21;
                break;
            case 81:
                intStack[stackTop++] = 2;
                intStack[stackTop++] = 2;
                break;
            case 16:
                intStack[stackTop] = intStack[stackTop-1];
                stackTop++;
                intStack[stackTop] = 128;
                // Leaves the duplicated top reduced modulo 128 with stackTop past it; the 128 sits
                // in the next free slot.
                intStack[stackTop-1] = intStack[stackTop-1] % intStack[stackTop];
                break;
            case 63:
                // Copies the top int into register 10, then pushes the value of register 11; with
                // top 6 and register 11 equal to 2, the stack ends 6, 2.
                intStack[stackTop] = intStack[stackTop-1];
                intStack[10] = intStack[stackTop];
                intStack[stackTop] = intStack[11];
                stackTop++;
                break;
            case 83:
                intStack[stackTop++] = 93;
                stackTop--;
                intStack[stackTop-1] = intStack[stackTop-1] + intStack[stackTop];
                intStack[stackTop] = intStack[stackTop-1];
                stackTop++;
                break;
            case 79:
                stackTop--;
                // Pops the index and replaces the array below it with its element, then pushes 1;
                // an array holding 4, 9 with index 1 leaves 9, 1.
                intStack[stackTop-1] = ((int[])objectStack[stackTop-1])[intStack[stackTop]];
                objectStack[stackTop-1] = null;
                stackTop++;
                intStack[stackTop-1] = 1;
                break;
            case 46:
                intStack[stackTop++] = 80;
                break;
            case 47:
                intStack[stackTop++] = 33;
                break;
            case 80:
                stackTop--;
                // Takes the second int modulo the top, then pops the remainder too and clears its
                // object slot, so two positions are removed.
                intStack[stackTop-1] = intStack[stackTop-1] % intStack[stackTop];
                stackTop--;
                objectStack[stackTop] = null;
                break;
            case 82:
                intStack[stackTop++] = 49;
                stackTop--;
                intStack[stackTop-1] = intStack[stackTop-1] + intStack[stackTop];
                break;
            case 56:
                stackTop--;
                // Pops two longs and pushes their sum in the lower position.
                longStack[stackTop-1] = longStack[stackTop-1] + longStack[stackTop];
                break;
            case 11:
                stackTop--;
                intStack[stackTop-1] = intStack[stackTop-1] % intStack[stackTop];
                break;
            case 90:
                intStack[stackTop++] = 117;
                break;
            case 75:
                // Pops array, index and value in that order and stores the value; array a, index
                // 2, value 7 sets a[2] to 7, or throws when the index is outside the array.
                stackTop-=3;
                Object target = objectStack[stackTop];
                objectStack[stackTop] = null;
                ((int[])target)[intStack[stackTop+1]] = intStack[stackTop+2];
                // The object from register 9 and the int from register 10 go into consecutive
                // positions.
                objectStack[stackTop++] = objectStack[9];
                intStack[stackTop++] = intStack[10];
                break;
            case 92:
                intStack[stackTop++] = 89;
                stackTop--;
                intStack[stackTop-1] = intStack[stackTop-1] + intStack[stackTop];
                break;
            case 40:
                intStack[stackTop++] = 115;
                break;
            case 69:
                stackTop--;
                // Pops and clears one object, then pushes int register 10 in its place.
                objectStack[stackTop] = null;
                intStack[stackTop++] = intStack[10];
                break;
            case 51:
                longStack[stackTop++] = longValue;
                break;
            case 86:
                intStack[stackTop++] = 67;
                break;
            case 21:
                intStack[stackTop] = 15;
                intStack[stackTop-1] = intStack[stackTop-1] + intStack[stackTop];
                intStack[stackTop] = intStack[stackTop-1];
                stackTop++;
                break;
            case 74:
                stackTop--;
                // Pops two ints and pushes the lower minus the top; 9, 4 becomes 5.
                intStack[stackTop-1] = intStack[stackTop-1] - intStack[stackTop];
                break;
            case 85:
                // Same evaluation order as opcode 52, so this duplicates the top int.
                intStack[stackTop++] = intStack[stackTop-2];
                break;
            case 62:
                // Saves the top int in register 11 and replaces the object at that position with
                // register 9.
                intStack[11] = intStack[stackTop-1];
                objectStack[stackTop-1] = objectStack[9];
                break;
            case 66:
                stackTop--;
                objectStack[stackTop] = null;
                stackTop++;
                // Replaces the top object with register 12; stackTop ends where it began.
                objectStack[stackTop-1] = objectStack[12];
                break;
            case 68:
                objectStack[stackTop++] = objectStack[12];
                objectStack[stackTop++] = objectStack[9];
                break;
            case 70:
                intStack[stackTop++] = intStack[11];
                break;
            case 71:
                objectStack[stackTop++] = objectStack[12];
                break;
            case 54:
                stackTop--;
                // Compares the top two longs and leaves -1, 0 or 1 as an int in the lower
                // position; 3 and 5 give -1.
                intStack[stackTop-1] = longStack[stackTop-1]<longStack[stackTop] ? -1 : longStack[stackTop-1] == longStack[stackTop] ? 0 : 1;
                break;
            case 39:
                intStack[stackTop++] = 3;
                break;
            case 84:
                intStack[stackTop++] = 9;
                stackTop--;
                // Adds 9 to the top int; the 9 stays in the slot above the top.
                intStack[stackTop-1] = intStack[stackTop] + intStack[stackTop-1];
                break;
            case 32:
                intStack[stackTop] = 43;
                stackTop++;
                break;
            case 58:
                // Pops the top object into register 9.
                objectStack[9] = objectStack[stackTop-1];
                objectStack[--stackTop] = null;
                break;
            case 53:
                // Opcodes 53 and 55 save a popped long in register 13 and push it back later.
                longStack[13] = longStack[--stackTop];
                break;
            case 55:
                longStack[stackTop++] = longStack[13];
                break;
            case 19:
                intStack[stackTop++] = 4;
                break;
            case 14:
                intStack[stackTop++] = 81;
                break;
            case 15:
                stackTop--;
                intStack[stackTop-1] = intStack[stackTop-1] + intStack[stackTop];
                break;
            case 22:
                intStack[stackTop++] = 128;
                break;
            case 26:
                intStack[stackTop++] = 62;
                break;
            case 27:
                intStack[stackTop++] = 84;
                break;
            case 29:
                intStack[stackTop++] = 0;
                break;
            case 30:
                // clear the object stack and restart it with the input object
                for (int i = stackTop - 1; i >= 0; i--) {
                    objectStack[i] = null;
                }
                stackTop = 1;
                objectStack[0] = objectInput;
                break;
            case 31:
                break;
            case 57:
                stackTop--;
                // Pops an int; result is 0 when it is negative and 1 when it is zero or positive.
                result = intStack[stackTop] < 0 ? 0 : 1;
                break;
            case 59:
                // Pushes int register 10 and then 0.
                intStack[stackTop++] = intStack[10];
                intStack[stackTop++] = 0;
                break;
            case 61:
                objectStack[stackTop++] = objectStack[9];
                break;
            case 65:
                // Copies the top object into register 12 and pushes register 9 above it.
                objectStack[stackTop] = objectStack[stackTop-1];
                objectStack[12] = objectStack[stackTop];
                objectStack[stackTop] = objectStack[9];
                stackTop++;
                break;
            case 67:
                objectStack[stackTop-1] = null;
                // Replaces the top object with register 12 and pushes register 9.
                objectStack[stackTop-1] = objectStack[12];
                objectStack[stackTop++] = objectStack[9];
                break;
            case 72:
                objectStack[stackTop++] = null;
                intStack[stackTop++] = intStack[10];
                // The new array goes into the object slot at the same position as its length; a
                // negative register 10 throws NegativeArraySizeException.
                objectStack[stackTop-1] = new int[intStack[stackTop-1]];
                break;
            case 76:
                // Duplicates the top int and pushes 1.
                intStack[stackTop] = intStack[stackTop-1];
                stackTop++;
                intStack[stackTop++] = 1;
                break;
            case 77:
                stackTop--;
                // Turns a, b, c into a*(b-c), then pushes 2; 3, 5, 1 gives 12, 2.
                intStack[stackTop-1] = intStack[stackTop-1] - intStack[stackTop];
                stackTop--;
                intStack[stackTop-1] = intStack[stackTop-1] * intStack[stackTop];
                intStack[stackTop++] = 2;
                break;
            case 78:
                stackTop--;
                // Turns a, b into (a % b) - 1; 10, 4 gives 1, and the 1 that was subtracted stays
                // in the slot above.
                intStack[stackTop-1] = intStack[stackTop-1] % intStack[stackTop];
                intStack[stackTop] = 1;
                intStack[stackTop-1] = intStack[stackTop-1] - intStack[stackTop];
                break;
            case 88:
                intStack[stackTop++] = 63;
                break;
            case 91:
                intStack[stackTop++] = 97;
                stackTop--;
                intStack[stackTop-1] = intStack[stackTop-1] + intStack[stackTop];
                // Adds 97 to the top int and pushes a copy of the sum.
                intStack[stackTop] = intStack[stackTop-1];
                stackTop++;
                break;
            default:
                // Returns the unknown opcode so the caller can tell that nothing was changed.
                returnMode = opcode;
        }
        return returnMode;
    }
}
