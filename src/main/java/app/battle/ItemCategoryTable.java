/*
 * Holds one constant table of integer ID lists, indexed by row position.
 */
package app.battle;

public interface ItemCategoryTable {
    /**
     * Row lengths vary, and rows 8 to 13 and 19 are empty, so callers must check a row's length
     * before reading from it.
     */
    public static final int[][] categoryIds =  { 
        {4},
        {5},
        {5},
        {10, 11, 12, 13, 15, 17, 19, 21, 23, 50, 51, 87},
        {47},
        {0, 1, 2, 3},
        {6, 7, 8, 9, 68, 74, 75, 76, 69, 79, 75, 76, 1},
        {73},
        {},
        {},
        {},
        {},
        {},
        {},
        {14, 16, 18, 20, 22, 24},
        {30, 32, 34, 36, 38, 40},
        {25, 26, 27, 28, 29},
        {31, 33, 35, 37, 39},
        {41, 42, 43, 44, 45},
        {},
        {64, 65},
        {62, 63, 77, 78},
        {60, 61},
             
    };
    
}
