/*
 * Maps item indexes onto slot numbers of a GUI laid out in rows of nine slots, and checks slots
 * against fixed sets.
 */
package me.selnelio.casinowheel.Utils;

import java.util.Arrays;

import org.bukkit.ChatColor;

public class translate {
    /**
     * Columns 1 to 7 of rows 1 to 4: exactly the slots translateToGUIFormat can return.
     */
    private static final int[] middleOfGUI = new int[] {10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 22, 23, 24, 25, 28, 29, 30, 31, 32, 33, 34, 37, 38, 39, 40, 41, 42, 43};
    /**
     * With skull2Values this splits the 24 border slots so that neighbours along
     * translateToSideFormat's path always fall in different arrays.
     */
    public static final int[] skull1Values = new int[] {0, 2, 4, 6, 8, 18, 26, 36, 38, 40, 42, 44};
    public static final int[] skull2Values = new int[] {1, 3, 5, 7, 9, 17, 27, 35, 37, 39, 41, 43};
    public static boolean contains(int[] arr, int key) {
        return Arrays.stream(arr).anyMatch(i -> i == key);
    }

    //Method that removes colors from string.
    public static String removeColors(String text) {
        return ChatColor.stripColor(text);
    }

    /**
     * Fills the block row by row, seven per row: i + 10 + 2*(i/7), so 8 gives 20; anything outside
     * 0 to 27 gives null.
     */
    public static Integer translateToGUIFormat(Integer i) {
        System.out.println("i is: " + i);
        if(0 <= i && i <= 6) {
            return i + 10;
        } else if (7 <= i && i <= 13) {
            return i + 12;
        } else if (14 <= i && i <= 20) {
            return i + 14;
        } else if (21 <= i && i <= 27) {
            return i + 16;
        }
        return null;
    }
    /**
     * True for 10 to 16, 19 to 25, 28 to 34 and 37 to 43.
     */
    public static Boolean isInList(Integer i) {
        return Arrays.stream(middleOfGUI).anyMatch(q -> q == i);
    }
    public static Integer translateToSideFormat(int i) {
        /*
            Side Format:
            0 1 2 3 4 5 6 7 8
            17 - 9
            26 - 10
            35 - 11
            44 - 12
            43 - 13
            42 - 14
            41 - 15
            40 - 16
            39 - 17
            38 - 18
            37 - 19
            36 - 20
            27 - 21
            18 - 22
            9 - 23
         */
        if(0 <= i && i <= 8)
            return i;
        // Past the top row the path goes down the right column, right to left along row 4, then up
        // the left column, ending beside slot 0; indexes outside 0 to 23 give -1.
        if (i == 9)
            return 17;
        if (i == 10)
            return 26;
        if (i == 11)
            return 35;
        if (i == 12)
            return 44;
        if (i == 13)
            return 43;
        if (i == 14)
            return 42;
        if (i == 15)
            return 41;
        if (i == 16)
            return 40;
        if (i == 17)
            return 39;
        if (i == 18)
            return 38;
        if (i == 19)
            return 37;
        if (i == 20)
            return 36;
        if (i == 21)
            return 27;
        if (i == 22)
            return 18;
        if (i == 23)
            return 9;
        return -1;
    }
}
